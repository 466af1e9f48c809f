/*
 * Inflates the voice-panel footer layout into this ConstraintLayout, configures the record button
 * found in it, and may fill a bottom hint text. A flag from BaseGrayUtil, read once in the
 * constructor, decides whether the hint view is looked up and given text; otherwise bottomText
 * stays null. Touch handling is not done here: setVoiceButtonTouchListener passes a caller's
 * listener straight to the button.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 语音录制面板的底部视图组件，包含录音按钮和提示文本。
 * <p>
 * 该视图提供了语音录制面板的底部功能，包括录音按钮和触摸事件处理。
 * 根据灰度配置，可能显示额外的底部提示文本。
 * </p>
 */
public final class VoiceFooterView extends ConstraintLayout {

    /**
     * 语音录制按钮视图
     */
    public final VoicePanelIcon voiceButton;
    /**
     * A copy of the flag taken at construction; it is not read again afterwards.
     */
    public final boolean grayEnabled;
    /**
     * 底部提示文本视图，可为空
     */
    @Nullable
    public TextView bottomText;

    @MethodOnlyMarker
    public VoiceFooterView(@NonNull Context context) {
        this(context, null);
    }

    @MethodOnlyMarker
    public VoiceFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @MethodOnlyMarker
    public VoiceFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        boolean isEnEnabled = BaseGrayUtil.isEnVoicePanelBottomTextEnabled();
        this.grayEnabled = isEnEnabled;
        // Inflating with this view as root attaches the layout's children directly, which the
        // findViewById calls below rely on. The button lookup has no null check, so the layout
        // must contain it.
        LayoutInflater.from(context).inflate(R.layout.dt_im_voice_footer_view, this);
        voiceButton = findViewById(R.id.voice_footer_view_btn);

        voiceButton.setSizeState(true);
        voiceButton.setIconFont(ContextUtils.getString(context, R.string.icon_sj_play));
        // The icon size is converted from 10 dp to pixels using the button's own context.
        voiceButton.setIconFontSize(AndTools.dp2px(voiceButton.getContext(), 10.0F));
        voiceButton.setActiveState(VoicePanelIcon.ActiveState.NO_SCALE);

        if (isEnEnabled) {
            bottomText = findViewById(R.id.voice_panel_bottom_text);
            // The hint view may be missing from the layout; then bottomText stays null and no text
            // is built.
            if (bottomText != null) {
                bottomText.setText(VoiceBottomTextHelper.Companion.getInstance().buildBottomText(context));
            }
        }
    }

    /**
     * 设置语音按钮的触摸监听器
     *
     * @param touchListener 触摸事件监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setVoiceButtonTouchListener(@Nullable OnTouchListener touchListener) {
        // Passing null removes any listener set earlier on the button.
        voiceButton.setOnTouchListener(touchListener);
    }
}
