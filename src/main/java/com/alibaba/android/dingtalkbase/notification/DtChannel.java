/*
 * Lists the app's notification channels. Each entry has an id, a DtChannelGroup, a display-name
 * string resource and an importance, plus an optional sound name, vibrate flag, version and
 * category. Every constructor chains to the eight-argument one and fills in defaults: importance
 * HIGH, no sound name, vibrate null, version 1 and category "msg". Only getChannelId and category
 * are public; the other fields are package-private.
 */
package com.alibaba.android.dingtalkbase.notification;

import android.app.NotificationManager;

import com.alibaba.android.dingtalkbase.R;

import androidx.annotation.StringRes;

public enum DtChannel {
    /**
     * Minimum importance, the Mute group and category "promo"; it uses the same name string as
     * Message.
     */
    Marketing("dt_marketing", DtChannelGroup.Mute, R.string.and_notification_chat, NotificationManager.IMPORTANCE_MIN, "promo"),
    // 聊天消息
    Message("dt_msg", DtChannelGroup.Message, R.string.and_notification_chat, NotificationManager.IMPORTANCE_HIGH),
    //钉消息
    Ding("dt_ding", DtChannelGroup.Message, R.string.dt_setting_notification_ding_msg, NotificationManager.IMPORTANCE_HIGH),
    Ding_LONG_SOUND("dt_long_sound_ding", DtChannelGroup.Message, R.string.dt_setting_notification_ding_long_sound_msg, NotificationManager.IMPORTANCE_HIGH),
    //特别关注消息
    Message_Vip("dt_msg_vip", DtChannelGroup.Message, R.string.dt_setting_notification_special_msg, NotificationManager.IMPORTANCE_HIGH),
    /**
     * Each _IM entry has its own id but the same group, name string and importance as its plain
     * counterpart. DtChannelUtils.getChannelForType picks it when the sound is Sound_IM_DEFAULT,
     * and getSettingModel gives both the same settings key.
     */
    Message_Vip_IM("dt_msg_vip_im", DtChannelGroup.Message, R.string.dt_setting_notification_special_msg, NotificationManager.IMPORTANCE_HIGH),
    //@我的消息
    Message_At_Me("dt_msg_at_me", DtChannelGroup.Message, R.string.and_setting_notification_atme_msg, NotificationManager.IMPORTANCE_HIGH),
    Message_At_Me_IM("dt_msg_at_me_im", DtChannelGroup.Message, R.string.and_setting_notification_atme_msg, NotificationManager.IMPORTANCE_HIGH),
    //红包消息
    Message_Red_Packet("dt_msg_red_packet", DtChannelGroup.Message, R.string.dt_setting_notification_redenvelop_msg, NotificationManager.IMPORTANCE_HIGH),
    Message_Red_Packet_IM("dt_msg_red_packet_im", DtChannelGroup.Message, R.string.dt_setting_notification_redenvelop_msg, NotificationManager.IMPORTANCE_HIGH),

    //邮箱
    Mail("dt_mail", DtChannelGroup.Message, R.string.dt_channel_mail, NotificationManager.IMPORTANCE_HIGH),
    //日历
    Calendar("dt_calendar", DtChannelGroup.Other, R.string.dt_channel_calendar, NotificationManager.IMPORTANCE_HIGH),
    //同事
    Contact("dt_contact", DtChannelGroup.Other, R.string.dt_channel_contact, NotificationManager.IMPORTANCE_HIGH),
    //考勤
    Attendance("dt_attendance", DtChannelGroup.Other, R.string.dt_channel_attendance, NotificationManager.IMPORTANCE_HIGH),
    //下载
    Download("dt_download", DtChannelGroup.Other, R.string.dt_im_notification_group_other, NotificationManager.IMPORTANCE_LOW),
    //消息通知
    Focus("dt_focus", DtChannelGroup.Other, R.string.dt_channel_focus, NotificationManager.IMPORTANCE_HIGH),
    //电话来电提醒。
    Telephone("dt_telephone", DtChannelGroup.Other, R.string.dt_channel_telephony, "call"),
    /**
     * Like Telephone above, this uses the four-argument overload whose last argument is a String,
     * so importance is HIGH and category is "call". An int in that position would select the
     * importance overload instead.
     */
    TelephoneMute("dt_telephone_mute", DtChannelGroup.Other, R.string.dt_channel_telephony_online, "call"),

    Mute("mute", DtChannelGroup.Mute, R.string.silence_mode, NotificationManager.IMPORTANCE_LOW),

    /**
     * With the three-argument constructor, importance is HIGH, category is "msg" and version is 1.
     */
    Voice_Shorthand("voice_shorthand", DtChannelGroup.Other, R.string.dt_channel_doc_voice_recorder),

    /**
     * The XPN entries use the seven-argument constructor: sound name "general", an explicit
     * vibrate flag, version 2 and the default category "msg".
     */
    XPN_MESSAGE("xpn_message", DtChannelGroup.Other, R.string.dt_xpn_message_channel_title, NotificationManager.IMPORTANCE_HIGH, "general", true, 2),
    XPN_NEGATIVE("xpn_negative", DtChannelGroup.Other, R.string.dt_xpn_negative_channel_title, NotificationManager.IMPORTANCE_DEFAULT, "general", false, 2),
    XPN_NOTICE("xpn_notice", DtChannelGroup.Other, R.string.dt_xpn_notice_channel_title, NotificationManager.IMPORTANCE_HIGH, "general", true, 2),
    ;

    private final String id;
    final DtChannelGroup group;
    final @StringRes
    int nameRes;
    final int importance;
    final String soundName;
    /**
     * Boxed. Every entry built without an explicit flag stores null here rather than false.
     */
    final Boolean vibrate;
    final int version;
    public final String category;

    DtChannel(String id, DtChannelGroup group, @StringRes int nameRes, int importance, String soundName, Boolean vibrate, int version, String category) {
        this.id = id;
        this.group = group;
        this.nameRes = nameRes;
        this.importance = importance;
        this.soundName = soundName;
        this.vibrate = vibrate;
        this.version = version;
        this.category = category;
    }

    DtChannel(String id, DtChannelGroup group, @StringRes int nameRes, int importance, String soundName, Boolean vibrate, int version) {
        this(id, group, nameRes, importance, soundName, vibrate, version, "msg");
    }

    DtChannel(String id, DtChannelGroup group, @StringRes int nameRes, int importance, String category) {
        this(id, group, nameRes, importance, null, null, 1, category);
    }

    DtChannel(String id, DtChannelGroup group, @StringRes int nameRes, String category) {
        this(id, group, nameRes, NotificationManager.IMPORTANCE_HIGH, null, null, 1, category);
    }

    DtChannel(String id, DtChannelGroup group, @StringRes int nameRes, int importance) {
        this(id, group, nameRes, importance, null, null, 1, "msg");
    }

    /**
     * Routes through the String-category overload, which gives importance HIGH and category "msg".
     */
    DtChannel(String id, DtChannelGroup group, @StringRes int nameRes) {
        this(id, group, nameRes, NotificationManager.IMPORTANCE_HIGH, "msg");
    }

    /**
     * Returns the id passed to the constructor, e.g. "dt_msg" for Message.
     */
    public String getChannelId() {
        return id;
    }

}
