/*
 * Receives batches of real-time speech results through a sync handler, flushes the batch's ack,
 * turns every model into a RealTimeSpeechResultObject and hands it to the shared
 * VoiceTranslateDispatcher tagged Source.Para. RealTimeVoiceTranslatePushHandler feeds the same
 * dispatcher with single topic messages, so the Source value is what tells the two delivery paths
 * apart.
 */
package com.alibaba.android.dingtalkbase.translate.handler;

import com.alibaba.android.dingtalkbase.translate.listener.IVoiceTranslateListener;
import com.alibaba.android.dingtalkbase.translate.model.RealTimeSpeechResultModel;
import com.alibaba.android.dingtalkbase.translate.obj.RealTimeSpeechResultObject;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.TypedSyncHandler;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.VoiceTranslateDispatcher;

public final class RealTimeVoiceTranslateParaHandler extends TypedSyncHandler<RealTimeSpeechResultModel> {
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @Deprecated
    @NonNull
    public static final String TAG = "RealTimeVoiceTranslateParaHandler";

    /**
     * The class argument must stay in step with the generic parameter RealTimeSpeechResultModel;
     * the other arguments go to TypedSyncHandler as given.
     */
    public RealTimeVoiceTranslateParaHandler() {
        super("50", 50000, RealTimeSpeechResultModel.class, false);
    }

    /**
     * Flushes the ack before anything is dispatched, even when the batch is null or empty. Every
     * model of a non-empty batch reaches the dispatcher in order, tagged Source.Para.
     */
    @Override
    public void onReceived(@Nullable List<RealTimeSpeechResultModel> list, @Nullable SyncAck ack) {
        Collection collection;
        TraceUtils.trace("translate", TAG, "RealTimeVoiceTranslateParaHandler onReceived");
        if (ack != null) {
            ack.flush();
        }
        // An empty list is treated like null, so the loop below runs only for a batch holding at
        // least one model; the double negation reads as list.isEmpty().
        if (list == null || !(!list.isEmpty())) {
            collection = null;
        } else {
            collection = list;
        }
        if (collection != null) {
            for (RealTimeSpeechResultModel model : list) {
                // A null entry in the list becomes a null result from fromModel and is still
                // dispatched.
                VoiceTranslateDispatcher.DEFAULT.notifyResult(RealTimeSpeechResultObject.Companion.fromModel(model), IVoiceTranslateListener.Source.Para);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
