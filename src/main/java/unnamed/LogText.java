/*
 * Identity decoder: unscrambleText returns its argument exactly as given.
 */
package unnamed;

/** Hidden-string decoder: each member returns its argument unchanged (the hidden texts are not recovered). */
public class LogText {
    public static String unscrambleText(String s) {
        return s;
    }
}
