/*
 * Menu item data with a final title, subtitle, summary, icon and action string, plus a mutable
 * position that starts at 0.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class MenuEntry {

    public static final int MAX_INDEX = Integer.MAX_VALUE;

    public final String title;
    public final String subtitle;
    public final String summary;
    public final Drawable icon;
    public final String action;
    /**
     * The only mutable field; setPosition overwrites it without any range check.
     */
    public int position = 0;


    /**
     * The parameter order differs from the field order: icon comes second, ahead of subtitle and
     * summary.
     */
    public MenuEntry(String title, Drawable icon, String subtitle, String summary, String action) {
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.summary = summary;
        this.action = action;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAction() {
        return action;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
