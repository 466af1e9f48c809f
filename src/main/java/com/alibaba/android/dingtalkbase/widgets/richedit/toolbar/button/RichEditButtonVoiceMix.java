/*
 * A VOICE_MIX rich-edit toolbar button that supplies its own spoken description, icon and type to
 * BaseRichEditButton. The one- and two-argument constructors go through the mask-based bridge
 * constructor, which fills in defaults before the three-argument constructor hands everything to
 * the superclass.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonVoiceMix extends BaseRichEditButton {
    @MethodOnlyMarker
    public RichEditButtonVoiceMix(@NonNull Context context) {
        // Mask 6 sets both bit 2 and bit 4, so the bridge swaps in null attrs and a defStyleAttr
        // of 0; the 0 and null passed here are never used.
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public RichEditButtonVoiceMix(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Mask 4 sets only bit 4, so the caller's attrs are kept and defStyleAttr becomes 0.
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public RichEditButtonVoiceMix(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Default-arguments bridge: bit 2 of mask selects the default attrs, bit 4 the default defStyleAttr
    public RichEditButtonVoiceMix(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Nullable
    @Override
    public CharSequence getDescription() {
        return ContextUtils.getString(getContext(), R.string.ios_voiceover_conversation_switch_to_audio);
    }

    @NonNull
    @Override
    public Integer getIcon() {
        // The icon is a string resource id, not a drawable; the VoiceWithText glyph is used when
        // the locale check reports simplified Chinese, and the EN variant in every other case.
        return AndUtils.isSimplifiedChinese() ? R.string.ding_icons_VoiceWithText_L_outlined : R.string.ding_icons_VoiceWithTextEN_L_outlined;
    }

    @NonNull
    @Override
    public RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.VOICE_MIX;
    }
}
