/*
 * Builds the centered placeholder shown for the catalog's loading, empty and error states inside a
 * vertical LinearLayout. Each show method first removes all children, then builds a fresh set of
 * views, so switching states never stacks content. Icons share the injected design asset. Sizes go
 * through dp, and colors are resolved from resource ids when the views are built. The error state
 * adds a pill-shaped reload button that calls back into the caller.
 */
package cn.dalrinia.mobile.android.biz.extensions.shared;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import androidx.annotation.StringRes;
import kotlin.Unit;
public final class ExtensionCatalogStateView extends LinearLayout {
    @NonNull
    public final QWDesignAsset designAsset;

    public ExtensionCatalogStateView(@NonNull Context context, @NonNull QWDesignAsset designAsset) {
        super(context);
        this.designAsset = designAsset;
        // Only horizontal padding is applied.
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.setPadding(dp(20), 0, dp(20), 0);
    }

    /**
     * Scales by display density and adds 0.5 before truncating, which rounds to nearest for
     * non-negative input. With density 2.75, dp(20) is 55 + 0.5 = 55.5, giving 55; a negative
     * value would truncate toward zero instead.
     */
    public final int dp(final int value) {
        return (int)(value * this.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Resolves a color resource id to an ARGB int; an unknown id throws
     * Resources.NotFoundException.
     */
    public final int resolveColor(final int colorRes) {
        return this.getContext().getColor(colorRes);
    }

    /**
     * Font padding is turned off and the text is centered within its own bounds, so a MATCH_PARENT
     * width still shows the text centered.
     */
    public final TextView createText(@StringRes final int textRes, final int appearance, final int colorRes) {
        final TextView textView = new TextView(this.getContext());
        textView.setText(textRes);
        textView.setTextAppearance(appearance);
        textView.setTextColor(this.resolveColor(colorRes));
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Only minimum sizes are set on the icon; callers fix the exact size through the LayoutParams
     * they add it with.
     */
    public final QWIcon createIcon(final int sizeDp, final int colorRes) {
        final QWIcon qwIcon = new QWIcon(this.getContext());
        qwIcon.setDesignAsset(designAsset);
        qwIcon.setImageTintList(ColorStateList.valueOf(this.resolveColor(colorRes)));
        qwIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        qwIcon.setMinimumWidth(this.dp(sizeDp));
        qwIcon.setMinimumHeight(this.dp(sizeDp));
        return qwIcon;
    }

    /**
     * Replaces any current content with a 64 dp framed icon followed by the message 20 dp below
     * it.
     */
    public final void showLoading(@StringRes final int textRes) {
        this.removeAllViews();
        final FrameLayout frameLayout = new FrameLayout(this.getContext());
        final GradientDrawable gradientDrawable = new GradientDrawable();
        // An oval with a transparent fill, so only the stroke shows. It is a 1 dp ring,
        // dashed 3 dp on and 3 dp off, around the 28 dp icon inside a 64 dp box.
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(0);
        gradientDrawable.setStroke(this.dp(1), this.resolveColor(R.color.qwdt_color_palette_neutral_neutral_30), (float)this.dp(3), (float)this.dp(3));
        frameLayout.setBackground(gradientDrawable);
        frameLayout.addView(this.createIcon(28, R.color.qw_text_primary), new FrameLayout.LayoutParams(this.dp(28), this.dp(28), Gravity.CENTER));
        this.addView(frameLayout, new LinearLayout.LayoutParams(this.dp(64), this.dp(64)));
        final View view = this.createText(textRes, R.style.TextAppearance_DalriNia_Body, R.color.qw_text_secondary);
        // The text is drawn at 70% of its view opacity, on top of whatever alpha the secondary
        // text color already has.
        view.setAlpha(0.7f);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = this.dp(20);
        this.addView(view, layoutParams2);
    }

    /**
     * Icon and text share the tertiary color. The 32 dp bottom margin counts toward the centered
     * group, so the visible pair sits 16 dp above the vertical center.
     */
    public final void showEmpty(@StringRes final int textRes) {
        this.removeAllViews();
        final int tertiaryColor = R.color.qw_text_tertiary;
        this.addView(this.createIcon(24, tertiaryColor), new LinearLayout.LayoutParams(this.dp(24), this.dp(24)));
        final TextView text = this.createText(textRes, R.style.TextAppearance_DalriNia_Base, tertiaryColor);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = this.dp(8);
        layoutParams.bottomMargin = this.dp(32);
        this.addView(text, layoutParams);
    }

    /**
     * The null check on the callback runs before removeAllViews, so a null callback throws and
     * leaves the previous content in place.
     */
    public final void showError(@StringRes final int textRes, @NonNull final Function0<Unit> function0) {
        function0.getClass();
        this.removeAllViews();
        this.addView(this.createText(textRes, R.style.TextAppearance_DalriNia_Body, R.color.qw_text_primary));
        // The second line is always the same hint string, whatever title textRes was passed.
        final TextView text = this.createText(R.string.skills_list_failed_hint, R.style.TextAppearance_DalriNia_Small, R.color.qw_text_secondary);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = this.dp(4);
        this.addView(text, layoutParams);
        final TextView text2 = this.createText(R.string.skills_list_reload, R.style.TextAppearance_DalriNia_BaseMedium, R.color.qw_on_core);
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(this.resolveColor(R.color.qw_core_button));
        // A 20 dp radius is half the 40 dp minimum height, so at minimum height the button ends
        // are fully round; a taller button would look less like a pill.
        gradientDrawable.setCornerRadius((float)this.dp(20));
        text2.setBackground(gradientDrawable);
        text2.setPadding(this.dp(16), this.dp(8), this.dp(16), this.dp(8));
        text2.setMinimumWidth(this.dp(108));
        text2.setMinimumHeight(this.dp(40));
        text2.setClickable(true);
        text2.setFocusable(true);
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Runs on every click, and repeated taps call it repeatedly.
                function0.invoke();
            }
        });
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = this.dp(24);
        this.addView(text2, layoutParams2);
    }

    /**
     * Only bit 0 of mask is read: when it is set, the title falls back to the default failed-title
     * string. The last parameter is ignored.
     */
    public static void showErrorDefault(final ExtensionCatalogStateView extensionCatalogStateView, int textRes, final Function0 function0, final int mask, final Object unused) {
        if ((mask & 0x1) != 0x0) {
            textRes = R.string.skills_list_failed_title;
        }
        extensionCatalogStateView.showError(textRes, function0);
    }
}
