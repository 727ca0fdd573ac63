/*
 * Only the no-argument constructor and getters exist, so the three fields stay null and 0 unless
 * something outside this class's own code sets them.
 */
package unnamed;

// One lesson (ders) of a department as the Firebase database holds it.
public class CoursePost {

    private String dersadi;
    private int yariyil;
    private int dersid;

    public CoursePost() {
    }

    public String getDersadi() {
        return dersadi;
    }

    public int getYariyil() {
        return yariyil;
    }

    public int getDersid() {
        return dersid;
    }
}
