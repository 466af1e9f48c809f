/*
 * Receives pushes on the failover topic, logs how many data entries each one carries, and enqueues
 * it on ConcurrentSyncService. The callback is first passed to SyncMonitor.trackStatus along with
 * the FAIL_OVER type name and the model. The queue receives the model together with whatever
 * trackStatus returns.
 */
package com.alibaba.wukong.sync.failover;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.SyncType;

import unnamed.ConcurrentSyncService;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SyncMonitor;
import unnamed.TopicMessageHandler;

public final class SyncFailOverHandler extends TopicMessageHandler<SyncPushModel> {

    public SyncFailOverHandler() {
        super("failover", SyncPushModel.class);
    }

    @Override
    public void handle(@Nullable SyncPushModel model, @Nullable Callback callback) {
        final StringBuilder append = new StringBuilder().append("[SyncFailOverHandler] onReceived, model.data.size=");
        // If any link in model.syncPushPackage.data is null, the ternary yields a null Integer,
        // which StringBuilder appends as the text null. A push with three entries logs size=3.
        TraceUtils.logSyncSdk(TAG,
                append
                        .append(model != null && model.syncPushPackage != null
                                && model.syncPushPackage.data != null ?
                                Integer.valueOf(model.syncPushPackage.data.size()) : null)
                        .toString(), "base");

        // hand the push to the concurrent sync queue, tracked as FAIL_OVER
        ConcurrentSyncService.INSTANCE.enqueue(
                model,
                SyncMonitor.getInstance().trackStatus(
                        SyncType.FAIL_OVER.name(),
                        model,
                        callback
                )
        );
    }

    @Deprecated
    @NonNull
    public static final String TAG = "SyncFailOverHandler";

    public static final class Marker2 {
        public Marker2() {
        }

        public Marker2(DefaultConstructorMarker constructorMarker) {
        }

        public Marker2(int i) {
        }
    }

    @NonNull
    public static final SyncFailOverHandler.Marker2 marker = new SyncFailOverHandler.Marker2(0);
}
