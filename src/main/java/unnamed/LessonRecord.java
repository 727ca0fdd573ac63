/*
 * Realm object for a favourite lesson, kept by id and name; complete removes the record from its
 * Realm.
 */
package unnamed;

import io.realm.RealmObject;

// A favourite lesson.
public class LessonRecord extends RealmObject {

    private int lessonId;
    private String lessonName;

    public int getLessonId() { return lessonId; }
    public void setLessonId(int lessonId) { this.lessonId = lessonId; }

    public String getLessonName() { return lessonName; }
    public void setLessonName(String lessonName) { this.lessonName = lessonName; }

    /**
     * deleteFromRealm needs a managed object inside an open write transaction; afterwards the
     * object can no longer be read.
     */
    public void complete() {
        deleteFromRealm();
    }
}
