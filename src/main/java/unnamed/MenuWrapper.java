/*
 * Maps CompatMenuItem and CompatSubMenu objects to MenuItemWrapper and SubMenuWrapper instances
 * built with the stored context. Each wrapper is cached, so the same compat object yields the same
 * wrapper until it is removed or cleared. Objects of other types pass through unchanged. Both maps
 * are created on first use, and clear touches only the maps that exist. removeGroup and removeItem
 * search only the menu item map.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.collection.SimpleArrayMap;

public abstract class MenuWrapper {
    public final Context context;

    public SimpleArrayMap<CompatMenuItem, MenuItem> menuItemCache;
    public SimpleArrayMap<CompatSubMenu, SubMenu> subMenuCache;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof CompatMenuItem) {
            CompatMenuItem supportMenuItem = (CompatMenuItem) menuItem;
            if (menuItemCache == null) {
                menuItemCache = new SimpleArrayMap<>();
            }
            // A cache hit returns the earlier wrapper, while a miss builds a new one and stores it
            // under the compat item.
            MenuItem wrappedMenuItem = menuItemCache.get(supportMenuItem);
            if (wrappedMenuItem == null) {
                wrappedMenuItem = new MenuItemWrapper(context, supportMenuItem);
                menuItemCache.put(supportMenuItem, wrappedMenuItem);
            }
            return wrappedMenuItem;
        }
        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof CompatSubMenu) {
            CompatSubMenu supportSubMenu = (CompatSubMenu) subMenu;
            if (subMenuCache == null) {
                subMenuCache = new SimpleArrayMap<>();
            }

            SubMenu wrappedMenu = subMenuCache.get(supportSubMenu);
            if (wrappedMenu == null) {
                wrappedMenu = new SubMenuWrapper(context, supportSubMenu);
                subMenuCache.put(supportSubMenu, wrappedMenu);
            }
            return wrappedMenu;
        }
        return subMenu;
    }

    public final void clear() {
        if (menuItemCache != null) {
            menuItemCache.clear();
        }
        if (subMenuCache != null) {
            subMenuCache.clear();
        }
    }

    public final void removeGroup(int groupId) {
        if (menuItemCache == null) {
            return;
        }
        // Scans to the end because several items can share one group. After menuItemCache.l(i),
        // the i-- makes the next pass test index i again.
        for (int i = 0; i < menuItemCache.size(); i++) {
            if (menuItemCache.j(i).getGroupId() == groupId) {
                menuItemCache.l(i);
                i--;
            }
        }
    }

    public final void removeItem(int id) {
        if (menuItemCache == null) {
            return;
        }

        // Stops after the first match, so at most one entry with the given id is acted on.
        for (int i = 0; i < menuItemCache.size(); i++) {
            if (menuItemCache.j(i).getItemId() == id) {
                menuItemCache.l(i);
                break;
            }
        }
    }
}
