/*
 * decode returns its argument as it is, so a null input comes back null.
 */
package unnamed;

/** Hidden-string decoder: each member returns its argument unchanged (the hidden texts are not recovered). */
public class CodeDecoder {
    public static String decode(String s) {
        return s;
    }
}
