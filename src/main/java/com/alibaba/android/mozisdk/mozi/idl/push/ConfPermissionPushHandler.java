/*
 * Turns each permission push from the server into a ConfPermissionPushEvent on the ConfEventBus,
 * logging a one-line summary of every permission entry first. handlePush walks the batch in order,
 * builds the summary with describePermission, then copies roomId and the permission list onto a
 * new event and posts it. The timestamp argument is not used.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziPermissionInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziPermissionPushModel;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import java.util.List;

import unnamed.ConfEventBus;

public class ConfPermissionPushHandler extends PushHandler<MoziPermissionPushModel> {

    public static final String TAG = "ConfPermissionPushHandler";

    public ConfPermissionPushHandler() {
        super(10, MoziPermissionPushModel.class);
    }

    @Override
    public void handlePush(List<MoziPermissionPushModel> pushData, long timestamp) {
        if (CollectionUtils.isEmpty(pushData)) {
            return;
        }

        for (MoziPermissionPushModel model : pushData) {
            // A null model is skipped, so models after it are still posted.
            if (model == null) {
                continue;
            }
            // Stays "null list" only when the model has no list; an empty list yields an empty
            // string instead.
            String permissionInfoList = "null list";
            if (model.permissionInfoList != null) {
                StringBuilder sb = new StringBuilder();
                for (MoziPermissionInfoModel permissionInfo : model.permissionInfoList) {
                    if (permissionInfo == null) {
                        continue;
                    }
                    // The comma goes only before the second and later bracketed entries, so two
                    // entries give "[...],[...]" with no trailing separator; null entries add
                    // nothing.
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append('[').append(describePermission(permissionInfo)).append(']');
                }
                permissionInfoList = sb.toString();
            }
            TraceUtil.logError(TAG,
                StringUtil.concat("receive permission push, roomId = ", String.valueOf(model.roomId),
                    ", permission info ".concat(permissionInfoList)));
            ConfPushEvent.ConfPermissionPushEvent event = new ConfPushEvent.ConfPermissionPushEvent();
            event.roomId = model.roomId;
            // The same list reference is handed on with its null entries included; only the log
            // text skips them.
            event.permissionInfoList = model.permissionInfoList;
            ConfEventBus.InstanceHolder.getInstance().post(event);
        }
    }

    /**
     * Example: key "mic", no user, state 1, subState 0 gives "key=mic uid=null state=1
     * substate=0"; other null fields also print as "null" through string concatenation.
     */
    public final String describePermission(MoziPermissionInfoModel permissionInfo) {
        return "key=" + permissionInfo.permissionKey + " uid=" +
            (permissionInfo.user != null ? permissionInfo.user.userId : "null") + " state=" +
            permissionInfo.state + " substate=" + permissionInfo.subState;
    }
}
