package com.taobao.taopai.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View measures of the taopai screens: dp to pixels, the screen's size, a view's width, and the
 * aspect ratio of views in a ConstraintLayout.
 */
public final class TPViewUtil {

    private TPViewUtil() {
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * The status bar's height from the platform's dimension, 0 where it names none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The view's laid-out width, or its measured width before layout.
     */
    public static int getViewWidth(View view) {
        int width = view.getWidth();
        if (width > 0) {
            return width;
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    /** The view keeps the width:height aspect inside its ConstraintLayout ("16:9"). */
    public static void setDimensionRatio(ConstraintLayout.LayoutParams lp, int width, int height) {
        lp.dimensionRatio = width + ":" + height;
    }

    /** As setDimensionRatio, inset by offset pixels on every side. */
    public static void setDimensionRatioWithOffset(ConstraintLayout.LayoutParams lp, int width, int height, int offset) {
        setDimensionRatio(lp, width, height);
        lp.setMargins(offset, offset, offset, offset);
    }

    /** Sizes the video view to the project's aspect in its ConstraintLayout. */
    public static void layoutVideoView(View view, int width, int height) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        setDimensionRatio(lp, width, height);
        view.setLayoutParams(lp);
    }

    /** Sizes an overlay over the video alike, inset by offset pixels. */
    public static void layoutOverlayView(View view, int width, int height, int offset) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        setDimensionRatioWithOffset(lp, width, height, offset);
        view.setLayoutParams(lp);
    }
}
