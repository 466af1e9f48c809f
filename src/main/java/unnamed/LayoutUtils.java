package unnamed;

import android.annotation.NonNull;
import android.content.res.Configuration;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dalrinia.mobile.android.biz.login.VerificationCodeGeometry;

/**
 * Layout steps of the verification-code form in its compact, wide-portrait and wide-landscape
 * modes: widths, the footer's anchoring and whether the content leaves room for the footer.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** Caps a match-constraint view's width. */
    public static void constrainMaxWidth(@NonNull View view, int maxWidth) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.matchConstraintMaxWidth = maxWidth;
        view.setLayoutParams(params);
    }

    public static boolean isWidePortrait(boolean wide, int orientation) {
        return wide && orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * In wide portrait the footer sits at the bottom, so the last content block keeps the footer's
     * height free below it; the other modes stack the footer under the content.
     */
    public static void applyVerticalSpacing(boolean widePortrait, @NonNull View title, @NonNull View sentTo,
            @NonNull View input, @NonNull View feedback, int footerHeight) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) feedback.getLayoutParams();
        params.bottomMargin = widePortrait ? footerHeight : 0;
        feedback.setLayoutParams(params);
    }

    /** Puts the footer back where the compact layout had it. */
    public static void applyCompactFooterMargins(@NonNull ConstraintLayout.LayoutParams params, @NonNull VerificationCodeGeometry spec) {
        params.topToBottom = spec.getOtherTopToBottom();
        params.bottomToBottom = spec.getOtherBottomToBottom();
        params.topMargin = spec.getOtherTopMargin();
        params.goneTopMargin = spec.getOtherGoneTopMargin();
        params.bottomMargin = spec.getOtherBottomMargin();
        params.verticalBias = 0.5f;
    }

    /** Pins the footer to the bottom of the form, bottomMargin above the edge. */
    public static void applyPortraitFooterMargin(@NonNull ConstraintLayout.LayoutParams params, int bottomMargin) {
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.verticalBias = 1f;
        params.bottomMargin = bottomMargin;
    }

    /**
     * Stacks the footer under the content: topMargin below its anchor, goneTopMargin when the
     * anchor is gone.
     */
    public static void applyLandscapeFooterMargins(@NonNull ConstraintLayout.LayoutParams params, int topMargin, int goneTopMargin) {
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        params.topMargin = topMargin;
        params.goneTopMargin = goneTopMargin;
        params.bottomMargin = 0;
    }

    /** Whether the content, the error block, the gap and the footer fit in the form's height. */
    public static boolean footerFits(int height, int contentHeight, int errorHeight, int footerGap, int footerHeight) {
        return contentHeight + errorHeight + footerGap + footerHeight <= height;
    }
}
