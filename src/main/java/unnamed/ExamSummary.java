/*
 * Plain holder of one exam's result within a lesson. The constructor stores the six values in
 * parameter order and the getters return them. The fields are public, so callers can also change
 * them directly.
 */
package unnamed;

public class ExamSummary {

    public int examId;
    public int wrongCount;
    public int correctCount;
    public int lessonId;
    public int examType;
    public String title;

    public ExamSummary(int examId, int wrongCount, int correctCount, int lessonId, int examType, String title) {
        this.examId = examId;
        this.wrongCount = wrongCount;
        this.correctCount = correctCount;
        this.lessonId = lessonId;
        this.examType = examType;
        this.title = title;
    }

    public int getExamId() { return examId; }
    public int getWrongCount() { return wrongCount; }
    public int getCorrectCount() { return correctCount; }
    public int getLessonId() { return lessonId; }
    public int getExamType() { return examType; }
    public String getTitle() { return title; }

}
