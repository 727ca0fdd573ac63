/*
 * Realm object for one exam, identified by examId, with its lesson, category, name, year, question
 * count and a version string.
 */
package unnamed;

import io.realm.RealmObject;

// An exam (sınav) of a lesson.
public class Contact extends RealmObject {

    private int examId;
    private int questionCount;
    private int category;
    private String name;
    private String year;
    private int lessonId;
    private String version;

    /**
     * The getter is named getId, while the field and setter use examId; both refer to the same
     * value.
     */
    public int getId() { return examId; }
    public void setExamId(int examId) { this.examId = examId; }

    public int getQuestionCount() { return questionCount; }
    public void setQuestionCount(int questionCount) { this.questionCount = questionCount; }

    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /**
     * year is kept as a String, not a number.
     */
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }

    public int getLessonId() { return lessonId; }
    public void setLessonId(int lessonId) { this.lessonId = lessonId; }

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
}
