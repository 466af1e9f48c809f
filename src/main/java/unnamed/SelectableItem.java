package unnamed;

/**
 * One row of a single-choice list: its name and the icon-font text shown beside it when it is
 * the selected row (empty for none).
 */
public class SelectableItem {
    public String name;
    public String icon;

    public SelectableItem(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }
}
