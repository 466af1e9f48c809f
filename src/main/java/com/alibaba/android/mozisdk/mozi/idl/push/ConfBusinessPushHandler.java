/*
 * Handles conference business pushes on mozi.channel, type 101013, by function type. Only TIMER is
 * acted on: each TIMER push with timer data becomes a ConfTimerPushEvent posted to the conference
 * event bus. Other types, and TIMER pushes without data, are logged and skipped, and null entries
 * are skipped silently. The ack is flushed once per call, either after the loop or at once for an
 * empty batch.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness.MoziConfBusinessPushModel;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

import unnamed.ConfEventBus;
import android.annotation.Nullable;

public class ConfBusinessPushHandler extends SyncDataHandler<MoziConfBusinessPushModel>{
    public static final String TAG = "ConfBusinessPushHandler";
    /**
     * Compared as TYPE_TIMER.equals(...), so a null functionType falls into the unknown-type
     * branch instead of throwing.
     */
    public static final String TYPE_TIMER = "TIMER";

    public ConfBusinessPushHandler(){
        super("mozi.channel", 101013, MoziConfBusinessPushModel.class);
    }

    @Override
    public void onReceived(@Nullable List<MoziConfBusinessPushModel> list, @Nullable SyncAck syncAck) {
        // An empty or null batch is still acknowledged before returning.
        if (list == null || list.isEmpty()) {
            if (syncAck != null) {
                syncAck.flush();
            }
            return;
        }

        for (MoziConfBusinessPushModel pushModel : list) {
            if (pushModel == null) {
                continue;
            }

            if (TYPE_TIMER.equals(pushModel.functionType)) {
                if (pushModel.timerData == null) {
                    DDLog.warning(TAG, "TIMER push without timerData, confId=" + pushModel.conferenceId);
                    // Only this entry is skipped; the rest of the batch is still processed.
                    continue;
                }
                ConfPushEvent.ConfTimerPushEvent event = new ConfPushEvent.ConfTimerPushEvent();
                event.conferenceId = pushModel.conferenceId;
                event.timerPush = pushModel.timerData;
                ConfEventBus.Holder.getInstance().post(event);
            } else {
                DDLog.warning(TAG, "unknown functionType=" + pushModel.functionType + ", confId=" + pushModel.conferenceId);
            }
        }

        // Reached after every entry, including skipped ones, so the whole batch is acknowledged
        // together.
        if (syncAck != null) {
            syncAck.flush();
        }
    }
}
