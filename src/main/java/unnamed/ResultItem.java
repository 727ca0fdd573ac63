/*
 * Holds one question's ids, exam type, right and wrong counts, text, label and criteria, all set
 * once in the constructor. ResultAdapter shows the text, label and counts and passes questionId
 * and criteria to the Sinav screen on a tap. It does not read examId, lessonId or examType.
 */
package unnamed;

public class ResultItem {

    public int questionId;
    public int examId;
    public int lessonId;
    public int examType;
    public int wrongCount;
    public int correctCount;
    public String text;
    public String label;
    public String criteria;

    /**
     * Argument order matters here: wrongCount comes before correctCount and text before label.
     * Swapping two arguments of the same type still compiles, silently mixing the values.
     */
    public ResultItem(int questionId, int examId, int lessonId, int examType, int wrongCount, int correctCount,
                      String text, String label, String criteria) {
        this.questionId = questionId;
        this.examId = examId;
        this.lessonId = lessonId;
        this.examType = examType;
        this.wrongCount = wrongCount;
        this.correctCount = correctCount;
        this.text = text;
        this.label = label;
        this.criteria = criteria;
    }

    public int getQuestionId() { return questionId; }
    public int getExamId() { return examId; }
    public int getLessonId() { return lessonId; }
    public int getExamType() { return examType; }
    public int getWrongCount() { return wrongCount; }
    public int getCorrectCount() { return correctCount; }
    public String getText() { return text; }
    public String getLabel() { return label; }
    public String getCriteria() { return criteria; }

}
