/*
 * Builds a tab item as a padded frame holding a centered horizontal row of three views: a left
 * icon, a one-line ellipsized title and a right icon, with both icons hidden until they are given
 * text. The item keeps two color lists, an optional override list and two background ids as state.
 * reset() paints all three views with the unselected colors and background. hide() uses the
 * override list from setIconTint if one is set, and otherwise the selected colors and background.
 * setTextColors, setMargins and setIconTint only store values, so their effect shows after the
 * next reset() or hide().
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ToolbarView;

/**
 * 带有图标的 tab item
 * 组成:
 * 标题
 * 左侧有个图标
 * 右侧有个图标
 */
class TabItemWithIconViewV1 extends FrameLayout implements ToolbarView {
    public static final String TAG = "TabItemWithIconView";
    public TextView titleView;
    public DtIconFontTextView leftIconView;
    public DtIconFontTextView rightIconView;
    public Context context;
    public int unselectedBackgroundRes;
    /**
     * Background resource id applied by hide(). Both hide() and reset() skip the background change
     * when an id is 0, leaving whatever background was set before.
     */
    public int selectedBackgroundRes = 0;
    /**
     * Override color list from setIconTint. When it is non-null, hide() uses it for all three
     * views and skips the selected background, while reset() ignores it.
     */
    public ColorStateList customTextColor;
    public ColorStateList selectedTextColor;
    public ColorStateList unselectedTextColor;
    public LinearLayout contentLayout;

    /**
     * Field initializers run before the constructor body, so this width is already set when
     * initViews() applies it to the title.
     */
    public final int maxTitleWidth = ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_navigate_tab_item_max_width);

    public TabItemWithIconViewV1(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TabItemWithIconViewV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TabItemWithIconViewV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentLayout = new LinearLayout(getContext());
        // Wrap width with full height, centered in the frame, so the row hugs its children and
        // sits in the middle of the padded area.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        contentParams.gravity = Gravity.CENTER;
        addView(contentLayout, contentParams);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);

        final int[] colors = new int[]{getResources().getColor(R.color.ui_common_level1_base_color), getResources().getColor(R.color.ui_common_level1_base_color)};
        // The pressed state comes first and the empty set, which matches any state, comes last. A
        // ColorStateList takes the first match, so swapping them would mask the pressed color.
        final int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]};
        selectedTextColor = new ColorStateList(states, colors);

        // Unselected text shows level2 while pressed and level3 otherwise; the selected list above
        // uses level1 for both.
        final int[] unselectedColors = new int[]{getResources().getColor(R.color.ui_common_level2_base_color), getResources().getColor(R.color.ui_common_level3_base_color)};
        unselectedTextColor = new ColorStateList(states, unselectedColors);

        leftIconView = new DtIconFontTextView(getContext());
        leftIconView.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
        // LinearLayout converts these FrameLayout params into its own and keeps the margin, so
        // this right margin becomes the gap between the left icon and the title.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ContextUtils.getDimensionOffset(getContext(), R.dimen.dp4);
        contentLayout.addView(leftIconView, layoutParams);
        leftIconView.setVisibility(GONE);

        titleView = new TextView(getContext());
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(titleView, layoutParams);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxWidth(maxTitleWidth);

        rightIconView = new DtIconFontTextView(getContext());
        rightIconView.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ContextUtils.getDimensionOffset(getContext(), R.dimen.dp4);
        contentLayout.addView(rightIconView, layoutParams);
        rightIconView.setVisibility(GONE);

        // Must run after the three views exist, since it sets their colors. Both background ids
        // are still 0 here, so only the unselected colors apply.
        reset();
        final int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.ui_common_navigate_tab_item_padding_horizontal);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public View getView() {
        // Returns the inner row, not this frame, so the frame's padding and background are not
        // part of the returned view.
        return contentLayout;
    }

    @Override
    public void setTitle(String title) {
        // Null or empty text hides the left icon but leaves its old text in place.
        if (TextUtils.isEmpty(title)) {
            leftIconView.setVisibility(GONE);
        } else {
            leftIconView.setText(title);
            leftIconView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setTextColors(ColorStateList selectedColors, ColorStateList unselectedColors) {
        selectedTextColor = selectedColors;
        unselectedTextColor = unselectedColors;
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        titleView.setText(subtitle);
    }

    @Override
    public void hide() {
        if (customTextColor != null) {
            titleView.setTextColor(customTextColor);
            leftIconView.setTextColor(customTextColor);
            rightIconView.setTextColor(customTextColor);
        } else {
            titleView.setTextColor(selectedTextColor);
            leftIconView.setTextColor(selectedTextColor);
            rightIconView.setTextColor(selectedTextColor);

            if (selectedBackgroundRes != 0) {
                ViewCompat.setBackground(this, getContext().getDrawable(selectedBackgroundRes));
            }
        }
    }

    @Override
    public void setPadding2(int textSizePx, int iconSizePx) {
        // Sizes are given in raw pixels, so callers pass px values, not sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        leftIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSizePx);
        rightIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSizePx);
    }

    @Override
    public void setHint(String hintString) {
        if (TextUtils.isEmpty(hintString)) {
            rightIconView.setVisibility(GONE);
        } else {
            rightIconView.setText(hintString);
            rightIconView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setMargins(int marginLeft, int marginRight) {
        // Stores drawable resource ids only: the first is used by hide() and the second by
        // reset(). Nothing is redrawn until one of those runs.
        selectedBackgroundRes = marginLeft;
        unselectedBackgroundRes = marginRight;
    }

    @Override
    public void setTypeface2(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    @Override
    public void setIconTint(ColorStateList colorStateList) {
        customTextColor = colorStateList;
    }

    @Override
    public void reset() {
        titleView.setTextColor(unselectedTextColor);
        leftIconView.setTextColor(unselectedTextColor);
        rightIconView.setTextColor(unselectedTextColor);
        // With no unselected background set, the previous background stays, for example the
        // selected one applied by hide().
        if (unselectedBackgroundRes != 0) {
            ViewCompat.setBackground(TabItemWithIconViewV1.this, getContext().getDrawable(unselectedBackgroundRes));
        }
    }

    @Override
    public void setTextAppearance(int styleRes) {
        // Loads the given id as a drawable and sets it as the background. A later reset() or
        // hide() with a nonzero background id replaces it.
        Drawable charWithOutlineBackground = this.context.getDrawable(styleRes);
        ViewCompat.setBackground(this, charWithOutlineBackground);
    }

}
