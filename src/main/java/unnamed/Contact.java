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

    public int getId() { return examId; }
    public void setId(int examId) { this.examId = examId; }
    public void setExamId(int examId) { this.examId = examId; }

    public int getQuestionCount() { return questionCount; }
    public int getAnswerId() { return questionCount; }
    public void setQuestionCount(int questionCount) { this.questionCount = questionCount; }

    public int getStatus() { return category; }
    public int getSectionId() { return category; }
    public void setCategory(int category) { this.category = category; }

    public String getName() { return name; }
    public String getTitle() { return name; }
    public String getPhone() { return name; }
    public String getChoice() { return name; }
    public void setName(String name) { this.name = name; }
    public void setLessonName(String name) { this.name = name; }
    public void setGroupName(String name) { this.name = name; }

    public String getSubtitle() { return year; }
    public String getColor() { return year; }
    public String getInfo() { return year; }
    public String getSelected() { return year; }
    public void setYear(String year) { this.year = year; }

    public int getLessonId() { return lessonId; }
    public int getValue() { return lessonId; }
    public void setLessonId(int lessonId) { this.lessonId = lessonId; }

    public String getEmail() { return version; }
    public String getDetails() { return version; }
    public void setVersion(String version) { this.version = version; }
    public void setTag(String version) { this.version = version; }
}
