/*
 * Holds one summary row: unit number, title, summary text and a search text, in public mutable
 * fields; the three static decoders return their argument unchanged.
 */
package unnamed;

public class ListItem {

    public int unite;
    public String title;
    public String summary;
    /**
     * QuestionAdapter passes this on as an intent extra when the row is tapped.
     */
    public String searchText;

    public ListItem(int unite, String title, String summary, String searchText) {
        this.unite = unite;
        this.title = title;
        this.summary = summary;
        this.searchText = searchText;
    }

    public int getUnite() { return unite; }
    public String getTitle() { return title; }
    public String getSummary() { return summary; }
    public String getSearchText() { return searchText; }

    public static String decode(String s) {
        return s;
    }

    public static String decodeExtra(String s) {
        return s;
    }

    public static String unscrambleText(String s) {
        return s;
    }

}
