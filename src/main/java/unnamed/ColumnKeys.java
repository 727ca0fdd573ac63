/*
 * Both decode and unscrambleText return the very String passed in, so either one accepts null.
 */
package unnamed;

/** Hidden-string decoder: each member returns its argument unchanged (the hidden texts are not recovered). */
public class ColumnKeys {
    public static String decode(String s) {
        return s;
    }

    public static String unscrambleText(String s) {
        return s;
    }
}
