/*
 * Plain holder for one home-screen tile: its title, a drawable resource id for the icon, and the
 * Activity class a tap opens.
 */
package unnamed;

public class Chapter {

    public String title;
    public int icon;
    public Class<?> screen;

    public Chapter(String title, int icon, Class<?> screen) {
        this.title = title;
        this.icon = icon;
        this.screen = screen;
    }

    public String getTitle() { return title; }
    public int getIcon() { return icon; }
    public Class<?> getScreen() { return screen; }

}
