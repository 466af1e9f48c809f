/*
 * Contract for a toolbar-style bar. It covers title, subtitle, icon, logo, navigation mode, custom
 * view, dropdown, tabs, menus and the overflow menu, visibility, and saving and restoring view
 * state. Display options and the visibility mask are int values; setupAnimator returns an
 * AnimatorHolder for a visibility change.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ScrollingTabContainerView;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public interface ToolbarDecor {
    boolean canCollapse();

    boolean canShowOverflowMenu();

    void collapseActionView();

    void dismissMenus();

    void dismissPopupMenus();

    void ensureLayout();

    Context getContext();

    View getCustomView();

    int getDisplayOptions();

    int getDropdownSelected();

    int getHeight();

    int getHomeButtonFlags();

    CharSequence getSubtitleText();

    Menu getMenu();

    int getNavigationMode();

    CharSequence getTitle();

    ViewGroup getViewGroup();

    int getVisibility();

    boolean hasEmbeddedTabs();

    boolean hasExpandedActionView();

    boolean hasIcon();

    boolean hasLogo();

    boolean hasOverflowMenu();

    boolean hideOverflowMenu();

    boolean isOverflowReserved();

    void refresh();

    // Reads state from an array that saveHierarchyState filled, keyed by view id in the usual
    // Android view-state scheme.
    void restoreHierarchyState(SparseArray<Parcelable> sparseArray);

    void saveHierarchyState(SparseArray<Parcelable> sparseArray);

    void setBackground(Drawable drawable);

    void setBackgroundIconDrawable(Drawable drawable);

    void setCollapsed(boolean collapsed);

    void setDisplayOptions(int options);

    void setIcon(int resId);

    void setIcon(Drawable drawable);

    void setIndeterminateMode(int progressStyle);

    void setDropdownAdapter(SpinnerAdapter adapter, AdapterView.OnItemSelectedListener listener);

    void setDropdownSelected(int position);

    void setHomeDescription(CharSequence homeDescription);

    void setLogo(int resId);

    void setLogo(Drawable logo);

    // Installs a menu along with the presenter callback that receives menu events.
    void setMenu(Menu menu, androidx.appcompat.view.menu.i.a_2 presenterCallback);

    void setMenuCallbacks(androidx.appcompat.view.menu.i.a_2 presenterCallback, MenuBuilder.a_2 menuCallback);

    void setNavigationDrawable(Drawable drawable);

    void setCollapsible(boolean collapsible);

    void setNavigationIconRes(int resId);

    void setNavigationMode(int navigationMode);

    void setCustomView(View view);

    void setEmbeddedTabView(ScrollingTabContainerView embeddedTabView);

    void setProgressState(int progressState);

    void setSubtitle(CharSequence subtitle);

    void setTitle(CharSequence title);

    void setVisibility(int visible);

    void setVisibilityMask(int mask);

    void setWindowCallback(Window.Callback cb);

    void setWindowTitle(CharSequence title);

    // Takes the target visibility and a duration, and returns an AnimatorHolder rather than
    // starting the change itself.
    AnimatorHolder setupAnimator(int toVisibility, long duration);

    boolean showOverflowMenu();
}
