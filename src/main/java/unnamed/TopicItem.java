/*
 * Wraps a single lesson id, set in the constructor and read back by its getter.
 */
package unnamed;

public class TopicItem {

    public int lessonId;

    public TopicItem(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getLessonId() { return lessonId; }

}
