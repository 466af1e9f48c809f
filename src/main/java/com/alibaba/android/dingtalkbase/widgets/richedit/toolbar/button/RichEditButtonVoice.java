/*
 * Declares the voice toolbar button. Its icon depends on whether mixed voice input is enabled, and
 * it clears its background when built. It also supplies a localized description and the VOICE type
 * to BaseRichEditButton.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonVoice extends BaseRichEditButton {

    /**
     * The shorter constructors delegate with null attrs and defStyleAttr 0, so the background
     * clearing below runs for every instance.
     */
    public RichEditButtonVoice(@NonNull Context context) {
        this(context, null);
    }

    public RichEditButtonVoice(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditButtonVoice(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs after super, so it also removes any background set by the base constructor or by
        // XML attributes.
        setBackground(null);
    }

    @NonNull
    @Override
    public Integer getIcon() {
        // Checks BaseGrayUtil.isVoiceMixInputEnabled() on each call, so a flag change picks the
        // VoiceInputChat or the Voice icon the next time getIcon is read.
        return BaseGrayUtil.isVoiceMixInputEnabled() ? R.string.ding_icons_VoiceInputChat_L_outlined : R.string.ding_icons_Voice_L_outlined;
    }

    @Nullable
    @Override
    public CharSequence getDescription() {
        return ContextUtils.getString(getContext(), R.string.ios_voiceover_conversation_switch_to_audio);
    }

    @NonNull
    @Override
    public RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.VOICE;
    }
}
