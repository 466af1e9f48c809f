/*
 * Lays out an optional icon-font glyph followed by a one-line, end-ellipsized label in a centered
 * horizontal row for one sub tab. setTitle supplies the glyph text and toggles the icon's
 * visibility, setSubtitle sets the label, and setPadding2 sets both sizes. reset paints both
 * children level2. hide switches both to customColors when setIconTint has set them, or else to
 * defaultColors.
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ToolbarView;

/**
 * 二级选项卡文字与icon混排view。
 */
class TabItemWithIconView extends LinearLayout implements ToolbarView {
    public static final String TAG = "TabItemWithIconView";
    public Context context;
    public DtIconFontTextView iconView;
    public TextView textView;
    /**
     * Assigned before initView runs, because field initializers precede the constructor body.
     */
    public final int maxWidth = getResources().getDimensionPixelOffset(R.dimen.ui_common_navigate_tab_item_max_width);
    // 默认文字主色
    public ColorStateList defaultColors;
    // 非默认主色
    public ColorStateList customColors;

    public TabItemWithIconView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TabItemWithIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TabItemWithIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Pressed and enabled maps to level3, enabled alone to level1; hide applies the same list
        // to both icon and label.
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

        iconView = new DtIconFontTextView(getContext());
        // This level1 color is replaced by reset at the end of initView, so the icon starts at
        // level2.
        iconView.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
        LinearLayout.LayoutParams iconViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(iconView, iconViewLp);
        // Hidden until setTitle gets a non-empty string; a GONE view takes no space, so the label
        // alone is centered.
        iconView.setVisibility(View.GONE);

        textView = new TextView(getContext());
        LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(textView, textViewLp);

        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxWidth(maxWidth);
        // At least two ems wide, so very short labels keep a minimum width.
        textView.setMinEms(2);

        reset();
        int paddingHorizontal =
                getContext().getResources().getDimensionPixelOffset(R.dimen.ui_common_navigate_tab_item_padding_horizontal);
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    }

    @Override
    public void setTextAppearance(int resid) {
        // Sets resid as a background behind the label only, not behind the icon or the row's
        // padding.
        ViewCompat.setBackground(textView, context.getDrawable(resid));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTitle(String s) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the icon; any other
        // string is shown as the glyph text.
        if (TextUtils.isEmpty(s)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setText(s);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHint(String s) {

    }

    /**
     * Ignores both lists; the colors come from reset, hide and setIconTint.
     */
    @Override
    public void setTextColors(ColorStateList defaultColors, ColorStateList selectedColors) {
        // intended
    }

    @Override
    public void setSubtitle(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void hide() {
        if (null == customColors) {
            // 使用默认主题
            textView.setTextColor(defaultColors);
            iconView.setTextColor(defaultColors);
        } else {
            // 使用自定义主题
            textView.setTextColor(customColors);
            iconView.setTextColor(customColors);
        }
    }

    @Override
    public void setMargins(int arg1, int arg2) {

    }

    @Override
    public void setTypeface2(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * Both sizes are in pixels: text size for the label, icon size for the glyph.
     */
    @Override
    public void setPadding2(int textSize, int iconSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
    }

    /**
     * Only stored here; it takes effect on the next hide call.
     */
    @Override
    public void setIconTint(ColorStateList list) {
        this.customColors = list;
    }

    @Override
    public void reset() {
        // Same level2 color on both children, read through ContextUtils for the label and through
        // the view's resources for the icon.
        textView.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color));
        iconView.setTextColor(getResources().getColor(R.color.ui_common_level2_base_color));
    }

}
