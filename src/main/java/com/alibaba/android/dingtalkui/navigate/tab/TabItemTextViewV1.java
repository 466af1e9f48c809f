/*
 * Wraps a single-line AppCompatTextView in a FrameLayout so the item can swap background drawables
 * behind its text. It keeps two color lists and two background resource ids, which DtSubTabView
 * fills through setTextColors and setMargins. reset then shows the second list with the default
 * background, and hide shows the first list with the selected background unless setIconTint has
 * supplied customColors. getView returns the inner text view rather than the frame.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.ToolbarView;

class TabItemTextViewV1 extends FrameLayout implements ToolbarView {
    public static final String TAG = "TabItemTextView";
    public static final int SUBHEAD_TEXT_SIZE = ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_subhead_text_size);
    public static final int FOOTNOTE_TEXT_SIZE = ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_footnote_text_size);
    public Context context;
    /**
     * Read through ContextUtils instead of this view's resources, and ready before initView
     * because field initializers run ahead of the constructor body.
     */
    public final int maxWidth = ContextUtils.getDimensionOffsetLegacy(R.dimen.ui_common_navigate_tab_item_max_width);
    // 默认文字主色
    public ColorStateList defaultColors;
    // 选中文字主色
    public ColorStateList selectedColors;
    // 非默认主色
    public ColorStateList customColors;
    public Paint measurePaint;
    public AppCompatTextView textView;
    /**
     * Zero means no drawable: reset and hide leave the background alone while the matching id is
     * 0.
     */
    public int selectedBackgroundRes = 0;
    public int defaultBackgroundRes;

    public TabItemTextViewV1(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TabItemTextViewV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TabItemTextViewV1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        textView = new AppCompatTextView(getContext());
        FrameLayout.LayoutParams textViewLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout gravity centers the text view in the frame, while its own CENTER_VERTICAL
        // gravity centers the text within its full height.
        textViewLp.gravity = Gravity.CENTER;
        addView(textView, textViewLp);

        // These lists stand until setTextColors replaces them: level1 in both states here, and for
        // selectedColors level2 when pressed and level3 otherwise.
        defaultColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{},
                },
                new int[]{
                        getResources().getColor(R.color.ui_common_level1_base_color),
                        getResources().getColor(R.color.ui_common_level1_base_color)
                }
        );

        selectedColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{},
                },
                new int[]{
                        getResources().getColor(R.color.ui_common_level2_base_color),
                        getResources().getColor(R.color.ui_common_level3_base_color)
                }
        );

        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxWidth(maxWidth);
        // Runs before setMargins, so defaultBackgroundRes is still 0 and only the text color is
        // set.
        reset();
        int paddingHorizontal =
                getContext().getResources().getDimensionPixelOffset(R.dimen.ui_common_navigate_tab_item_padding_horizontal);
        // Padding sits on the frame around the text view, outside the text's max width.
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);

        measurePaint = new Paint();
        measurePaint.set(textView.getPaint());
    }

    @Override
    public void setTextAppearance(int resid) {
        // Sets the frame's background from resid; it has no text-style meaning here.
        ViewCompat.setBackground(this, context.getDrawable(resid));
    }

    @Override
    public View getView() {
        return textView;
    }

    @Override
    public void setTitle(String s) {
        // intended
    }

    @Override
    public void setHint(String s) {

    }

    /**
     * Replaces both lists without applying them; the next reset or hide shows the change.
     */
    @Override
    public void setTextColors(ColorStateList defaultColors, ColorStateList selectedColors) {
        this.defaultColors = defaultColors;
        this.selectedColors = selectedColors;
    }

    @Override
    public void setSubtitle(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void hide() {
        // With customColors set only the text color changes, and the current background stays.
        if (null == customColors) {
            // 使用默认主题
            textView.setTextColor(defaultColors);
            if (selectedBackgroundRes != 0) {
                ViewCompat.setBackground(this, getContext().getDrawable(selectedBackgroundRes));
            }
        } else {
            // 使用自定义主题
            textView.setTextColor(customColors);
        }
    }

    @Override
    public void setMargins(int selectedBackground, int defaultBackground) {
        this.selectedBackgroundRes = selectedBackground;
        this.defaultBackgroundRes = defaultBackground;
    }

    @Override
    public void setTypeface2(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    @Override
    public void setPadding2(int textSize, int iconSize) {
        // Text size in pixels; iconSize is ignored.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void setIconTint(ColorStateList list) {
        customColors = list;
    }

    /**
     * Shows the second list from setTextColors and, if one was given, the default background.
     */
    @Override
    public void reset() {
        textView.setTextColor(selectedColors);
        if (defaultBackgroundRes != 0) {
            ViewCompat.setBackground(this, getContext().getDrawable(defaultBackgroundRes));
        }
    }

    private void applySubheadTextSize() {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SUBHEAD_TEXT_SIZE);
    }

    private void applyFootnoteTextSize() {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FOOTNOTE_TEXT_SIZE);
    }
}
