/*
 * Builds a text-only button with an optional loading indicator, configured from the DtTextButton
 * XML attributes. init first looks up the loading view and content container, then maps the theme
 * and size codes to concrete ButtonTheme and ButtonSizeSpec objects and applies them through
 * setStyle. Every setStyle call also rebuilds the indicator's size and color from the new style.
 * Skin support mirrors the round button: the view registers with SkinManager while attached and
 * recolors itself from "skin_color". showLoading and showContent swap the visibility of the
 * indicator and the label.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;
import com.alibaba.android.dingtalkui.widget.button.size.TextBtnLargeSize;
import com.alibaba.android.dingtalkui.widget.button.size.TextBtnMediumSize;
import com.alibaba.android.dingtalkui.widget.button.size.TextBtnSmallSize;
import com.alibaba.android.dingtalkui.widget.button.theme.TextLinkDarkTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.TextLinkMutedTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.TextTheme;
import com.alibaba.android.dingtalkui.widget.loading.DtLoadingViewIft;
import com.alibaba.android.dingtalkui.widget.loading.theme.TextBtnBlueTheme;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.SkinAttribute;
import unnamed.SkinSupport;
import unnamed.ButtonSizeSpec;
import unnamed.ButtonStyle;
import unnamed.ButtonTheme;
import unnamed.IndexedCounter;
import unnamed.LoadingContainer;
import unnamed.SkinManager;
import android.annotation.Nullable;

/**
 * 文本按钮。
 */
public class DtTextButton extends AbstractButton implements SkinSupport, LoadingContainer {

    /**
     * Looked up in init before setStyle runs, since setStyle's loading update writes to it.
     * showLoading and showContent dereference it without a null check.
     */
    public DtLoadingViewIft loadingView;

    /**
     * Resolves to the same label view as getTextViewInParent, so hiding the container hides the
     * text.
     */
    public View contentContainer;

    /** 文本按钮主题，默认文本类型 */
    public static final int THEME_TEXT = 1;

    /** 文本按钮主题, 链接主文本 */
    public static final int LINK_DARK = 2;

    /** 文本按钮主题, 链接次文本 */
    public static final int LINK_MUTED = 3;

    /**
     * Source-retained marker with no members, dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TextButtonAnnotation {}

    public DtSkinAttributes skinAttributes;

    /** 文本按钮大小 */
    public static final int SIZE_LARGE = 0;

    /** 文本按钮大小 */
    public static final int SIZE_MEDIUM = 1;

    /** 文本按钮大小 */
    public static final int SIZE_SMALL = 2;

    public DtTextButton(Context context) {
        super(context);
        init(null);
    }

    public DtTextButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DtTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_text_button_layout;
    }

    @Override
    public TextView getTextViewInParent() {
        return findViewById(R.id.ui_text_btn_tv);
    }

    @Override
    public DtLoadingViewIft getLoadingViewInParent() {
        return findViewById(R.id.ui_text_btn_loading);
    }

    @Override
    public View getContentContainerInParent() {
        return findViewById(R.id.ui_text_btn_tv);
    }

    private void init(AttributeSet attrs) {
        // Both lookups must precede the setStyle call below, because the overridden setStyle uses
        // loadingView.
        loadingView = getLoadingViewInParent();
        contentContainer = getContentContainerInParent();

        // Without attrs the button is THEME_TEXT at size code 1 (medium), colored
        // ui_common_blue1_color.
        int themeType = THEME_TEXT;
        int sizeType = 1;
        int color = getContext().getColor(R.color.ui_common_blue1_color);
        String text = "";

        if (attrs != null) {
            TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.DtTextButton);
            themeType = typedArray.getInt(R.styleable.DtTextButton_ui_txtButtonTheme, THEME_TEXT);
            sizeType = typedArray.getInt(R.styleable.DtTextButton_ui_txtButtonSize, 1);
            text = typedArray.getString(R.styleable.DtTextButton_android_text);
            color = typedArray.getColor(R.styleable.DtTextButton_variable_color, color);
            typedArray.recycle();
        }

        textView.setText(text);

        ButtonTheme theme = createTheme(themeType);
        // The XML variable_color, or the blue default, overrides whatever primary color the chosen
        // theme starts with.
        theme.setPrimaryColor(color);
        ButtonSizeSpec sizeTheme = createSize(sizeType);

        setStyle(new ButtonStyle(theme, sizeTheme));

        // Seeds "skin_color" with the final primary color, so an enabled skin that supplies no
        // color leaves the XML color in place.
        skinAttributes = new DtSkinAttributes(getContext(), attrs);
        skinAttributes.updateColor("skin_color",
            ColorStateList.valueOf(theme.getPrimaryColor()));
    }

    /**
     * Codes 1 to 3 select TextTheme, TextLinkDarkTheme and TextLinkMutedTheme. Any other code,
     * including 0, falls back to TextTheme.
     */
    private ButtonTheme createTheme(int type) {
        ButtonTheme theme;

        switch (type) {
            case THEME_TEXT:
                theme = new TextTheme();
                break;
            case LINK_DARK:
                theme = new TextLinkDarkTheme();
                break;
            case LINK_MUTED:
                theme = new TextLinkMutedTheme();
                break;
            default:
                theme = new TextTheme();
                break;
        }

        return theme;
    }

    /**
     * Codes 0, 1 and 2 select large, medium and small. Example: an XML size of 5 hits the default
     * and yields TextBtnMediumSize.
     */
    private ButtonSizeSpec createSize(int type) {
        ButtonSizeSpec sizeTheme;

        switch (type) {
            case SIZE_LARGE:
                sizeTheme = new TextBtnLargeSize();
                break;
            case SIZE_MEDIUM:
                sizeTheme = new TextBtnMediumSize();
                break;
            case SIZE_SMALL:
                sizeTheme = new TextBtnSmallSize();
                break;
            default:
                sizeTheme = new TextBtnMediumSize();
                break;
        }

        return sizeTheme;
    }

    @Override
    public void setStyle(ButtonStyle style) {
        // The superclass applies the style first. The loading indicator is then resized from that
        // same style, so label and indicator stay in step.
        super.setStyle(style);
        setLoadingStyle(createLoadingTheme(style));
    }

    public final IndexedCounter createLoadingTheme(ButtonStyle style) {
        // Always a blue text-button loading theme; only its size varies, taken from the style's
        // loading size.
        TextBtnBlueTheme loading = new TextBtnBlueTheme();
        loading.size = style.getLoadingSize();
        return loading;
    }

    private void setLoadingStyle(IndexedCounter loadingStyle) {
        // The count supplies the indicator size and the index its color, the same pairing
        // DtProgressButton uses.
        int size = loadingStyle.getCount();
        int color = loadingStyle.getIndex();
        loadingView.setColor(color);
        loadingView.setSize(size);
    }

    @Override
    public boolean isSupportSkin() {
        // Requires both the global SkinManager to be ready and skinning to be enabled by this
        // view's XML attributes.
        return SkinManager.InstanceHolder.INSTANCE.isReady() && skinAttributes.isSkinEnable();
    }

    @Override
    public void setSupportSkin(boolean supportSkin) {
        // 通过XML控制，不允许外部传入更改
    }

    @Override
    public void renderSkin() {
        // Replaces the theme's primary color with the skin color's default and reapplies it via
        // setTheme. This is skipped when skinning is off or the attribute is absent.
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

        // Subscribes first and then renders once, so skin changes made while detached show up on
        // attach.
        SkinManager.InstanceHolder.INSTANCE.addObserver(this);
        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the observer before the superclass detach runs, ending skin callbacks for this
        // view.
        SkinManager.InstanceHolder.INSTANCE.removeObserver(this);

        super.onDetachedFromWindow();
    }

    @Override
    public void showContent() {
        // Restores the label and hides the indicator with GONE.
        loadingView.setVisibility(GONE);
        contentContainer.setVisibility(VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        // INVISIBLE, unlike GONE, keeps the label's space in layout, so the button keeps its width
        // while loading.
        contentContainer.setVisibility(INVISIBLE);
    }
}
