/*
 * Helpers that style chat text views and build small chat widgets. applyChatTextStyle sets size,
 * typeface and line spacing, relying on dimenToSp to turn design-system dimensions into
 * font-scale-aware pixel sizes. createTextButton strips an AppCompatButton down to bare text and
 * then styles it the same way. dpToPx and createRoundedBackground turn dp values into pixels and
 * rounded fill drawables. Each method takes its Context or view as a parameter and keeps no state.
 */
package cn.dalrinia.mobile.android.base.designsystem.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import cn.dalrinia.mobile.android.R;

import android.annotation.NonNull;
import unnamed.TextViewHelper;

public final class ChatViewUtilsKt {
    /**
     * Sizes 16 and 17 take design-system dimensions in pixels. Any other size is used
     * directly as sp. The comparison is exact, so 16.5 falls through to sp. Line spacing
     * is the body-chat value whatever the size.
     */
    public static final void applyChatTextStyle(@NonNull TextView textView, float size, boolean bold) {
        Integer bodyLineHeight;
        // Throws NullPointerException at once if textView is null, before any styling is applied.
        textView.getClass();
        if (size == 16.0f) {
            bodyLineHeight = R.dimen.qwdt_font_font_size_body_chat;
        } else if (size == 17.0f) {
            bodyLineHeight = R.dimen.qwdt_font_font_size_body_large;
        } else {
            bodyLineHeight = null;
        }
        if (bodyLineHeight != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenToSp(textView.getContext(), bodyLineHeight.intValue()));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        textView.setTypeface(Typeface.create(bold ? "sans-serif-medium" : "sans-serif" , Typeface.NORMAL));
        // Font padding off, no letter spacing, break strategy 0 (simple) and hyphenation frequency
        // 0 (none) keep line breaks predictable. QWRemoteParametersView copies these settings when
        // it measures overflow.
        textView.setIncludeFontPadding(false);
        textView.setLetterSpacing(0.0f);
        textView.setBreakStrategy(0);
        textView.setHyphenationFrequency(0);
        // The extra line spacing comes from the body-chat line-height dimension, run through
        // dimenToSp and truncated to whole pixels.
        TextViewHelper.setLineSpacingExtra(textView , (int) dimenToSp(textView.getContext(), R.dimen.qwdt_font_line_height_body_chat));
    }

    /**
     * Default-argument bridge: bit 4 of the mask forces bold to false, and marker is ignored.
     * Every caller here passes 4, so their text is regular weight.
     */
    public static void applyChatTextStyle(@NonNull TextView view, float size, boolean bold, int mask, Object marker) {
        if ((mask & 4) != 0) {
            bold = false;
        }
        applyChatTextStyle(view, size, bold);
    }

    public static final int resolveColor(@NonNull Context context, int colorRes) {
        context.getClass();
        return context.getColor(colorRes);
    }

    public static final int dpToPx(@NonNull Context context, float dp) {
        context.getClass();
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 12dp at
        // density 2.625 is 31.5, which gives 32px.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Converts the resource back to sp by dividing by scaled density and reapplies it as sp, so the
     * font scale is applied once. For example, 16sp at density 3 with font scale 1.3 gives 62.4px,
     * and stays 62.4px.
     */
    public static final float dimenToSp(@NonNull Context context, int resId) {
        context.getClass();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float px = context.getResources().getDimension(resId);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, px / density, displayMetrics);
    }

    @NonNull
    public static final GradientDrawable createRoundedBackground(@NonNull Context context, int colorRes, int radius) {
        context.getClass();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getColor(colorRes));
        // The radius is in dp, so 12 at density 3 gives a 36px corner radius.
        drawable.setCornerRadius(dpToPx(context, radius));
        return drawable;
    }

    @NonNull
    public static final AppCompatButton createTextButton(@NonNull Context context, @NonNull String text, float size) {
        context.getClass();
        text.getClass();
        AppCompatButton button = new AppCompatButton(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setBackground(null);
        button.setBackgroundTintList(null);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setPadding(0 , 0 , 0 , 0);
        button.setGravity(Gravity.CENTER);
        applyChatTextStyle(button, size, true);
        return button;
    }
}
