package unnamed;

import java.util.Collections;
import java.util.List;

import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;

/**
 * One action button of the top bar: an icon with its accessibility label that either runs an
 * action or opens a menu of items. A loading action shows a spinner under its label and runs
 * nothing.
 */
public final class ToolbarAction {
    public final QWDesignAsset icon;
    public final CharSequence contentDescription;
    public final Runnable action;
    public final boolean enabled;
    public final boolean loading;
    public final List<ToolbarMenuItem> menuItems;

    public ToolbarAction(QWDesignAsset icon, CharSequence contentDescription, Runnable action, boolean enabled) {
        this(icon, contentDescription, action, enabled, false, Collections.emptyList());
    }

    /** An action that opens the given menu items. */
    public ToolbarAction(QWDesignAsset icon, CharSequence contentDescription, List<ToolbarMenuItem> menuItems) {
        this(icon, contentDescription, null, true, false, menuItems);
    }

    /** A loading spinner with the given accessibility label. */
    public ToolbarAction(CharSequence contentDescription) {
        this(null, contentDescription, null, false, true, Collections.emptyList());
    }

    private ToolbarAction(QWDesignAsset icon, CharSequence contentDescription, Runnable action, boolean enabled,
                          boolean loading, List<ToolbarMenuItem> menuItems) {
        this.icon = icon;
        this.contentDescription = contentDescription;
        this.action = action;
        this.enabled = enabled;
        this.loading = loading;
        this.menuItems = menuItems;
    }

    public boolean hasMenu() {
        return !menuItems.isEmpty();
    }

    /** Runs the action unless the button is disabled or loading. */
    public void runAction() {
        if (enabled && !loading && action != null) {
            action.run();
        }
    }
}
