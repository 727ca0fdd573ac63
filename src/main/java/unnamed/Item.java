/*
 * Realm object for one unit summary: title, content and unit can be read and written, while the
 * lesson id and lesson name can only be set from here.
 */
package unnamed;

import io.realm.RealmObject;

// A unit summary (özet) of a lesson.
public class Item extends RealmObject {

    private int lessonId;
    private String title;
    private String lessonName;
    private String content;
    private int unit;

    public void setLessonId(int lessonId) { this.lessonId = lessonId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public void setLessonName(String lessonName) { this.lessonName = lessonName; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public int getUnit() { return unit; }
    public void setUnit(int unit) { this.unit = unit; }
}
