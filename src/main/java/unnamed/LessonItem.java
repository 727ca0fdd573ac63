/*
 * Row data for one lesson: semester, name, id, exam count and a favourite flag that setFavorite
 * can change after construction.
 */
package unnamed;

public class LessonItem {

    public int semester;
    public String name;
    public int id;
    public int examCount;
    public Boolean favorite;

    public LessonItem(int semester, String name, int id, int examCount, Boolean favorite) {
        this.semester = semester;
        this.name = name;
        this.id = id;
        this.examCount = examCount;
        this.favorite = favorite;
    }

    public int getSemester() { return semester; }
    public String getName() { return name; }
    public int getId() { return id; }
    public int getExamCount() { return examCount; }
    /**
     * Unboxes the Boolean field, so favorite must not be null when this is called.
     */
    public boolean isFavorite() { return favorite; }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

}
