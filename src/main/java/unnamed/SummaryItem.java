/*
 * Holds one lesson's summary counts, set once through the constructor. The counts are questions,
 * correct answers and wrong answers, each split into midterm and final, together with a title and
 * a lesson id.
 */
package unnamed;

public class SummaryItem {

    public int midtermQuestions;
    public int finalQuestions;
    public int midtermCorrect;
    public int finalCorrect;
    public int midtermWrong;
    public int finalWrong;
    public String title;
    public int lessonId;

    /**
     * The parameters alternate midterm and final for each count, in the order questions, correct,
     * wrong. All six are ints, so a misordered call still compiles.
     */
    public SummaryItem(int midtermQuestions, int finalQuestions, int midtermCorrect, int finalCorrect,
                       int midtermWrong, int finalWrong, String title, int lessonId) {
        this.midtermQuestions = midtermQuestions;
        this.finalQuestions = finalQuestions;
        this.midtermCorrect = midtermCorrect;
        this.finalCorrect = finalCorrect;
        this.midtermWrong = midtermWrong;
        this.finalWrong = finalWrong;
        this.title = title;
        this.lessonId = lessonId;
    }

    public int getMidtermQuestions() { return midtermQuestions; }
    public int getFinalQuestions() { return finalQuestions; }
    public int getMidtermCorrect() { return midtermCorrect; }
    public int getFinalCorrect() { return finalCorrect; }
    public int getMidtermWrong() { return midtermWrong; }
    public int getFinalWrong() { return finalWrong; }
    public String getTitle() { return title; }
    public int getLessonId() { return lessonId; }

    /**
     * Returns its argument unchanged; it reads no field of the item.
     */
    public static String decode(String s) {
        return s;
    }

}
