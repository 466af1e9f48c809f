/*
 * A search bar view whose text scrolls vertically between values. init inflates a private layout
 * into this frame, registers this view as the TextSwitcher's factory, gives it slide-up animations
 * and colors the search icon. setText animates to a new value and setCurrentText swaps without
 * animation; both keep the last value in currentText and ignore repeats. A session-wide flag
 * chooses between a ColorStateList and a plain icon color.
 */
package com.alibaba.android.dingtalkui.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class DtCarouselSearchButton extends FrameLayout implements ViewSwitcher.ViewFactory {

    public TextSwitcher switcher;

    public static final int ANIMATION_DURATION = 500;/*动画 duration*/

    public DtIconFontTextView iconView;
    /**
     * Starts empty, so a first setText("") does nothing, while null fails the equality check and
     * is applied.
     */
    public CharSequence currentText = "";

    public DtCarouselSearchButton(@NonNull Context context) {
        super(context);
        init();
    }

    public DtCarouselSearchButton(@NonNull Context context, @Nullable AttributeSet attr) {
        super(context, attr);
        init();
    }

    public DtCarouselSearchButton(@NonNull Context context, @Nullable AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    /**
     * Offsets are fractions of the view's own height: the incoming view slides from one height
     * below to rest, and the outgoing one from rest to one height above, so text scrolls upward;
     * fillAfter holds each at its end position.
     */
    public final Animation createAnimation(boolean inOrOut) {
        float startYValue; // 起始 Y 轴偏移量
        float endYValue; // 终点 y 轴偏移量
        if (inOrOut) { // true：表示in Animation
            startYValue = 1;
            endYValue = 0;
        } else {/*表示false：out Animation*/
            startYValue = 0;
            endYValue = -1;
        }
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, startYValue,
                Animation.RELATIVE_TO_SELF, endYValue);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    public final void init() {
        setBackgroundDrawable(ContextUtils.getDrawable(R.drawable.ui_common_search_bg));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated children land in this frame for the lookups below.
        inflater.inflate(R.layout._ui_private_carousel_search_button, this, true);
        switcher = findViewById(R.id.ts);
        iconView = findViewById(R.id.if_search);
        try {
            // Any exception while coloring is swallowed and the icon keeps whatever color it
            // already had.
            int textColor = iconView.getResources().getColor(R.color.ui_common_level3_base_color);
            if (AppSessionManager.getInstance().useColorStateListForIcon()) {
                applyIconFontColor(textColor);
            } else {
                int enabledColor = textColor;
                int disabledColor = textColor;
                int[] colors = new int[]{textColor, enabledColor, disabledColor};
                int[][] states = new int[3][];
                // ColorStateList uses the first matching state set, so pressed+enabled must
                // precede plain enabled; the negated attribute matches the disabled state.
                states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
                states[1] = new int[]{android.R.attr.state_enabled};
                states[2] = new int[]{-android.R.attr.state_enabled};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                iconView.setTextColor(colorStateList);
            }
        } catch (Exception e) {
        }

        // 设置ViewFactory（使用该接口创建 TextSwitcher 要显示组件中间的View）
        switcher.setFactory(this);
        // 设置文本切换的动画
        switcher.setInAnimation(createAnimation(true));
        // setFactory, just above, builds the switcher's two TextViews through makeView at once, so
        // it must run before any text is set.
        switcher.setOutAnimation(createAnimation(false));
    }

    public final void applyIconFontColor(int defaultColor) {
        try {
            int enabledColor = defaultColor;
            int disabledColor = defaultColor;
            int[] colors = new int[]{defaultColor, enabledColor, disabledColor};
            int[][] states = new int[3][];
            states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
            states[1] = new int[]{android.R.attr.state_enabled};
            states[2] = new int[]{-android.R.attr.state_enabled};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            iconView.setTextColor(colorStateList);
        } catch (Exception e) {
        }
    }

    @Override
    public View makeView() {
        // Called once per switcher child, so both rotating TextViews share this single-line,
        // ellipsized styling.
        TextView t = new TextView(getContext());
        //设置TextView属性
        t.setTextColor(ContextUtils.getColor(R.color.ui_common_level3_base_color));
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContextUtils.getDimensionPixelSize(R.dimen.dt_search_bar_text_size));
        t.setSingleLine(true);
        t.setLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        // 返回创建好的TextView对象
        return t;
    }

    /**
     * Swaps immediately with no slide; TextUtils.equals treats two nulls as equal.
     */
    public void setCurrentText(CharSequence text) {
        if (TextUtils.equals(text, currentText)) {
            return;
        }
        currentText = text;
        switcher.setCurrentText(currentText);
    }

    public void setIconFontColor(int iconFontColor) {
        if (AppSessionManager.getInstance().useColorStateListForIcon()) {
            applyIconFontColor(iconFontColor);
        } else {
            iconView.setTextColor(iconFontColor);
        }
    }

    /**
     * Non-empty text slides in, while empty or null text swaps without animation. Example: "a"
     * then "b" scrolls, "b" then "" jumps, and a repeated "b" returns at once.
     */
    public void setText(CharSequence text) {
        if (TextUtils.equals(text, currentText)) {
            return;
        }
        currentText = text;
        if (TextUtils.isEmpty(text)) {
            switcher.setCurrentText(currentText);
        } else {
            switcher.setText(currentText);
        }
    }


}
