/*
 * Realm object for a lesson: id, name, semester and description can be read and written, while the
 * department number, both labels and the update time are write-only here.
 */
package unnamed;

import io.realm.RealmObject;

// A lesson (ders) of the chosen department.
public class Group extends RealmObject {

    /**
     * Lesson number; other records here, such as questions and favourite lessons, refer to a
     * lesson by an int lessonId.
     */
    private int id;
    private String name;
    private int semester;
    private int departmentNo;
    private String label;
    private String subLabel;
    private String description;
    private String updatedAt;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public int getSemester() { return semester; }
    public void setSemester(int semester) { this.semester = semester; }

    public void setDepartmentNo(int departmentNo) { this.departmentNo = departmentNo; }

    public void setLabel(String label) { this.label = label; }

    public void setSubLabel(String subLabel) { this.subLabel = subLabel; }

    // the content version last loaded from Firebase
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    /**
     * Kept as a String; nothing in this class parses it.
     */
    public void setUpdatedAt(String updatedAt) { this.updatedAt = updatedAt; }
}
