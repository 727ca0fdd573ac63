/*
 * Pairs a help topic's index with its title; both fields are public and can be changed directly.
 */
package unnamed;

public class HelpItem {

    public int index;
    public String title;

    public HelpItem(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() { return index; }
    public String getTitle() { return title; }

}
