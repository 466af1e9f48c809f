package unnamed;

import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;

/**
 * One row of the top bar's popup menu: optional icon, label, optional subtitle, shown red when
 * destructive and greyed out when disabled.
 */
public final class ToolbarMenuItem {
    public final QWDesignAsset icon;
    public final CharSequence label;
    public final boolean destructive;
    public final boolean enabled;
    public final CharSequence subtitle;
    public final Runnable action;

    public ToolbarMenuItem(QWDesignAsset icon, CharSequence label, boolean destructive, boolean enabled,
                           CharSequence subtitle, Runnable action) {
        this.icon = icon;
        this.label = label;
        this.destructive = destructive;
        this.enabled = enabled;
        this.subtitle = subtitle;
        this.action = action;
    }

    /** An enabled item without subtitle. */
    public ToolbarMenuItem(QWDesignAsset icon, CharSequence label, boolean destructive, Runnable action) {
        this(icon, label, destructive, true, null, action);
    }

    /** Runs the item's action; a disabled item does nothing. */
    public void perform() {
        if (enabled && action != null) {
            action.run();
        }
    }
}
