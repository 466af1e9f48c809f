/*
 * Concrete text button configured from XML attributes for theme, size, text and primary colour,
 * and linked to a skin manager. The constructor builds a theme from the theme index and overrides
 * its primary colour with variableColor. It then applies a ButtonStyle for the chosen size and
 * stores the theme's primary colour under skin_color. While attached, the button observes the skin
 * manager. When skinning is ready and enabled, it swaps the theme's primary colour for the skin
 * colour and reapplies the theme.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;

import unnamed.ButtonSizeSpec;
import unnamed.ButtonSizes;
import unnamed.ButtonStyle;
import unnamed.ButtonTheme;
import unnamed.ButtonThemes;
import android.annotation.Nullable;
import unnamed.SkinAttribute;
import unnamed.SkinManager;
import unnamed.SkinSupport;

public class DtButton extends AbstractButton implements SkinSupport {
    public ButtonTheme theme;
    public DtSkinAttributes skinAttributes;
    public int buttonTheme = 0;
    public int buttonSize = 0;
    /**
     * Defaults to the common blue and is overwritten by the variable_color attribute when
     * attributes are present.
     */
    public int variableColor = getResources().getColor(R.color.ui_common_blue1_color);


    public DtButton(Context context) {
        super(context);
        init(null);
    }

    public DtButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DtButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Runs after AbstractButton has inflated the layout, so textView already exists. setSizeConfig
     * must come before the skin setup because it assigns theme, which the last line reads.
     */
    private void init(AttributeSet attrs) {
        String text = "";
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DtButton);
            buttonTheme = a.getInt(R.styleable.DtButton_ui_buttonTheme, 0);
            buttonSize = a.getInt(R.styleable.DtButton_ui_buttonSize, 0);
            text = a.getString(R.styleable.DtButton_android_text);
            variableColor = a.getColor(R.styleable.DtButton_variable_color, getResources().getColor(R.color.ui_common_blue1_color));
            a.recycle();
        }
        textView.setText(text);
        setSizeConfig(ButtonSizes.fromSize(buttonSize));
        skinAttributes = new DtSkinAttributes(getContext(),attrs);
        skinAttributes.updateColor("skin_color", ColorStateList.valueOf(theme.getPrimaryColor()));
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_button_text_layout;
    }

    @Override
    public TextView getTextViewInParent() {
        return findViewById(R.id.tv);
    }

    @Override
    public boolean isSupportSkin() {
        return SkinManager.InstanceHolder.INSTANCE.isReady() && skinAttributes.isSkinEnable();
    }

    @Override
    public void setSupportSkin(boolean supportSkin) {
        /**
         * 此处不作处理
         */
    }

    @Override
    public void onAttachedToWindow() {
        // Renders on attach so that a skin applied while the button was detached is picked up
        // without waiting for a notification.
        super.onAttachedToWindow();
        SkinManager.InstanceHolder.INSTANCE.addObserver(this);
        //注册进皮肤管理器
        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        SkinManager.InstanceHolder.INSTANCE.removeObserver(this);
        //反注册
        super.onDetachedFromWindow();
    }

    @Override
    public void renderSkin() {
        // Takes the current style's theme and sets its primary colour to the default colour of the
        // skin's colour state list. It then reapplies the theme through setTheme, which refreshes
        // the style and redraws.
        if (isSupportSkin()) {
            SkinAttribute attributeKey = skinAttributes.getAttribute("skin_color");
            if (attributeKey != null) {
                ButtonTheme theme = getTheme();
                theme.setPrimaryColor(attributeKey.getColorStateList().getDefaultColor());
                setTheme(theme);
            }
        }
    }

    /**
     * Always builds a fresh theme from buttonTheme and variableColor, so a skin colour set earlier
     * by renderSkin is replaced until renderSkin runs again.
     */
    public void setSizeConfig(ButtonSizeSpec sizeSpec) {
        theme = ButtonThemes.create(buttonTheme, getContext());
        theme.setPrimaryColor(variableColor);
        setStyle(new ButtonStyle(theme, sizeSpec));
    }
}
