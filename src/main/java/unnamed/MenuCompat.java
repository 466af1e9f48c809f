package unnamed;

import android.annotation.NonNull;
import androidx.annotation.DoNotInline;
import androidx.core.internal.view.SupportMenu;

import androidx.annotation.RequiresApi;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Helper for accessing features in {@link Menu}.
 */
public final class MenuCompat
{
    /**
     * Use {@link Menu#setGroupDividerEnabled(boolean)}.
     * <p>
     * Menus of type {@link SupportMenu} are handled directly; otherwise the call is made
     * on API 28 and above and ignored below.
     *
     * @param menu    the menu to set the divider on
     * @param enabled {@code true} if dividers should be drawn between groups of menu items;
     *                {@code false} if no divider should be drawn
     */
    public static void setGroupDividerEnabled(@NonNull Menu menu, boolean enabled)
    {
        // This check comes first so that such menus get dividers even below API 28, where the
        // platform method is unavailable.
        if (menu instanceof SupportMenu)
        {
            ((SupportMenu) menu).setGroupDividerEnabled(enabled);
            return;
        }
        // For any other menu, the call does nothing below API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            Api28Impl.setGroupDividerEnabled(menu, enabled);
        }
    }

    /**
     * Use {@link MenuItem#setShowAsAction(int)}.
     * <p>
     * Sets whether the item should show as an action.
     * <p>
     * Values are
     * {@link android.view.MenuItem#SHOW_AS_ACTION_IF_ROOM},
     * {@link android.view.MenuItem#SHOW_AS_ACTION_NEVER}, and
     * {@link android.view.MenuItem#SHOW_AS_ACTION_ALWAYS}.
     *
     * @param actionEnum How the item should display. One of
     *                   {@link android.view.MenuItem#SHOW_AS_ACTION_IF_ROOM}, {@link
     *                   android.view.MenuItem#SHOW_AS_ACTION_NEVER}, or {@link
     *                   android.view.MenuItem#SHOW_AS_ACTION_ALWAYS}
     */
    @Deprecated
    public static void setShowAsAction(MenuItem item, int actionEnum)
    {
        // This forwards the call unchanged, because the method exists on every supported level.
        item.setShowAsAction(actionEnum);
    }

    /**
     * The API 28 call lives in its own class, so Menu.setGroupDividerEnabled is only resolved when
     * this class is used, which happens only on 28 and above.
     */
    @RequiresApi(28)
    public static class Api28Impl
    {
        @DoNotInline
        public static void setGroupDividerEnabled(Menu menu, boolean groupDividerEnabled)
        {
            menu.setGroupDividerEnabled(groupDividerEnabled);
        }
    }
}
