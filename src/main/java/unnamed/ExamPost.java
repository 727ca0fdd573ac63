/*
 * Read-only holder for one exam's id, question count, category, year and version, with a public
 * no-argument constructor and five getters; there are no setters and no other constructor here.
 */
package unnamed;

// One exam (sınav) of a lesson as the Firebase database holds it.
public class ExamPost {

    private int sinavid;
    private int kacsoru;
    private int kategori;
    private String yil;
    private String versiyon;

    /**
     * Needed by mappers that create the object without arguments, as Firebase's data mapping does.
     */
    public ExamPost() {
    }

    public int getSinavid() {
        return sinavid;
    }

    public int getKacsoru() {
        return kacsoru;
    }

    public int getKategori() {
        return kategori;
    }

    public String getYil() {
        return yil;
    }

    public String getVersiyon() {
        return versiyon;
    }
}
