/*
 * Receives remote control messages on a sync channel and hands them, off the receiving thread, to
 * the RemoteControlListener component of the current conference session. The ack is flushed first;
 * the batch is then handled on ThreadExecutor, where the session and listener are looked up.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRemoteControlMessagePushModel;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

import android.annotation.Nullable;
import unnamed.RemoteControlListener;

public class ConfRemoteControlPushHandler extends SyncDataHandler<MoziRemoteControlMessagePushModel> {
    public ConfRemoteControlPushHandler() {
        // Not packaged (the decompiled base took false for it: SyncDataHandler's default).
        super("mozi.channel.message", 220001, MoziRemoteControlMessagePushModel.class);
    }

    @Override
    public void onReceived(@Nullable final List<MoziRemoteControlMessagePushModel> list, @Nullable SyncAck syncAck) {
        // The ack is flushed before the list is checked, so empty and null batches are
        // acknowledged too. Messages are acknowledged even if no listener ends up receiving them.
        if (syncAck != null) {
            syncAck.flush();
        }
        if (list == null || list.isEmpty()) {
            return;
        }

        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The session and listener are resolved when the task runs, not when the push
                // arrived, so a session that ends in between drops the whole batch.
                IConfSession session = ConfEngine.InstanceHolder.getInstance().getCurrentSession();
                RemoteControlListener listener = null;
                if (session != null) {
                    listener = session.getComponent(RemoteControlListener.class);
                }

                if (listener != null) {
                    // Messages reach the listener one by one in list order, null entries included.
                    for (MoziRemoteControlMessagePushModel pushModel : list) {
                        listener.onRemoteControlMessage(pushModel);
                    }
                }
            }
        });
    }
}
