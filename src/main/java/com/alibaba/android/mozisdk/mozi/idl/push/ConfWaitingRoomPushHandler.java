/*
 * Turns waiting-room member status pushes into bus events. handlePush walks each non-null model in
 * list order and builds one log line listing that model's members. It then posts a
 * ConfWaitingRoomPushEvent carrying the room id, change scene and member list to the shared
 * ConfEventBus, so each model yields exactly one event.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMemberInfo;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMemberStatusPushModel;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import java.util.List;

import unnamed.ConfEventBus;

public class ConfWaitingRoomPushHandler extends PushHandler<MoziWaitingRoomMemberStatusPushModel> {

    public static final String TAG = "ConfWaitingRoomPushHandler";

    public ConfWaitingRoomPushHandler() {
        // Registers with PushHandler under code 11, with the model class used for this push
        // payload.
        super(11, MoziWaitingRoomMemberStatusPushModel.class);
    }

    @Override
    public void handlePush(List<MoziWaitingRoomMemberStatusPushModel> models, long time) {
        if (CollectionUtils.isEmpty(models)) {
            return;
        }
        for (MoziWaitingRoomMemberStatusPushModel model : models) {
            // A null model is skipped; models after it in the same list are still posted.
            if (model == null) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            // A null member list is logged as "null list", but the event is still posted, with
            // waitingMembers set to null.
            if (model.members == null) {
                sb.append("null list");
            } else {
                for (MoziWaitingRoomMemberInfo o : model.members) {
                    if (o == null) {
                        continue;
                    }
                    // A comma goes only between entries, and null members are skipped, so no empty
                    // brackets appear. For example, two members log as "[uid=1
                    // showJoinNotice=true],[uid=2 showJoinNotice=false]".
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append('[');
                    sb.append(formatMemberInfo(o));
                    sb.append(']');
                }
            }


            // This is logged through logError on every push, not only when something fails.
            TraceUtil.logError(TAG, StringUtil.concat("receive waiting room push, changeScene = ",
                    String.valueOf(model.changeScene), ", members = ", sb.toString(), ", confId = ", model.roomId));
            ConfPushEvent.ConfWaitingRoomPushEvent pushEvent = new ConfPushEvent.ConfWaitingRoomPushEvent();
            pushEvent.roomId = model.roomId;
            pushEvent.changeScene = model.changeScene;
            // The event holds the model's own list reference, including any null members that the
            // log loop skipped.
            pushEvent.waitingMembers = model.members;
            ConfEventBus.Holder.getInstance().post(pushEvent);
        }
    }

    public final String formatMemberInfo(MoziWaitingRoomMemberInfo o) {
        return "uid=" + o.uid + " showJoinNotice=" + o.showJoinNotice;
    }
}
