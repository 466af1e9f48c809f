package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * What a bottom sheet asks its screen as its height changes (BottomSheetInitParam): the status bar
 * colour to show once the sheet is fully expanded, and an optional header view. Both have
 * defaults, so a screen overrides only what it needs.
 */
public interface OnHeightChangeListener {
    /** By default the window's current status bar colour, so nothing changes. */
    default int getStatusBarColor(Activity activity) {
        return activity.getWindow().getStatusBarColor();
    }

    /** By default no header. */
    default View createHeaderView(Activity activity) {
        return null;
    }
}
