/*
 * A home action bar button that shows an icon and can add a red badge and a lottie animation on
 * top of it. The icon is either a font glyph, kept in iconDrawables by its unicode string, or a
 * plain resource drawable. Three paths recolor every cached glyph: setDarkMode, the inner
 * NavigationBarThemeWidget when a custom theme arrives, and renderSkin when the SkinManager
 * reports a skin change. Each path also updates iconCurrentColor. Attaching to a window registers
 * the theme listener and the skin observer and then renders the skin, and detaching removes both.
 * Badge and lottie views are inflated on first use.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.themes.CustomThemeWidget;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.HashMap;

import unnamed.IconDrawable;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SkinAttribute;
import unnamed.SkinManager;
import unnamed.SkinSupport;

/**
 * 首页操作栏按钮，包含图标、红点以及 lottie 动画
 */
public class HomeActionBarButton extends RelativeLayout implements SkinSupport {

    /**
     * 较大的图标尺寸，单位 dp
     */
    public static final int LARGE_ICON_SIZE = 32;

    /**
     * 默认的颜色
     */
    public int defaultColor = getDefaultColor();
    /**
     * Cache of font icons keyed by the unicode string passed to setIcon. Repeat calls reuse the
     * same drawable, so every recoloring loop reaches each glyph this button has shown. Resource
     * drawables never enter this map.
     */
    public HashMap<String, IconDrawable> iconDrawables = new HashMap<>();
    /**
     * Base color for newly created glyphs. It is declared after defaultColor, so it starts from
     * that value, and setDarkMode and applyTheme later replace it.
     */
    public int iconColor = defaultColor;
    /**
     * 是否应用了自定义主题
     */
    public boolean themeApplied = false;
    // 是否允许按皮肤颜色重新设置图标
    public boolean hasRenderEnabled = false;
    /**
     * 为 true 时动画结束后保留 lottie 视图，不再切回图标
     */
    public boolean lottieFinished = false;
    /**
     * 深色模式，null 表示尚未设置
     */
    @Nullable
    public Boolean darkMode = null;
    /**
     * Inner-class instance, so applyTheme writes straight into this button's color fields and
     * red-dot style.
     */
    public NavigationBarThemeWidget themeWidget;
    /**
     * 是否在红点上显示数字
     */
    public boolean showRedCountNumber;
    /**
     * 无障碍描述
     */
    public String talkBackDescription;
    /**
     * 红点上的数字文本
     */
    public TextView redDotText;
    /**
     * 红点
     */
    public View redDot;
    /**
     * 当前图标的颜色
     */
    public int iconCurrentColor;
    /**
     * 皮肤属性
     */
    public DtSkinAttributes skinAttributes;

    /**
     * Stays null until inflateLottieView runs for the first time.
     */
    public LottieAnimationView lottieView;

    /**
     * Created first in the constructor, before any attribute sets an icon into it.
     */
    public ImageView iconView;

    /**
     * Last count passed to setRedCount. It is replayed by setRedCountNumberShow and used to
     * recognise the description that was announced for it.
     */
    public int redCount;

    /**
     * Only inflated and shown while the unified red view switch is on.
     */
    public DtRedView redDotUnify;

    public HomeActionBarButton(Context context) {
        this(context, null);
    }

    public HomeActionBarButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of steps matters. setIconDrawable(int) does not check iconView, so createIconView
     * must run first. skinAttributes is created only after the icon attributes are handled, so an
     * icon set here gets no skin color; the skin is applied later by renderSkin on attach.
     */
    public HomeActionBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化视图
        createIconView();

        final TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.HomeActionBarButton);
        String iconFontId = ta.getString(R.styleable.HomeActionBarButton_action_icon_font);
        int iconResId = ta.getResourceId(R.styleable.HomeActionBarButton_action_icon, 0);
        talkBackDescription = ta.getString(R.styleable.HomeActionBarButton_action_talk_back_description);
        // The XML description becomes the base that setRedCount falls back to when it withdraws a
        // count announcement.
        this.setContentDescription(talkBackDescription);
        // 优先使用字体图标，其次使用资源图标
        if (!TextUtils.isEmpty(iconFontId)) {
            this.setIcon(iconFontId);
        } else if (iconResId > 0) {
            this.setIconDrawable(iconResId);
        }
        // The TypedArray must be recycled, and only after all attribute reads are done.
        ta.recycle();

        // 初始化主题的属性
        this.skinAttributes = new DtSkinAttributes(context, attrs);
        // Seeds skin_color with the icon color as it stands now: the default color, unless a theme
        // changed it in the meantime.
        this.skinAttributes.updateColor("skin_color", ColorStateList.valueOf(iconColor));

        // 初始化主题挂件
        this.themeWidget = new NavigationBarThemeWidget();
        this.themeWidget.updateThemeObject();
    }

    /**
     * 获取默认的图标颜色
     */
    public static int getDefaultColor() {
        // Also used by the field initializer and as applyTheme's fallback when a theme carries no
        // color.
        return ContextUtils.getColorLegacy(R.color.ui_common_action_icon_color);
    }

    public int getIconCurrentColor() {
        return iconCurrentColor;
    }

    public int getRedCount() {
        return redCount;
    }

    @Override
    public void setSupportSkin(boolean supportSkin) {
        if (skinAttributes != null) {
            skinAttributes.setSkinEnable(supportSkin);
        }
    }

    @Override
    public boolean isSupportSkin() {
        SkinManager skinManager = SkinManager.InstanceHolder.INSTANCE;
        // 先判断一下色号
        if (skinManager.getInt("head_bg_color", 1) != 1) {
            return false;
        }

        // 判断是否支持皮肤
        return skinAttributes != null && skinAttributes.isSkinEnable()
                && skinManager.isReady();
    }

    public final boolean shouldTintIcon() {
        // Tinting is wanted only when it is switched on and the resolved color actually differs
        // from the default. For example, with rendering enabled and a skin color differing from
        // defaultColor, this returns true.
        return hasRenderEnabled && iconCurrentColor != defaultColor;
    }

    public boolean isRedCountNumberShow() {
        return showRedCountNumber;
    }

    private void createIconView() {
        iconView = new ImageView(getContext());
        iconView.setId(R.id.home_action_bar_button_icon);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Fixed 24dp square, centred; setLayoutSize can resize it later.
        int widthAndHeight = AndTools.dp2px(getContext(), 24f);
        LayoutParams lp = new LayoutParams(widthAndHeight, widthAndHeight);
        lp.addRule(CENTER_IN_PARENT, TRUE);
        addView(iconView, lp);
    }

    @Override
    public void renderSkin() {
        // 判断一下条件是否成立
        if (!isSupportSkin()) {
            return;
        }

        // 取出皮肤明细
        SkinAttribute skinAttribute = skinAttributes.getAttribute("skin_color");
        if (skinAttribute == null) {
            return;
        }

        // 遍历当前支持的文字图标
        for (IconDrawable drawable : iconDrawables.values()) {
            if (drawable == null) {
                continue;
            }

            ColorStateList colorStateList = skinAttribute.getColorStateList();
            drawable.setColorStateList(colorStateList);
            drawable.invalidateSelf();
            updateIconColor(colorStateList, drawable.getState());
            // Puts the drawable back into iconView, but only for the one currently shown and only
            // when tinting applies.
            if (shouldTintIcon() && drawable == iconView.getDrawable()) {
                setIconDrawable(drawable);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (themeWidget != null) {
            themeWidget.registerThemeListener();
        }
        SkinManager.InstanceHolder.INSTANCE.addObserver(this);
        // Rendering on every attach picks up a skin that changed while the view was detached.
        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        // The observer is removed before super runs, so renderSkin is not triggered for a detached
        // view.
        SkinManager.InstanceHolder.INSTANCE.removeObserver(this);

        super.onDetachedFromWindow();

        if (themeWidget != null) {
            themeWidget.unregisterThemeListener();
        }
    }

    public final void inflateLottieView() {
        // Inflation happens at most once; later calls reuse the same view and listener.
        if (lottieView != null) {
            return;
        }

        // The layout is inflated straight into this RelativeLayout, so lottie_view becomes a
        // sibling of iconView.
        LayoutInflater.from(getContext()).inflate(R.layout.view_stub_home_head_lottie, this);
        lottieView = (LottieAnimationView) findViewById(R.id.lottie_view);

        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
                // When playback starts the icon is hidden, so only the animation is visible.
                lottieView.setVisibility(View.VISIBLE);
                if (iconView != null) {
                    iconView.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Without setLottieFinished the icon comes back when the animation ends. With it,
                // the animation's view stays in place and the icon stays hidden.
                if (!lottieFinished) {
                    lottieView.setVisibility(View.GONE);
                    if (iconView != null) {
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }
        });
    }

    public void setDarkMode(boolean isDark) {
        // The first call always applies, because darkMode starts as null. Later calls with an
        // unchanged value do nothing.
        if (darkMode == null || darkMode != isDark) {
            darkMode = isDark;
            iconColor = ThemeHelper.getColorForMode(
                    getContext(), R.color.ui_common_action_icon_color, isDark);
            for (IconDrawable cachedDrawable : iconDrawables.values()) {
                if (cachedDrawable != null) {
                    cachedDrawable.setIconColor(iconColor);
                    cachedDrawable.invalidateSelf();
                }
            }
            if (iconView != null) {
                // Every cached icon is recolored above; the current color is tracked only when the
                // drawable now on iconView is an IconDrawable.
                Drawable drawable = iconView.getDrawable();
                if (drawable instanceof IconDrawable) {
                    IconDrawable iconDrawable = (IconDrawable) drawable;
                    iconDrawable.setIconColor(iconColor);
                    iconCurrentColor = iconColor;
                    iconDrawable.invalidateSelf();
                }
            }
        }
    }

    public void setHasRenderEnable(boolean hasRenderEnable) {
        this.hasRenderEnabled = hasRenderEnable;
    }

    public void setIcon(String unicode) {
        if (iconView == null) {
            return;
        }

        // On a cache hit the existing glyph is reused with whatever color it last received, and
        // iconCurrentColor is left unchanged.
        IconDrawable iconDrawable = iconDrawables.get(unicode);
        if (iconDrawable == null) {
            iconCurrentColor = iconColor;
            iconDrawable = new IconDrawable(unicode, iconColor);
            // 目前所有图标统一控制大小
            int iconSizePx = AndTools.dp2px(getContext(), BaseGrayUtil.isFernVersionEnabled() ? 24f : LARGE_ICON_SIZE);
            iconDrawable.intrinsicWidth = iconSizePx;
            iconDrawable.intrinsicHeight = iconSizePx;
            iconDrawables.put(unicode, iconDrawable);

            // The skin color is attached only if skinning is supported when the glyph is created.
            // Later skin changes reach it through renderSkin.
            if (skinAttributes != null && isSupportSkin()) {
                SkinAttribute skinAttribute = skinAttributes.getAttribute("skin_color");
                if (skinAttribute != null) {
                    iconDrawable.colorStateList = skinAttribute.getColorStateList();
                    updateIconColor(iconDrawable.colorStateList, iconDrawable.getState());
                }
            }
        }
        iconView.setImageDrawable(iconDrawable);
    }

    public void setIconDrawable(int iconResId) {
        // Resource drawables bypass iconDrawables, so dark mode, theme and skin recoloring never
        // touch them.
        iconView.setImageDrawable(getResources().getDrawable(iconResId));
    }

    public void setIconDrawable(Drawable iconDrawable) {
        iconView.setImageDrawable(iconDrawable);
    }

    public void setLayoutSize(int size) {
        if (iconView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        if (layoutParams != null) {
            // The size is given in dp and applies only to iconView; badges and the lottie view
            // keep their own layout.
            int sizePx = AndTools.dp2px(getContext(), size);
            layoutParams.width = sizePx;
            layoutParams.height = sizePx;
            iconView.setLayoutParams(layoutParams);
        }
    }

    /** The description that announces a count beside the button's own description. */
    private String countDescription(int count) {
        // Joins the button's description, a space and the localized count tip, which is formatted
        // with the count as a string.
        return StringUtils.concat2(talkBackDescription, " ",
                String.format(getContext().getString(R.string.dt_accessibility_new_items_count_tips), String.valueOf(count)));
    }

    public void setRedCount(int count) {
        boolean useUnifiedIcon = BaseGrayUtil.isUnifyRedViewEnabled();
        // A count announced before is taken back; a description set since by a caller stays.
        if (TextUtils.equals(getContentDescription(), countDescription(redCount))) {
            this.setContentDescription(talkBackDescription);
        }
        if (useUnifiedIcon) {
            // Unified path: the older dot and text badge are hidden, and redCount is stored even
            // if inflation produced no view.
            inflateRedDotUnify();
            hideRedDots();
            redCount = count;
            if (redDotUnify == null) {
                return;
            }
            if (count == 0) {
                redDotUnify.setVisibility(View.GONE);
            } else {
                redDotUnify.setVisibility(View.VISIBLE);
                if (showRedCountNumber) {
                    // Text type 1 together with the count string is used when numbers are shown,
                    // type 0 otherwise.
                    redDotUnify.setTextType(1);
                    redDotUnify.setText(String.valueOf(count));
                    String accessibilityDescription = countDescription(count);
                    this.setContentDescription(accessibilityDescription);
                } else {
                    redDotUnify.setTextType(0);
                }
            }
            return;
        }
        // Legacy path: a count of 0 hides both legacy badges, and any other count shows exactly
        // one of them.
        if (count == 0) {
            if (redDotText != null) {
                redDotText.setVisibility(View.GONE);
            }
            if (redDot != null) {
                redDot.setVisibility(View.GONE);
            }
        } else {
            if (showRedCountNumber) {
                if (redDot != null) {
                    redDot.setVisibility(View.GONE);
                }
                inflateRedDotText();
                redDotText.setVisibility(View.VISIBLE);
                // The visible text is capped while the spoken description keeps the real count.
                // For example, 150 displays "99+" but announces 150.
                if (count > 99) {
                    redDotText.setText("99+");
                } else {
                    redDotText.setText(String.valueOf(count));
                }
                String accessibilityDescription = countDescription(count);
                this.setContentDescription(accessibilityDescription);
            } else {
                if (redDotText != null) {
                    redDotText.setVisibility(View.GONE);
                }
                inflateRedDot();
                redDot.setVisibility(View.VISIBLE);
            }
        }
        // Stored only after the views are updated, so the comparison at the top of this method
        // used the old count.
        redCount = count;
    }

    public void setRedCountNumberShow(boolean showRedCountNumber) {
        this.showRedCountNumber = showRedCountNumber;
        // Replaying the stored count switches the badge between dot and number at once.
        setRedCount(redCount);
    }

    public final void updateIconColor(ColorStateList colorStateList, int[] state) {
        if (colorStateList == null) {
            return;
        }
        // Returns 0 when the list has no color for the given state.
        iconCurrentColor = colorStateList.getColorForState(state, 0);
    }

    public void putSkinColor(String uniqueID, ColorStateList colorStateList) {
        // Only stores the color and enables skinning; cached glyphs change color on the next
        // renderSkin.
        skinAttributes.putAttribute("skin_color", uniqueID, colorStateList);
        skinAttributes.setSkinEnable(true);
    }

    public final void inflateRedDotText() {
        if (redDotText != null) {
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.home_action_bar_button_red_dot_text, this);
        redDotText = (TextView) findViewById(R.id.home_action_bar_button_red_dot_text);
        // A badge inflated after a theme arrived still gets the style that matches themeApplied.
        applyRedDotStyle(themeApplied);
        adjustMargins(redDotText);
    }

    public final void inflateRedDot() {
        if (redDot != null) {
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.home_action_bar_button_red_dot, this);
        redDot = findViewById(R.id.home_action_bar_button_red_dot);
        applyRedDotStyle(themeApplied);
        adjustMargins(redDot);
    }

    public final void inflateRedDotUnify() {
        if (redDotUnify != null) {
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.home_action_bar_button_red_dot_unify, this);
        redDotUnify = (DtRedView) findViewById(R.id.red_dot_unify);
        applyRedDotStyle(themeApplied);
        adjustMargins(redDotUnify);
    }

    public final void hideRedDots() {
        if (redDotText != null) {
            redDotText.setVisibility(View.GONE);
        }
        if (redDot != null) {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * 读取红点的边距参数，目前不做调整
     */
    public final void adjustMargins(View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        }
    }

    /**
     * Callers pass themeApplied. true selects the no-themecompat backgrounds and the white bubble
     * border; false selects the standard ones. Only badges already inflated are styled.
     */
    public final void applyRedDotStyle(boolean isDark) {
        if (isDark) {
            if (redDot != null) {
                redDot.setBackgroundResource(R.drawable.home_red_dot_no_themecompat);
            }
            if (redDotText != null) {
                redDotText.setBackgroundResource(R.drawable.home_scale_red_dot_no_themecompat);
            }
            if (BaseGrayUtil.isUnifyRedViewEnabled()) {
                if (redDotUnify != null) {
                    redDotUnify.setBubbleBorderColor(getContext().getResources().getColor(R.color.ui_common_white_icon_bg));
                }
            }
        } else {
            if (redDot != null) {
                redDot.setBackgroundResource(R.drawable.home_red_dot);
            }
            if (redDotText != null) {
                redDotText.setBackgroundResource(R.drawable.home_scale_red_dot);
            }
            if (BaseGrayUtil.isUnifyRedViewEnabled()) {
                if (redDotUnify != null) {
                    redDotUnify.setBubbleBorderColor(getContext().getResources().getColor(R.color.ui_common_red_view_stroke_bg));
                }
            }
        }
    }

    public void showLottieStaticFrame(int lottieRawResId) {
        if (iconView != null) {
            // The icon stays visible beneath the final frame, because no playback starts and the
            // start listener never hides it.
            iconView.setVisibility(VISIBLE);
        }
        stopLottie();
        inflateLottieView();
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setAnimation(lottieRawResId);
        // Progress 1 shows the last frame without playing the animation.
        lottieView.setProgress(1f);
    }

    public void playLottie(int lottieRawResId) {
        if (iconView != null) {
            // The icon is made visible first; the start listener hides it once playback actually
            // begins.
            iconView.setVisibility(VISIBLE);
        }
        stopLottie();
        inflateLottieView();
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setAnimation(lottieRawResId);
        lottieView.playAnimation();
    }

    /**
     * Hides the animation's view whether it was playing or not, but does not bring iconView back.
     */
    public void stopLottie() {
        if (lottieView == null) {
            return;
        }
        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        lottieView.setVisibility(View.GONE);
    }

    public void setLottieFinished() {
        // There is no setter to clear this flag again.
        this.lottieFinished = true;
    }

    public class NavigationBarThemeWidget extends CustomThemeWidget {

        @Override
        public boolean applyTheme(CustomThemeObject customThemeObject) {
            // 有没有颜色
            boolean hasColor = customThemeObject != null && customThemeObject.navigationBar != null
                    && customThemeObject.navigationBar.textColorValue != 0;

            if (hasColor) {
                // 设置子控件的颜色
                iconColor = customThemeObject.navigationBar.textColorValue;
            } else {
                iconColor = getDefaultColor();
            }

            // 遍历控件
            for (IconDrawable colorIconDrawable : iconDrawables.values()) {
                if (colorIconDrawable == null) {
                    continue;
                }
                // 设置新颜色
                colorIconDrawable.setIconColor(iconColor);
                colorIconDrawable.invalidateSelf();
                // 更新颜色
                iconCurrentColor = iconColor;

                // 判断一下要不要渲染
                if (shouldTintIcon() && colorIconDrawable == iconView.getDrawable()) {
                    setIconDrawable(colorIconDrawable);
                }
            }

            // Any non-null theme counts as applied, even one without a color, and this switches
            // the red dots to their themed style.
            themeApplied = customThemeObject != null;

            applyRedDotStyle(themeApplied);

            return true;
        }
    }
}
