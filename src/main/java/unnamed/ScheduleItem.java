/*
 * Data holder extending BaseSchedule, with final getters and setters for a name, teacher, code,
 * note, grade, semester text, one ScoreRecord and a list of them.
 */
package unnamed;

import java.util.List;

public class ScheduleItem extends BaseSchedule {

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getTeacher() {
        return this.teacher;
    }

    public final void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final ScoreData.ScoreRecord getRecord() {
        return this.record;
    }

    public final void setRecord(ScoreData.ScoreRecord record) {
        this.record = record;
    }

    public final List<ScoreData.ScoreRecord> getItems() {
        return this.items;
    }

    public final void setItems(List<ScoreData.ScoreRecord> items) {
        this.items = items;
    }

    public final String getNote() {
        return this.note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final double getGrade() {
        return this.grade;
    }

    public final void setGrade(double grade) {
        this.grade = grade;
    }

    public final String getSemester() {
        return this.semester;
    }

    public final void setSemester(String semester) {
        this.semester = semester;
    }

    /**
     * The fields are also public, so code can bypass the accessors; grade defaults to 0.0 and the
     * rest to null.
     */
    public String name;
    public String teacher;
    public String code;
    public ScoreData.ScoreRecord record;
    /**
     * setItems stores the given list itself, so later changes the caller makes to it show through
     * getItems.
     */
    public List<ScoreData.ScoreRecord> items;
    public String note;
    public double grade;
    public String semester;
}
