/*
 * Holds the counts, name, year and exam id of one finished exam, all set once through the
 * constructor. message and status are never assigned in this class. They stay null unless
 * something outside fills them, such as a converter building the item from a web service answer.
 */
package unnamed;

// One finished exam in the results report (RaporGor); also the error-report answer of the web service (HataRaporEt).
public class ReportItem {

    public int correctCount;
    public int wrongCount;
    public int questionCount;
    public String name;
    public String year;
    public int examId;

    /**
     * Only meaningful when the object comes from a web service answer; items built with the
     * constructor leave both null.
     */
    public String message;
    public String status;

    public ReportItem(int correctCount, int wrongCount, int questionCount, String name, String year, int examId) {
        this.correctCount = correctCount;
        this.wrongCount = wrongCount;
        this.questionCount = questionCount;
        this.name = name;
        this.year = year;
        this.examId = examId;
    }

    public int getCorrectCount() { return correctCount; }
    public int getWrongCount() { return wrongCount; }
    public int getQuestionCount() { return questionCount; }
    public String getName() { return name; }
    public String getYear() { return year; }
    public int getExamId() { return examId; }

    public String getMessage() { return message; }
    public String getStatus() { return status; }

}
