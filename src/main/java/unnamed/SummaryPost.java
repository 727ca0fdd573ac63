/*
 * Read-only holder for a unit number, title and content. Only the empty constructor and getters
 * exist, so the values come from a mapper that sets fields directly.
 */
package unnamed;

// One unit summary (özet) of a lesson as the Firebase database holds it.
public class SummaryPost {

    private int unite;
    private String baslik;
    private String icerik;

    public SummaryPost() {
    }

    public int getUnite() {
        return unite;
    }

    public String getBaslik() {
        return baslik;
    }

    public String getIcerik() {
        return icerik;
    }
}
