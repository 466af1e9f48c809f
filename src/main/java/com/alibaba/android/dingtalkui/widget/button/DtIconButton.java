/*
 * A pill-style icon button that inflates a private layout holding one TextView and styles that
 * view, not itself, from a theme and a size spec. init inflates the layout, finds the text view,
 * reads the theme, size, text, variable colour and enabled flag from XML, and builds a
 * ButtonStyle. setStyle then sets the text view's height and a solid state-coloured background.
 * tvText must be assigned before setStyle runs, which init guarantees by looking it up right after
 * inflation.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.button.size.IconBtnMediumSize;
import com.alibaba.android.dingtalkui.widget.button.size.IconBtnSmallSize;
import com.alibaba.android.dingtalkui.widget.button.theme.IconDarkTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.IconMutedTheme;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ButtonSizeSpec;
import unnamed.ButtonStyle;
import unnamed.ButtonTheme;
import android.annotation.Nullable;
import android.annotation.NonNull;

public class DtIconButton extends AbstractButton {

    public static final int THEME_DARK = 0;
    public static final int THEME_MUTED = 1;
    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;

    public TextView tvText;

    public DtIconButton(@NonNull Context context) {
        super(context);
        init(null);
    }

    public DtIconButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DtIconButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        // attachToRoot is true, so the layout's views become children of this button, and the
        // lookup that follows searches them.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        tvText = getTextViewInParent();

        // 给父控件设置默认属性
        setClickable(true);
        setEnabled(true);

        // 给子控件设置默认属性
        tvText.setClickable(false);
        tvText.setEnabled(true);

        String text = "";
        @IconButtonTheme int theme = THEME_DARK;
        @IconButtonSize int size = SIZE_MEDIUM;
        int variableColor = getContext().getColor(R.color.ui_common_blue1_color);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DtIconButton);
            theme = ta.getInt(R.styleable.DtIconButton_ui_iconButtonTheme, THEME_DARK);
            size = ta.getInt(R.styleable.DtIconButton_ui_iconButtonSize, SIZE_MEDIUM);
            // getString returns null when android:text is absent, and TextView.setText(null) then
            // shows an empty string.
            text = ta.getString(R.styleable.DtIconButton_android_text);
            variableColor = ta.getColor(R.styleable.DtIconButton_variable_color, variableColor);
            ta.recycle();
        }

        // enabled 属性的下标取自 AbstractTextView 的 styleable
        boolean enable = true;
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractButton);
            enable = ta.getBoolean(R.styleable.AbstractTextView_android_enabled, true);
            ta.recycle();
        }
        setEnabled(enable);

        ButtonTheme buttonTheme = createTheme(theme);
        // The XML variable_color, or blue1 by default, overrides the theme's primary colour before
        // the style is built.
        buttonTheme.setPrimaryColor(variableColor);


        ButtonStyle buttonSpec = new ButtonStyle(buttonTheme, createSize(size));

        setStyle(buttonSpec);

        tvText.setText(text);
    }

    public static ButtonTheme createTheme(@IconButtonTheme int iconButtonTheme) {
        // Any value other than THEME_MUTED, including unknown ones, gives the dark theme.
        switch (iconButtonTheme) {
            case THEME_MUTED:
                return new IconMutedTheme();
            default:
            case THEME_DARK:
                return new IconDarkTheme();
        }
    }

    public static ButtonSizeSpec createSize(@IconButtonSize int iconButtonSize) {
        // Any value other than SIZE_SMALL gives the medium size.
        switch (iconButtonSize) {
            case SIZE_SMALL:
                return new IconBtnSmallSize();
            default:
            case SIZE_MEDIUM:
                return new IconBtnMediumSize();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_icon_button_layout;
    }

    @Override
    public TextView getTextViewInParent() {
        return findViewById(R.id.ui_icon_btn_tv);
    }

    @Override
    public void setStyle(ButtonStyle buttonSpec) {
        super.setStyle(buttonSpec);

        tvText.setHeight(buttonSpec.getHeight());
        tvText.setBackground(createBackground(buttonSpec));
    }

    public final StateListDrawable createBackground(ButtonStyle buttonSpec) {
        int normalColor = buttonSpec.getNormalColor();
        int pressedColor = buttonSpec.getPressedColor();
        int disabledColor = buttonSpec.getDisabledColor();

        StateListDrawable background = new StateListDrawable();

        // Each GradientDrawable gets the same colour at both ends, so it paints a solid fill.
        // Pressed is added before disabled, so a pressed and disabled view shows the pressed
        // colour; the empty state set added last catches every other state.
        int[] pressedGradient = {pressedColor, pressedColor};
        GradientDrawable pressedDrawable = new GradientDrawable((GradientDrawable.Orientation.TOP_BOTTOM),
                pressedGradient);
        background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);

        int[] disabledGradient = {disabledColor, disabledColor};
        GradientDrawable disabledDrawable = new GradientDrawable((GradientDrawable.Orientation.TOP_BOTTOM),
                disabledGradient);
        background.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);

        int[] normalGradient = {normalColor, normalColor};
        GradientDrawable normalDrawable = new GradientDrawable((GradientDrawable.Orientation.TOP_BOTTOM),
                normalGradient);
        background.addState(new int[]{}, normalDrawable);

        return background;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IconButtonTheme {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface IconButtonSize {}
}
