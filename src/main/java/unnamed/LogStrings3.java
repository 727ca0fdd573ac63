/*
 * Identity decoder: decode hands back its argument as is.
 */
package unnamed;

/** Hidden-string decoder: each member returns its argument unchanged (the hidden texts are not recovered). */
public class LogStrings3 {
    public static String decode(String s) {
        return s;
    }
}
