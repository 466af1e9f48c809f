/*
 * Turns room migration pushes, registered with PushHandler under 9, into ConfMigrateRoomPushEvent
 * objects on the conference event bus. For each non-null model in a non-empty batch, it logs the
 * migrate type, execution delay and conference id. It then posts an event with the conference id,
 * the migrate type as newRoomId and the delay as migrateTime.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziMigrateRoomPushModel;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import java.util.List;

import unnamed.ConfEventBus;

public class ConfMigrateMsgPushHandler extends PushHandler<MoziMigrateRoomPushModel> {
    public static final String TAG = "ConfMigrateMsgPushHandler";

    public ConfMigrateMsgPushHandler() {
        super(9, MoziMigrateRoomPushModel.class);
    }

    @Override
    public void handlePush(List<MoziMigrateRoomPushModel> migrateRoomPushModels, long syncSrvTimeStampMillis) {
        // Null or empty batches post nothing and log nothing.
        if (!CollectionUtils.isEmpty(migrateRoomPushModels)) {
            for (MoziMigrateRoomPushModel moziMigrateRoomPushModel : migrateRoomPushModels) {
                if (moziMigrateRoomPushModel != null) {
                    // Logged through logError for every push. String.valueOf writes null fields as
                    // "null" rather than failing.
                    TraceUtil.logError(TAG, StringUtil.concat("receive migrate msg push, type = ",
                            String.valueOf(moziMigrateRoomPushModel.migrateType),
                            ", execDelay = ", String.valueOf(moziMigrateRoomPushModel.execDelayTimeMillis),
                            ", confId = ", moziMigrateRoomPushModel.conferenceId));

                    ConfPushEvent.ConfMigrateRoomPushEvent confMigrateRoomPushEvent = new ConfPushEvent.ConfMigrateRoomPushEvent();
                    confMigrateRoomPushEvent.conferenceId = moziMigrateRoomPushModel.conferenceId;
                    // The event's newRoomId receives migrateType unchanged; no room id is looked
                    // up here.
                    confMigrateRoomPushEvent.newRoomId = moziMigrateRoomPushModel.migrateType;
                    // migrateTime gets the delay value as sent, not a time computed from it.
                    confMigrateRoomPushEvent.migrateTime = moziMigrateRoomPushModel.execDelayTimeMillis;
                    ConfEventBus.Holder.getInstance().post(confMigrateRoomPushEvent);
                }
            }
        }
    }
}
