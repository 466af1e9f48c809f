/*
 * Lists every toolbar button type. Each type carries a statistics key and the
 * RichEditButtonGroupEnum group it belongs to. Button classes return one of these from getType,
 * and callers can then read the key and the group. Types without arguments, and types given only a
 * key, fall to the BASIC group through the shorter constructors. Only AI, TIMING, MUTE and DRAFT
 * name another group.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.annotation.NonNull;

public enum RichEditButtonTypeEnum {
    // AI
    AI("new_ai_click", RichEditButtonGroupEnum.AI),
    // 语音
    VOICE("new_audio_click"),
    // 语音转文字
    VOICE_TO_TEXT,
    VOICE_MIX,
    // 表情
    EMOTION("new_emoticon_click"),
    // @{用户姓名}
    AT("new_at_click"),
    // 图片
    IMAGE("new_image_click"),
    // 附件
    ATTACHMENT,
    // 定时发送
    TIMING("new_schedule_msg_click", RichEditButtonGroupEnum.AUXILIARY),
    // 静音发送
    MUTE("new_silent_msg_click", RichEditButtonGroupEnum.AUXILIARY),
    // 暂存我的草稿
    DRAFT("new_stash_draft_click", RichEditButtonGroupEnum.DRAFT),
    // ⊕图标
    ADD_APP("new_plus_click"),
    // 子菜单折叠按钮
    SUB_CLOSE,
    // 隐藏键盘按钮
    HIDE_KEYBOARD,
    // Literal类目 (正文)
    LITERAL("new_RTF_click"),
    // 字号类目
    FONT_FAMILY("new_Title_click"),
    // 加粗类目
    BOLD("new_Bold_click"),
    // 文字颜色类目
    FONT_COLOR("new_Color_click"),
    // 斜体类目
    ITALIC("new_Italic_click"),
    // 删除线类目
    STRIKE_THROUGH("new_Strikethrough_click"),
    // 增加无序列表按钮
    BULLET("new_Unordered_List_click"),
    // 增加有序列表按钮
    NUMBER("new_Ordered_List_click"),
    // 增加增加缩进按钮
    INDENT("new_Increase_click"),
    // 增加减少缩进按钮
    OUTDENT("new_Decrease_click"),
    // 增加超链接类目
    LINK("new_Link_click"),
    // 分割线类目
    DIVIDER("new_Divider_click"),
    // AI一键回复
    AI_REPLY("ai_reply_click");

    /**
     * Holds the statistics key. For VOICE_TO_TEXT, VOICE_MIX, ATTACHMENT, SUB_CLOSE and
     * HIDE_KEYBOARD it is an empty string, because they use the no-argument constructor.
     */
    private final String statistics;
    /**
     * Set once in the constructor and never null for the declared constants, since every
     * constructor path passes a group.
     */
    private final RichEditButtonGroupEnum group;

    // Defaults: no statistics key, basic group
    RichEditButtonTypeEnum() {
        // For example, HIDE_KEYBOARD is declared with no arguments and ends up with statistics ""
        // and group BASIC.
        this("", RichEditButtonGroupEnum.BASIC);
    }

    /**
     * For example, LINK("new_Link_click") keeps its key but is placed in BASIC by this
     * constructor.
     */
    RichEditButtonTypeEnum(String statistics) {
        this(statistics, RichEditButtonGroupEnum.BASIC);
    }

    /**
     * Only this constructor sets the fields. The other two delegate to it, so both fields are
     * always assigned.
     */
    RichEditButtonTypeEnum(String statistics, RichEditButtonGroupEnum group) {
        this.statistics = statistics;
        this.group = group;
    }

    /**
     * Gives the group that was fixed at declaration. The toolbar section is decided by the type,
     * not by the button class.
     */
    @NonNull
    public final RichEditButtonGroupEnum getGroup() {
        return this.group;
    }

    /**
     * Gives the stored key unchanged. For the five types declared without arguments it is an empty
     * string, not null.
     */
    @NonNull
    public final String getStatistics() {
        return this.statistics;
    }

}
