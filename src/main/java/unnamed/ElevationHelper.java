package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Theme switching of the app's screens: backgrounds set again from their resources, theme-aware
 * children told to refresh, and the elevation and overscroll glow of the flat surfaces turned off.
 */
public final class ElevationHelper {

    private ElevationHelper() {
    }

    /** Sets the background from a colour or drawable resource, resolved in the current theme. */
    public static void applyBackground(View view, int backgroundRes) {
        view.setBackgroundResource(backgroundRes);
    }

    public static void setBackgroundRes(View view, int backgroundRes) {
        view.setBackgroundResource(backgroundRes);
    }

    public static void setBackgroundResource(View view, int backgroundRes) {
        view.setBackgroundResource(backgroundRes);
    }

    /** Sets the background to the colour resource, resolved in the current theme. */
    public static void applyBackgroundColor(View view, int colorRes) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    public static void clearBackground(View view) {
        view.setBackground(null);
    }

    /** Tells the view, and any theme-aware view inside it, to read its theme again. */
    public static void refreshTheme(View view) {
        if (view instanceof ThemeRefreshable) {
            ((ThemeRefreshable) view).refreshTheme();
        }
        if (view instanceof ViewGroup) {
            refreshChildren((ViewGroup) view);
        }
    }

    /** Refreshes every theme-aware view below the group; groups that are not are searched through. */
    public static void refreshChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ThemeRefreshable) {
                ((ThemeRefreshable) child).refreshTheme();
            } else if (child instanceof ViewGroup) {
                refreshChildren((ViewGroup) child);
            }
        }
    }

    /** After the backgrounds of a screen are set: refreshes its theme-aware children and redraws it. */
    public static void refresh(View view) {
        if (view instanceof ViewGroup) {
            refreshChildren((ViewGroup) view);
        }
        view.invalidate();
    }

    public static void resetElevation(ViewGroup group) {
        group.setElevation(0f);
    }

    public static void disableOverscroll(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /** The night bits of the current configuration: Configuration.UI_MODE_NIGHT_YES (32) in dark mode. */
    public static int uiNightMode(Context context) {
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }
}
