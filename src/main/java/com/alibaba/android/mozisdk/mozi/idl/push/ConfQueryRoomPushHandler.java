/*
 * Converts logical-room query pushes into ConfQueryRoomPushEvent posts. handlePush skips null
 * models and passes each one to handleQueryRoom, which acts only on sub-type 0 with room info
 * present. Every other case is ignored without logging, and the timestamp argument is not used.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomPushModel;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.List;

import unnamed.ConfEventBus;

public class ConfQueryRoomPushHandler extends PushHandler<MoziQueryRoomPushModel> {
    public static final String TAG = "ConfQueryRoomPushHandler";

    /**
     * This is the only sub-type that handleQueryRoom turns into an event.
     */
    public static final int TYPE_ROOM_QUERY = 0;    //查询逻辑房间

    public ConfQueryRoomPushHandler() {
        super(7, MoziQueryRoomPushModel.class);
    }

    @Override
    public void handlePush(List<MoziQueryRoomPushModel> pushData, long timestamp) {
        if (CollectionUtils.isEmpty(pushData)) {
            return;
        }

        for (MoziQueryRoomPushModel model : pushData) {
            if (model == null) {
                continue;
            }
            handleQueryRoom(model);
        }
    }

    public final void handleQueryRoom(final MoziQueryRoomPushModel model) {
        switch (model.type) {
            case TYPE_ROOM_QUERY:
                // This return leaves only handleQueryRoom, so the loop in handlePush goes on with
                // the next model.
                if (model.roomInfo == null) {
                    return;
                }
                DDLog.info(TAG, StringUtil.concat("receive query room push",
                    ", subType: ", String.valueOf(model.type),
                    ", logicalRoomId:", model.roomInfo.logicalRoomId,
                    ", status: ", String.valueOf(model.roomInfo.roomStatus)));
                ConfPushEvent.ConfQueryRoomPushEvent queryRoompush
                    = new ConfPushEvent.ConfQueryRoomPushEvent();
                queryRoompush.queryType = ConvertUtil.toInt(model.type);
                // The room info model is passed on by reference, not copied.
                queryRoompush.roomInfo = model.roomInfo;
                ConfEventBus.InstanceHolder.getInstance().post(queryRoompush);
                break;

            // Unknown sub-types are dropped here without a log line.
            default:
                break;
        }
    }
}
