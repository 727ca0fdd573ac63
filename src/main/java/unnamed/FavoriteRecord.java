/*
 * Realm object pairing a question id with its lesson id; the lesson id can be set but has no
 * getter here.
 */
package unnamed;

import io.realm.RealmObject;

// A favourite question.
public class FavoriteRecord extends RealmObject {

    private int questionId;
    private int lessonId;

    public int getQuestionId() { return questionId; }
    public void setQuestionId(int questionId) { this.questionId = questionId; }

    public void setLessonId(int lessonId) { this.lessonId = lessonId; }
}
