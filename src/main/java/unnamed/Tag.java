/*
 * Realm-persisted record of a finished exam's ids and its correct and wrong counts. Only examId
 * has a getter; lessonId and the two counts can be written but not read through this class.
 */
package unnamed;

import io.realm.RealmObject;

// The result of a finished exam.
public class Tag extends RealmObject {

    private int examId;
    private int lessonId;
    private int correctCount;
    private int wrongCount;

    public int getExamId() { return examId; }
    public void setExamId(int examId) { this.examId = examId; }

    public void setLessonId(int lessonId) { this.lessonId = lessonId; }

    public void setCorrectCount(int correctCount) { this.correctCount = correctCount; }

    public void setWrongCount(int wrongCount) { this.wrongCount = wrongCount; }
}
