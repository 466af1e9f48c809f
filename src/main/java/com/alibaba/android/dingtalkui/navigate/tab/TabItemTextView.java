/*
 * Shows one non-V1 sub tab as a centered, single-line text view that ellipsizes at the end.
 * Construction runs initView, which builds the default color list, applies the width limits and
 * calls reset for the plain level2 color. hide later switches to customColors when setIconTint
 * supplied them, or else to defaultColors. Several interface methods are no-ops because this item
 * has no icon, hint or background pair.
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ToolbarView;

class TabItemTextView extends AppCompatTextView implements ToolbarView {
    public static final String TAG = "TabItemTextView";
    public static final int SUBHEAD_TEXT_SIZE = ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_subhead_text_size);
    public static final int FOOTNOTE_TEXT_SIZE = ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_footnote_text_size);
    public Context context;
    /**
     * Field initializers run before the constructor body, so maxWidth is already set when initView
     * uses it.
     */
    public final int maxWidth = getResources().getDimensionPixelOffset(R.dimen.ui_common_navigate_tab_item_max_width);
    // 默认文字主色
    public ColorStateList defaultColors;
    // 非默认主色
    public ColorStateList customColors;
    public Paint measurePaint;

    public TabItemTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TabItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TabItemTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Pressed and enabled maps to level3, enabled alone to level1; a disabled item matches
        // neither entry.
        defaultColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_enabled},
                },
                new int[]{
                        getResources().getColor(R.color.ui_common_level3_base_color),
                        getResources().getColor(R.color.ui_common_level1_base_color)
                }
        );
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setMinEms(2);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxWidth(maxWidth);
        reset();
        int paddingHorizontal =
                getContext().getResources().getDimensionPixelOffset(R.dimen.ui_common_navigate_tab_item_padding_horizontal);
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);

        measurePaint = new Paint();
        // A copy of the text paint taken once here; later setTextSize or setTypeface calls do not
        // change it.
        measurePaint.set(getPaint());
    }

    @Override
    public void reset() {
        setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color));
    }

    /**
     * Overrides TextView's setTextAppearance(int): resid is loaded as a background drawable and no
     * text style is applied.
     */
    @Override
    public void setTextAppearance(int resid) {
        ViewCompat.setBackground(this, context.getDrawable(resid));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTitle(String s) {
        // intended
    }

    @Override
    public void setHint(String s) {

    }

    /**
     * Ignores both lists, so the colors DtSubTabView builds for V1 items have no effect here.
     */
    @Override
    public void setTextColors(ColorStateList defaultColors, ColorStateList selectedColors) {
        // intended
    }

    @Override
    public void setSubtitle(CharSequence text) {
        setText(text);
    }

    /**
     * customColors wins once setIconTint has set it; passing null there brings back defaultColors
     * on the next call.
     */
    @Override
    public void hide() {
        if (null == customColors) {
            // 使用默认主题
            setTextColor(defaultColors);
        } else {
            // 使用自定义主题
            setTextColor(customColors);
        }
    }

    @Override
    public void setMargins(int arg1, int arg2) {

    }

    @Override
    public void setTypeface2(Typeface typeface) {
        setTypeface(typeface);
    }

    /**
     * Only the text size is used, in pixels; iconSize is ignored because there is no icon.
     */
    @Override
    public void setPadding2(int textSize, int iconSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setIconTint(ColorStateList list) {
        customColors = list;
    }

    /**
     * Sets the shared subhead size in pixels, replacing any size from setPadding2.
     */
    public final void applySubheadTextSize() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, SUBHEAD_TEXT_SIZE);
    }

    public final void applyFootnoteTextSize() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, FOOTNOTE_TEXT_SIZE);
    }
}
