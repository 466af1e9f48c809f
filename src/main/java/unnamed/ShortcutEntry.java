/*
 * The base for a shortcut entry with an id, an icon, labels, an order, a badge and a route.
 * Subclasses supply getViewType. A view type of 1 selects the highlight background and the
 * highlight labels. Labels come from shortcutItem when it is present and fall back to defaultText.
 * Equality and hashing use only the id.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkim.base.R;
import com.alibaba.android.dingtalkim.base.shortcut.ShortcutItemName;

public abstract class ShortcutEntry {
    /**
     * The text size getTextSize returns unless a subclass overrides it.
     */
    public static final float DEFAULT_SIZE = 18.f;

    public long id;
    @IntResource
    public int iconResId;
    public String title;
    public String subtitle;
    public String defaultText;
    public int sortOrder;
    public int badgeCount;
    @IntResource
    public int badgeResId;
    public String routeUrl;

    /**
     * Null after construction and after clearShortcut. In that case resolveLabel always returns
     * defaultText.
     */
    public ShortcutItemName shortcutItem;

    public ShortcutEntry(long id) {
        this.id = id;
        this.shortcutItem = null;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @IntResource
    public int getIconResId() {
        return iconResId;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    /**
     * 类型为 1 时使用高亮样式
     */
    public abstract int getViewType();

    public boolean isSelectable() {
        return false;
    }

    public void onTap() {

    }

    public void refresh() {
    }

    @IntResource
    public int getIconResIdCompat() {
        return iconResId;
    }

    public int getOrder() {
        return sortOrder;
    }

    public void setOrder(int order) {
        this.sortOrder = order;
    }

    public void clearShortcut() {
        shortcutItem = null;
    }

    public ShortcutItemName getShortcutItem() {
        return shortcutItem;
    }

    public float getTextSize() {
        return DEFAULT_SIZE;
    }

    /**
     * Only view type 1 gets the highlight background. Every other value, including 0 and
     * negatives, gets the normal one.
     */
    public int resolveIconRes() {
        switch (getViewType()) {
            case 1:
                return R.drawable.bg_msg_shortcut_entry_highlight;
            default:
                return R.drawable.bg_msg_shortcut_entry;
        }
    }

    /**
     * Example: fullText true with view type 1 reads highlightFullLabel. If that label is null or
     * empty, or shortcutItem is null, the method returns defaultText, which may itself be null.
     */
    public String resolveLabel(boolean fullText) {
        int viewType = getViewType();
        String str = null;
        boolean isHighlight = viewType == 1;

        // fullText picks a full label, otherwise a short one. View type 1 picks the highlight label.
        if (shortcutItem != null) {
            if (fullText) {
                if (isHighlight) {
                    str = shortcutItem.highlightFullLabel;
                } else {
                    str = shortcutItem.fullLabel;
                }
            } else if (isHighlight) {
                str = shortcutItem.highlightShortLabel;
            } else {
                str = shortcutItem.shortLabel;
            }
        }

        if (TextUtils.isEmpty(str)) {
            return defaultText;
        } else {
            return str;
        }
    }

    public void openRoute(Activity activity) {
        // A null or empty routeUrl does nothing, so no navigation happens.
        if (!TextUtils.isEmpty(routeUrl)) {
            DoraemonTools.getNavigator(activity).to(routeUrl);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Compares only the id, so two entries with the same id are equal even if their titles,
        // order or subclass differ.
        if (other instanceof ShortcutEntry) {
            ShortcutEntry obj = (ShortcutEntry) other;
            return this.id == obj.id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Truncates the long id to an int, so ids 1 and 4294967297 share a hash code but are not
        // equal.
        return (int) id;
    }
}
