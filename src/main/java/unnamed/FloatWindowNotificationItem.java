package unnamed;

/**
 * One notification line of a float window (DtFloatWindowView.addNotificationItem): an icon-font
 * glyph, the text, and whether the tag beside it shows.
 */
public class FloatWindowNotificationItem {
    public String icon;
    public CharSequence content;
    public boolean showTag;

    public FloatWindowNotificationItem(String icon, CharSequence content, boolean showTag) {
        this.icon = icon;
        this.content = content;
        this.showTag = showTag;
    }
}
