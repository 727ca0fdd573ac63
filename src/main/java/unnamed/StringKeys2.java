/*
 * Three static methods, decode, lookup and unscrambleText, each return their argument unchanged,
 * so any of them gives the same result.
 */
package unnamed;

/** Hidden-string decoder: each member returns its argument unchanged (the hidden texts are not recovered). */
public class StringKeys2 {
    public static String decode(String s) {
        return s;
    }

    public static String lookup(String s) {
        return s;
    }

    public static String unscrambleText(String s) {
        return s;
    }
}
