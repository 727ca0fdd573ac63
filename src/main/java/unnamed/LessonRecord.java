package unnamed;

import io.realm.RealmObject;

// A favourite lesson.
public class LessonRecord extends RealmObject {

    private int lessonId;
    private String lessonName;

    public int getId() { return lessonId; }
    public int getLessonId() { return lessonId; }
    public void setCode(int lessonId) { this.lessonId = lessonId; }

    public String getTitle() { return lessonName; }
    public String getLessonName() { return lessonName; }
    public void setNote(String lessonName) { this.lessonName = lessonName; }

    public void complete() {
        deleteFromRealm();
    }
}
