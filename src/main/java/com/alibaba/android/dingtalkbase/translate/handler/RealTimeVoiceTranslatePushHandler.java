/*
 * Handles single real-time speech results arriving on the topic "biz/real_time_speech_translate":
 * it answers the callback with onEmpty, then converts the model and hands it to
 * VoiceTranslateDispatcher tagged Source.Push. It matches RealTimeVoiceTranslateParaHandler except
 * that it takes one model instead of a list and uses a different Source tag.
 */
package com.alibaba.android.dingtalkbase.translate.handler;

import com.alibaba.android.dingtalkbase.translate.listener.IVoiceTranslateListener;
import com.alibaba.android.dingtalkbase.translate.model.RealTimeSpeechResultModel;
import com.alibaba.android.dingtalkbase.translate.obj.RealTimeSpeechResultObject;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.TopicMessageHandler;
import unnamed.VoiceTranslateDispatcher;

public final class RealTimeVoiceTranslatePushHandler extends TopicMessageHandler<RealTimeSpeechResultModel> {
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @Deprecated
    @NonNull
    public static final String TAG = "RealTimeVoiceTranslatePushHandler";

    public RealTimeVoiceTranslatePushHandler() {
        super("biz/real_time_speech_translate", RealTimeSpeechResultModel.class);
    }

    @Override
    public void handle(@Nullable RealTimeSpeechResultModel data, @Nullable TopicMessageHandler.Callback callback) {
        TraceUtils.trace("translate", TAG, "RealTimeVoiceTranslatePushHandler onReceived");
        if (callback != null) {
            // The callback is answered before dispatch, so it is signalled even if notifying
            // listeners fails afterwards.
            callback.onEmpty();
        }
        // There is no null check on data: a null model turns into a null result object, which is
        // still dispatched.
        VoiceTranslateDispatcher.DEFAULT.notifyResult(RealTimeSpeechResultObject.Companion.fromModel(data), IVoiceTranslateListener.Source.Push);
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
