/*
 * Identity lookup: lookup returns any string it gets as is, null included.
 */
package unnamed;

/** Hidden-string decoder: each member returns its argument unchanged (the hidden texts are not recovered). */
public class ExamKeys2 {
    public static String lookup(String s) {
        return s;
    }
}
