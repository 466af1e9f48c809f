/*
 * Receives each batch of oral evaluation results from a typed sync handler and passes every result
 * to the shared OralResultDispatcher. The batch's ack is flushed first, so it is already flushed
 * before any result is dispatched, including when dispatching throws.
 */
package com.alibaba.android.dingtalkbase.oral.handler;

import com.alibaba.android.dingtalkbase.oral.model.OralEvaluationResult;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.TypedSyncHandler;

import java.util.List;

import android.annotation.NonNull;
import unnamed.OralResultDispatcher;
import android.annotation.Nullable;

public final class OralParaHandler extends TypedSyncHandler<OralEvaluationResult> {
    @NonNull
    public static final Companion companion = new Companion(0);
    @Deprecated
    @NonNull
    public static final String TAG = "OralParaHandler";

    public static final class Companion {
        public Companion() {
        }

        /**
         * The int argument is ignored; this only delegates to the no-argument constructor.
         */
        public Companion(int i) {
            this();
        }
    }

    public OralParaHandler() {
        // The result class passed here matches the type parameter, so onReceived gets lists of
        // OralEvaluationResult.
        super("55", 55000, OralEvaluationResult.class, false);
    }

    @Override
    public void onReceived(@Nullable List<OralEvaluationResult> list, @Nullable SyncAck syncAck) {
        // A trace line is written for every call, even when the list is null or empty.
        TraceUtils.trace("translate", TAG, "OralParaHandler onReceived");
        // A null ack is skipped, and the results are still dispatched.
        if (syncAck != null) {
            syncAck.flush();
        }
        // Every result of a batch is dispatched, in order
        if (list != null && !list.isEmpty()) {
            // A null or empty list dispatches nothing.
            for (OralEvaluationResult result : list) {
                OralResultDispatcher.INSTANCE.dispatch(result);
            }
        }
    }
}
