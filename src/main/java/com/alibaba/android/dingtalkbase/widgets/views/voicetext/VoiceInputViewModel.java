/*
 * Holds the display settings and callback target shared by VoiceInputPanel and its record button.
 * The constructor fills the icon texts, icon colors, hint and background color from app resources
 * through ContextUtils; the fields are public, so callers override them after construction and
 * before passing the model to the panel.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicetext;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import androidx.annotation.ColorInt;

public class VoiceInputViewModel {

    public VoiceInputViewModel() {
        // 初始化公共字段
        idleIconText = ContextUtils.getStringLegacy(R.string.icon_speechinput);
        activeIconText = ContextUtils.getStringLegacy(R.string.icon_btn);
        idleIconColor = ContextUtils.getColorLegacy(R.color.ui_common_white1_color);
        activeIconColor = ContextUtils.getColorLegacy(R.color.ui_common_blue3_color);
        hintText = ContextUtils.getStringLegacy(R.string.dt_im_start_speech_recognition);
        backgroundColor = ContextUtils.getColorLegacy(R.color.ui_common_level2_base_color);
    }

    // 初始图标文字
    public String idleIconText;
    // 正在录音时图标文字
    public String activeIconText;
    // 初始时图标颜色
    @ColorInt
    public int idleIconColor;
    // 正在录音时图标颜色
    @ColorInt
    public int activeIconColor;
    // 提示文字
    public String hintText;
    // 背景颜色
    @ColorInt
    public int backgroundColor;
    /**
     * Receives start, stop, dismiss, clear and send events; leaving it null makes the panel skip
     * all of them.
     */
    public VoiceInputPanel.VoiceInputListener listener;
}
