/*
 * Names each clickable part of a rich input, and links some of them to a matching
 * RichEditButtonTypeEnum.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;

import android.annotation.Nullable;

public enum RichInputViewType {
    Menu,
    Voice(RichEditButtonTypeEnum.VOICE),
    VoiceMix(RichEditButtonTypeEnum.VOICE_MIX),
    KeyBoard,
    Emotion(RichEditButtonTypeEnum.EMOTION),
    AddApp(RichEditButtonTypeEnum.ADD_APP),
    DefaultText,
    QuickPraise,
    QuickCelebrate,
    QuickParent,
    Quote,
    CloseQuote,
    Expand,
    Collapse,
    VoiceToText(RichEditButtonTypeEnum.VOICE_TO_TEXT),
    //AI回复EnumType
    AI_REPLY(RichEditButtonTypeEnum.AI_REPLY);

    /**
     * Null for constants declared without an argument, which go through the no-argument
     * constructor.
     */
    @Nullable
    private final RichEditButtonTypeEnum richEditButtonType;

    @Nullable
    public final RichEditButtonTypeEnum getRichEditButtonType() {
        return this.richEditButtonType;
    }

    RichInputViewType() {
        this(null);
    }

    private RichInputViewType(RichEditButtonTypeEnum richEditButtonType) {
        this.richEditButtonType = richEditButtonType;
    }
}
