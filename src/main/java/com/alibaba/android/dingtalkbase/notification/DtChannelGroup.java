/*
 * Defines the four notification channel groups, each with an id string and a display-name string
 * resource; every DtChannel entry names one of them as its group.
 */
package com.alibaba.android.dingtalkbase.notification;

import com.alibaba.android.dingtalkbase.R;

import androidx.annotation.StringRes;

public enum DtChannelGroup {
    Message("dt_group_msg", R.string.and_notification_chat),
    Group_Customize("dt_group_customize", R.string.dt_im_group_sound_customize),
    Other("dt_group_other", R.string.dt_im_notification_group_other),
    Mute("dt_group_mute", R.string.dt_im_notification_group_mute),
    ;

    final String id;
    final @StringRes
    int nameRes;

    DtChannelGroup(String id, @StringRes int nameRes) {
        this.id = id;
        this.nameRes = nameRes;
    }

}
