/*
 * Builds one circular voice panel button: an icon font glyph over a background clipped to an oval,
 * a text label, an optional promotion image, and a rotate animation for the glyph. setSizeState
 * returns the button to its base look. setActiveState and setDangerActive enlarge it by scaling
 * and shift it down by half the label height, and setDisabled dims it. A layout listener on the
 * label shifts the whole view further when the label wraps, and it is kept registered exactly once
 * across attach and detach.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import android.annotation.Nullable;

public class VoicePanelIcon extends LinearLayout {
    /**
     * Loaded in initViews and played on the glyph only, not on the whole button.
     */
    public Animation rotateAnimation;

    /**
     * SCALE_ANIMATION animates to activeScale, SCALE_NO_ANIMATION jumps there, and NO_SCALE only
     * swaps the colors and background.
     */
    public enum ActiveState {
        SCALE_ANIMATION,
        SCALE_NO_ANIMATION,
        NO_SCALE
    }

    public static final float DISABLED_ALPHA = 0.3f;
    public static final float NORMAL_ALPHA = 1.0f;

    public ImageView promotionView;
    public ImageView transcribeBackgroundView;
    public IconFontTextView iconFontView;
    public LinearLayout iconBackgroundLayout;
    public TextView iconFontText;
    public String promotionUrl;
    public Drawable activeBackground;

    /**
     * All of these are computed once, when the view is constructed.
     */
    public final int buttonBgColor = ContextUtils.getColor5(getContext(), R.color.im_voice_panel_button_bg);
    public final int activeSize = AndTools.dp2px(getContext(), 80f);
    public final int normalSize = AndTools.dp2px(getContext(), BaseGrayUtil.isVoiceInputOptEnabled() ? 64f : 48f);
    /**
     * Ratio used to grow the button from normalSize to activeSize: about 80/64 = 1.25 with the
     * input-opt flag on, and about 80/48 ≈ 1.67 with it off.
     */
    public final float activeScale = (float) activeSize / normalSize;
    public final boolean useIconFontClick = BaseGrayUtil.isVoicePanelBtnClickOptEnabled();

    /**
     * When the label wraps, the view shifts down by half the height of the extra lines. For
     * example, a line height of 40 px and 3 lines give 40 × 2 / 2 = 40 px.
     */
    public final View.OnLayoutChangeListener lineCountChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int lineCount = iconFontText.getLineCount();
            if (lineCount > 1) {
                setTranslationY(iconFontText.getLineHeight() * (lineCount - 1) / 2.0f);
            }
        }
    };

    public VoicePanelIcon(Context context) {
        this(context, null);
    }

    public VoicePanelIcon(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePanelIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private int getIconFontColorActive() {
        return ContextUtils.getColor5(getContext(), R.color.ui_common_white1_color);
    }

    private void setPromotionVisible(boolean visible) {
        // Shown only when visibility is requested and a promotion URL is set.
        promotionView.setVisibility((visible && !TextUtils.isEmpty(promotionUrl)) ? VISIBLE : GONE);
    }

    public void setActiveState(ActiveState activeState) {
        setIconBackground(activeBackground);
        setIconFontColor(getIconFontColorActive());
        setPromotionVisible(false);

        // NO_SCALE returns before the translation below, so the view is not shifted down.
        if(activeState == ActiveState.NO_SCALE) {
            return;
        }

        if (activeState == ActiveState.SCALE_ANIMATION) {
            animate().scaleX(activeScale).scaleY(activeScale).setDuration(100).start();
        } else if(activeState == ActiveState.SCALE_NO_ANIMATION) {
            setScaleX(activeScale);
            setScaleY(activeScale);
        }
        // Shifts the view down by half the label height, applied after the scale is set.
        setTranslationY(iconFontText.getHeight() / 2f);
    }

    public void setDangerActive() {
        // Same scale and shift as the active state, but with a danger-colored background instead
        // of activeBackground.
        animate().scaleX(activeScale).scaleY(activeScale).setDuration(100).start();
        setIconBackgroundColor(ContextUtils.getColor5(getContext(), R.color.ui_theme_danger1_color));
        setIconFontColor(getIconFontColorActive());
        setTranslationY(iconFontText.getHeight() / 2f);
        setPromotionVisible(false);
    }

    public void setDisabled() {
        // setSizeState undoes this by re-enabling the view and restoring NORMAL_ALPHA.
        setEnabled(false);
        setAlpha(DISABLED_ALPHA);
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_voice_panel_icon, this, true);
        iconFontView = findViewById(R.id.voice_panel_icon_font);
        iconBackgroundLayout = findViewById(R.id.icon_background);
        promotionView = findViewById(R.id.iv_promotion);
        transcribeBackgroundView = findViewById(R.id.transcribe_background);
        iconFontText = findViewById(R.id.icon_font_text);
        iconFontText.addOnLayoutChangeListener(lineCountChangeListener);
        activeBackground = ContextUtils.getDrawable2(getContext(), R.drawable.dt_voice_panel_btn_active_bg);
        // With the flag on, the pixel value is applied as px. Without it, setIconFontSize reads
        // the same number as sp.
        setIconFontSize(AndTools.dp2px(getContext(), BaseGrayUtil.isVoiceInputOptEnabled() ? 24f : 6f));

        // 圆形裁剪背景
        iconBackgroundLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect();
                view.getDrawingRect(rect);
                outline.setOval(rect);
            }
        });
        iconBackgroundLayout.setClipToOutline(true);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.transcribe_rotate);
    }

    public void setSizeState(boolean active) {
        if (active) {
            // The glyph view and its background always get the same width and height.
            setBackgroundSize(activeSize);
        } else {
            setBackgroundSize(normalSize);
        }
        setIconBackgroundColor(buttonBgColor);
        setIconFontColor(ContextUtils.getColor5(getContext(), R.color.ui_common_level1_base_color));
        setIconText("");
        // Undoes the scale, offset, colors and disabled alpha set elsewhere. The label is cleared,
        // and the promotion returns only if a URL is set.
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
        setTranslationY(0);
        setEnabled(true);
        setAlpha(NORMAL_ALPHA);
        setPromotionVisible(true);
    }

    public void startRotateAnimation() {
        if (null == rotateAnimation) {
            return;
        }
        iconFontView.startAnimation(rotateAnimation);
    }

    public void stopRotateAnimation() {
        iconFontView.clearAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener from being registered twice, since initViews
        // has already added it once.
        iconFontText.removeOnLayoutChangeListener(lineCountChangeListener);
        iconFontText.addOnLayoutChangeListener(lineCountChangeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in initViews and onAttachedToWindow.
        iconFontText.removeOnLayoutChangeListener(lineCountChangeListener);
    }

    /**
     * 设置背景尺寸
     */
    public void setBackgroundSize(int size) {
        ViewGroup.LayoutParams iconViewLp = iconFontView.getLayoutParams();
        ViewGroup.LayoutParams backgroundLp = iconBackgroundLayout.getLayoutParams();
        // Null layout params are skipped and that view keeps its current size.
        if (null != iconViewLp) {
            iconViewLp.width = size;
            iconViewLp.height = size;
            iconFontView.setLayoutParams(iconViewLp);
        }
        if (null != backgroundLp) {
            backgroundLp.width = size;
            backgroundLp.height = size;
            iconBackgroundLayout.setLayoutParams(backgroundLp);
        }
    }

    /**
     * 设置背景
     */
    public void setIconBackground(Drawable icon) {
        iconBackgroundLayout.setBackground(icon);
    }

    public void setIconBackgroundColor(int color) {
        iconBackgroundLayout.setBackgroundColor(color);
    }

    public void setIconFont(String iconFont) {
        iconFontView.setText(iconFont);
    }

    public void setIconFontColor(int color) {
        iconFontView.setTextColor(color);
    }

    public void setIconFontSize(int size) {
        // TypedValue.COMPLEX_UNIT_PX sets the size in pixels, while the one-argument setTextSize
        // reads its value as sp.
        if (BaseGrayUtil.isVoiceInputOptEnabled()) {
            iconFontView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else {
            iconFontView.setTextSize(size);
        }
    }

    public void setIconText(String iconText) {
        iconFontText.setText(iconText);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // With the flag on, only the glyph view receives the listener, not the whole layout.
        if (useIconFontClick) {
            iconFontView.setOnClickListener(onClickListener);
        } else {
            super.setOnClickListener(onClickListener);
        }
    }

    public void setPromotion(String url) {
        this.promotionUrl = url;

        // The image is loaded through the "IMAGE" artifact. The promotion stays hidden if the URL
        // is empty.
        ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        imageMagician.setImageDrawable(promotionView, url, null);
        setPromotionVisible(true);
    }

    public void setTranscribeBackgroundVisible(boolean isVisible) {
        // With the bubble flag on, this call is ignored and the background visibility is left
        // unchanged.
        if(BaseGrayUtil.isUiV8BubbleEnabled()) {
            return;
        }
        transcribeBackgroundView.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
