/*
 * Read-only holder for one question: five answer options cevapa to cevape, the correct answer
 * dogrucevap, and the question text, image, explanation and extra fields. It has only a public
 * no-argument constructor and getters. Values therefore arrive only through a mapper that sets
 * private fields, such as Firebase's object mapping; code in this class never writes them.
 */
package unnamed;

// One question (soru) of an exam as the Firebase database holds it.
public class QuestionPost {

    private int soruid;
    private int kacincisoru;
    private String cevapa;
    private String cevapb;
    private String cevapc;
    private String cevapd;
    private String cevape;
    private String resim;
    private String soru;
    private String aciklama;
    private String ek;
    private String dogrucevap;

    /**
     * The empty constructor leaves every field at its default (0 or null) until the mapper fills
     * it.
     */
    public QuestionPost() {
    }

    public int getSoruid() {
        return soruid;
    }

    public int getKacincisoru() {
        return kacincisoru;
    }

    public String getCevapa() {
        return cevapa;
    }

    public String getCevapb() {
        return cevapb;
    }

    public String getCevapc() {
        return cevapc;
    }

    public String getCevapd() {
        return cevapd;
    }

    public String getCevape() {
        return cevape;
    }

    public String getResim() {
        return resim;
    }

    public String getSoru() {
        return soru;
    }

    public String getAciklama() {
        return aciklama;
    }

    public String getEk() {
        return ek;
    }

    public String getDogrucevap() {
        return dogrucevap;
    }
}
