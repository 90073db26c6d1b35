package app.databinding;

/**
 * One entry of the side drawer: its id, title and icon.
 */
public class DrawerItem {
    private final int id;
    private final String title;
    private final int icon;

    /**
     * Immutable after construction: all three fields are final and set here.
     */
    public DrawerItem(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
