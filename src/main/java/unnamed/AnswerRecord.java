/*
 * Realm-stored answer tally for one question, tagged with its lesson, category, exam and question
 * number. lessonId, category, examId and correct have setters but no getters in this class.
 */
package unnamed;

import io.realm.RealmObject;

// The answers given to one question: how often, how often wrong, and whether the last answer was right.
public class AnswerRecord extends RealmObject {

    private int questionId;
    private int lessonId;
    private int category;
    private int questionNumber;
    private int examId;
    private boolean correct;
    private int wrongCount;
    private int answerCount;

    public int getQuestionId() { return questionId; }
    public void setQuestionId(int questionId) { this.questionId = questionId; }

    public void setLessonId(int lessonId) { this.lessonId = lessonId; }

    public void setCategory(int category) { this.category = category; }

    public int getQuestionNumber() { return questionNumber; }
    public void setQuestionNumber(int questionNumber) { this.questionNumber = questionNumber; }

    public void setExamId(int examId) { this.examId = examId; }

    public void setCorrect(boolean correct) { this.correct = correct; }

    public int getWrongCount() { return wrongCount; }
    public void setWrongCount(int wrongCount) { this.wrongCount = wrongCount; }

    public int getAnswerCount() { return answerCount; }
    public void setAnswerCount(int answerCount) { this.answerCount = answerCount; }

    /**
     * Derived rather than stored: answerCount 5 and wrongCount 2 give 3. The result is only as
     * good as the two counters; if wrongCount ever exceeds answerCount, it goes negative.
     */
    public int getCorrectCount() { return answerCount - wrongCount; }
}
