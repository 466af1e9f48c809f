/*
 * Builds a popup menu anchored to a view from a MenuBuilder and an h instance created over that
 * menu. Item clicks travel from the menu's callback to menuItemListener, and dismissals travel
 * from the popup's dismiss listener to dismissListener. Both listeners are read when the event
 * happens, so they can be set or replaced after construction. getDragToOpenListener supplies a
 * touch listener that shows the popup when drag forwarding starts and dismisses it when forwarding
 * stops.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.AttrRes;
import androidx.annotation.MenuRes;
import androidx.annotation.RestrictTo;
import androidx.appcompat.R;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.h;

public class PopupMenuHelper {
    public final Context context;
    public final View anchorView;
    public final MenuBuilder menu;
    public final h popup;

    public OnDismissListener dismissListener;
    public OnMenuItemClickListener menuItemListener;

    public View.OnTouchListener touchListener;

    public PopupMenuHelper(@NonNull Context context, @NonNull View anchor) {
        this(context, anchor, Gravity.NO_GRAVITY);
    }

    /**
     * Uses the appcompat popupMenuStyle theme attribute with no fallback style resource.
     */
    public PopupMenuHelper(@NonNull Context context, @NonNull View anchor, int gravity) {
        this(context, anchor, gravity, R.attr.popupMenuStyle, 0);
    }

    public PopupMenuHelper(@NonNull Context context, @NonNull View anchor,
                           int gravity, @AttrRes int popupStyleAttr,
                           @StyleResId int popupStyleRes) {
        this.context = context;
        this.anchorView = anchor;
        this.menu = new MenuBuilder(context);

        // Callback on the menu: a reports a click as handled only when a listener is set and
        // returns true; b does nothing.
        menu.p = new MenuBuilder.a() {
            @Override
            public boolean a(@NonNull MenuBuilder builder,
                             @NonNull MenuItem item) {
                return menuItemListener != null && menuItemListener.onMenuItemClick(item);
            }

            @Override
            public void b(@NonNull MenuBuilder menu) {}
        };
        this.popup = new h(context, menu, anchor, false,
                popupStyleAttr, popupStyleRes);
        this.popup.g = gravity;
        // Forwards each dismissal with this helper as the argument, reading dismissListener at
        // that moment.
        this.popup.k = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss(PopupMenuHelper.this);
                }
            }
        };
    }

    public void dismiss() {
        popup.dismiss();
    }

    /**
     * Created on the first call and cached, so every call returns the same listener, bound to
     * anchorView; both forwarding callbacks return true to report the event as handled.
     */
    @NonNull
    public View.OnTouchListener getDragToOpenListener() {
        if (touchListener == null) {
            touchListener = new ForwardingTouchListener(anchorView) {
                @Override
                public ShowablePopup getPopup() {
                    return popup.e();
                }

                @Override
                public boolean onForwardingStarted() {
                    show();
                    return true;
                }

                @Override
                public boolean onForwardingStopped() {
                    dismiss();
                    return true;
                }
            };
        }
        return touchListener;
    }

    public int getMenuPosition() {
        return popup.c();
    }

    @NonNull
    public Menu getMenu() {
        return menu;
    }

    /**
     * Returns a new inflater on each call, bound to the helper's context.
     */
    @NonNull
    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(context);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public ListView getListView() {
        if (!popup.f()) {
            return null;
        }

        return popup.d();
    }

    /**
     * Adds the resource's items to the existing menu, so inflating twice duplicates the entries.
     */
    public void inflate(@MenuRes int menuRes) {
        getMenuInflater().inflate(menuRes, menu);
    }

    public void setForceShowIcon(final boolean forceShowIcon) {
        popup.i(forceShowIcon);
    }

    public void setHorizontalOffset(int horizontalOffset) {
        popup.j(horizontalOffset);
    }

    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnMenuItemClickListener(@Nullable OnMenuItemClickListener listener) {
        this.menuItemListener = listener;
    }

    public void show() {
        popup.l();
    }

    /**
     * Receives this helper when its popup is dismissed.
     */
    public interface OnDismissListener {
        void onDismiss(PopupMenuHelper menu);
    }

    /**
     * The returned value becomes the menu callback's handled flag.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
