package unnamed;

import android.view.MenuItem;

import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

/**
 * Sets a support action provider on a menu item, through the support library's
 * {@link MenuItemCompat}.
 */
public final class MenuItemUtils {

    private MenuItemUtils() {
    }

    public static MenuItem setActionProvider(MenuItem item, ActionProvider provider) {
        return MenuItemCompat.setActionProvider(item, provider);
    }
}
