/*
 * Builds a round button from two stacked TextViews: the label view carries the foreground text,
 * and bgIconView carries a background glyph tinted by press and enabled state. Its style is always
 * BlueMainTheme with RoundBtnMediumSize. setStyle applies text color and size and then hands the
 * background colors to setBgStyle. While attached, the view observes the shared SkinManager and,
 * when skinning is enabled, takes its primary color from the "skin_color" skin attribute.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.size.RoundBtnMediumSize;
import com.alibaba.android.dingtalkui.widget.button.theme.BlueMainTheme;

import unnamed.SkinAttribute;
import unnamed.SkinSupport;
import unnamed.ButtonSizeSpec;
import unnamed.ButtonStyle;
import unnamed.ButtonTheme;
import unnamed.LargeRoundSize;
import unnamed.SkinManager;
import android.annotation.Nullable;

/**
 * 圆形按钮。
 */
public class DtRoundButton extends AbstractButton implements SkinSupport {

    /**
     * Background glyph view, looked up in init; setBgStyle writes its color list and, for large
     * sizes, its text size.
     */
    public TextView bgIconView;

    /**
     * Skin attributes parsed from the XML attrs; isSupportSkin and renderSkin depend on them, so
     * they must exist before the view attaches.
     */
    public DtSkinAttributes skinAttributes;

    public DtRoundButton(Context context) {
        super(context);
        init(null);
    }

    public DtRoundButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DtRoundButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_round_button_layout;
    }

    @Override
    public TextView getTextViewInParent() {
        return findViewById(R.id.round_btn_tv_icon);
    }

    private TextView getBgIconViewInParent() {
        return findViewById(R.id.round_btn_tv_bg);
    }

    private void init(AttributeSet attrs) {
        // Must run before setStyle below, because setStyle calls setBgStyle, which dereferences
        // bgIconView.
        bgIconView = getBgIconViewInParent();
        int color = getResources().getColor(R.color.ui_common_blue1_color);
        String text = "";

        if (attrs != null) {
            TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.DtButton);
            text = typedArray.getString(R.styleable.DtButton_android_text);
            color = typedArray.getColor(R.styleable.DtButton_variable_color, color);
            typedArray.recycle();
        }

        textView.setText(text);
        ButtonTheme t = new BlueMainTheme();
        ButtonSizeSpec s = new RoundBtnMediumSize();
        setStyle(new ButtonStyle(t, s));

        // Seeds "skin_color" with the theme primary color so renderSkin has a value even before
        // any skin supplies one.
        skinAttributes = new DtSkinAttributes(getContext(), attrs);
        skinAttributes.updateColor(
            "skin_color",
            ColorStateList.valueOf(ContextUtils.getColor(R.color.ui_theme_primary1_color))
        );
    }

    private ButtonTheme createTheme(int theme) {
        return new BlueMainTheme();
    }

    private ButtonSizeSpec createSize(int size) {
        return new RoundBtnMediumSize();
    }

    @Override
    public void setStyle(ButtonStyle style) {
        this.style = style;
        textView.setTextColor(style.getTextColor());
        textView.setTextSize(style.getTextSize());
        setBgStyle(style);
        invalidate();
    }

    private void setBgStyle(ButtonStyle style) {
        // ColorStateList picks the first matching entry, so order matters. A pressed view gets the
        // pressed color even when disabled, and the empty set is the fallback normal color.
        int[][] states = new int[][] {
            new int[] { android.R.attr.state_pressed },
            new int[] { -android.R.attr.state_enabled },
            new int[] {}
        };

        int[] colors = new int[] {
            style.getPressedColor(), style.getDisabledColor(), style.getNormalColor()
        };
        ColorStateList colorList = new ColorStateList(states, colors);
        bgIconView.setTextColor(colorList);
        // Only a LargeRoundSize spec enlarges the glyph to 48, in scaled pixels as
        // TextView.setTextSize(float) uses. Other sizes keep the layout's text size.
        if (style.getSizeSpec() instanceof LargeRoundSize) {
            bgIconView.setTextSize(48.0F);
        }
        invalidate();
    }

    @Override
    public boolean isSupportSkin() {
        // Skinning needs both the shared SkinManager to be ready and this view's XML attributes to
        // enable it.
        return SkinManager.InstanceHolder.INSTANCE.isReady() && skinAttributes.isSkinEnable();
    }

    @Override
    public void setSupportSkin(boolean supportSkin) {
        // 通过XML控制，不允许外部传入更改
    }

    @Override
    public void renderSkin() {
        // Copies the skin color's default color into the current theme's primary color and
        // reapplies it through setTheme. Nothing changes when the attribute is missing.
        if (isSupportSkin()) {
            SkinAttribute attribute = skinAttributes.getAttribute("skin_color");
            if (attribute != null) {
                ButtonTheme theme = getTheme();
                theme.setPrimaryColor(attribute.getColorStateList().getDefaultColor());
                setTheme(theme);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registers for skin changes and then renders once at once, so a view attached after a
        // skin change still picks it up.
        SkinManager.InstanceHolder.INSTANCE.addObserver(this);
        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before the superclass detaches, so the shared manager does not keep
        // notifying a detached view.
        SkinManager.InstanceHolder.INSTANCE.removeObserver(this);

        super.onDetachedFromWindow();
    }
}
