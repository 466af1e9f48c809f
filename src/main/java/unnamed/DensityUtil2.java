package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/** Screen size and dp-to-pixel conversion of the recorder screens. */
public final class DensityUtil2 {

    private static final String PREFS = "taopai_record_mode";
    private static final String KEY_TIP_SHOWN = "mode_tip_shown";

    private DensityUtil2() {
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** True the first time it is asked on this install, so the mode tip is shown once. */
    public static boolean shouldShowTip(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_TIP_SHOWN, false)) {
            return false;
        }
        prefs.edit().putBoolean(KEY_TIP_SHOWN, true).apply();
        return true;
    }
}
