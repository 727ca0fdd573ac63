package unnamed;

import io.realm.RealmObject;

// A favourite question.
public class FavoriteRecord extends RealmObject {

    private int questionId;
    private int lessonId;

    public int getQuestionId() { return questionId; }
    public void setFavoriteId(int questionId) { this.questionId = questionId; }

    public void setId(int lessonId) { this.lessonId = lessonId; }
}
