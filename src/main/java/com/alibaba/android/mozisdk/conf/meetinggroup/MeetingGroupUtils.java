/*
 * Static checks for meeting group data: whether a config model is switched on, whether a group
 * model has an id, whether a status push carries one fixed code pair, and reading or writing a
 * multi-client-join value in the session's local extension.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.utils.StringUtil;

import owt.base.utils.ConvertUtil;

import android.annotation.Nullable;

public class MeetingGroupUtils {

    public static boolean isConfigEnabled(@Nullable MoziMeetingGroupConfigModel model) {
        if (model == null) {
            return false;
        }

        // Only a converted status of exactly 1 counts; a null model is off.
        return ConvertUtil.convertInteger(model.status, 0) == 1;
    }

    public static boolean isGroupEmpty(@Nullable MoziMeetingGroupModel model) {
        return model == null || TextUtils.isEmpty(model.groupId);
    }

    public static boolean isSystemStatusEvent(ConfPushEvent.ConfStatusPushEvent statusPushEvent) {
        // Both the code and the subcode must match; the code alone is not enough.
        return statusPushEvent.statusCode == 65604 && statusPushEvent.statusSubCode == 6560499;
    }

    public static boolean isMultiClientJoinEnabled(IConfSession engine) {
        // Any non-empty stored value turns the check on, whatever its content.
        return !StringUtil.isEmptyString(engine.getLocalExtension().getValue("k_local_ext_meeting_group_multi_client_join"));
    }

    public static void setMultiClientJoin(IConfSession engine, String value) {
        // A null engine is ignored here, whereas isMultiClientJoinEnabled calls straight into its
        // argument.
        if (engine == null) {
            return;
        }

        engine.getLocalExtension().setValue("k_local_ext_meeting_group_multi_client_join", value);
    }
}
