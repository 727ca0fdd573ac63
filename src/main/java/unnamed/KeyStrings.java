/*
 * Both decode and getKey return their argument as is, so either gives the same result.
 */
package unnamed;

/** Hidden-string decoder: each member returns its argument unchanged (the hidden texts are not recovered). */
public class KeyStrings {
    public static String decode(String s) {
        return s;
    }

    public static String getKey(String s) {
        return s;
    }
}
