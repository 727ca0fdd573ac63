/*
 * It has the same shape as CoursePost: an empty constructor and getters only, so bolumadi is null
 * and bolumno is 0 until set from outside.
 */
package unnamed;

// One department (bölüm) as the Firebase database holds it.
public class DepartmentPost {

    private String bolumadi;
    private int bolumno;

    public DepartmentPost() {
    }

    public String getBolumadi() {
        return bolumadi;
    }

    public int getBolumno() {
        return bolumno;
    }
}
