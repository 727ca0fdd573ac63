/*
 * Returns the given text unchanged through a single static decode method.
 */
package unnamed;

public class QuestionData {

    // Hidden-string decoder: the decoding is not known, so the text is returned as it is.
    public static String decode(String text) {
        return text;
    }
}
