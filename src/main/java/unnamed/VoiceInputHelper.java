/*
 * Holds the state of one voice-input session: the outer listener, the transcriber, the last
 * recognized text, a timeout timer and an optional typewriter processor. TranscribeListener reads
 * and writes these fields. When the feature flag is on, results pass through the processor, and
 * its textCallback forwards text to the outer listener. stop() asks the transcriber to stop, and
 * close() detaches and drops it.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;

public class VoiceInputHelper {
    public static final String PAGE_NAME = "Page_DTGlobalKeyboardInput";
    public static final int STATE_ACTIVE = 1;
    public static final String TAG = "VoiceInput";
    public static final String HELPER_TAG = "VoiceInputHelper";
    public static final int TIMEOUT_MS = 60000;
    public Activity activity;
    public VoiceTranscriberInterface.OnFunctionListener listener;
    public String lastResult;
    public TimeoutTimer timeoutTimer;
    public VoiceTranscriberInterface transcriber;
    public TypewriterEffect textProcessor = null;
    public StringCallback2 textCallback = new StringCallback2() {
        @Override
        public void onText(@NonNull CharSequence textResult) {
            VoiceTranscriberInterface.OnFunctionListener listener = VoiceInputHelper.this.listener;
            if (listener != null) {
                // The text must be a String; any other CharSequence type would make this cast
                // throw.
                listener.onResult((String) textResult);
            }
        }
    };

    public VoiceInputHelper(Activity activity2, VoiceTranscriberInterface.OnFunctionListener listener2) {
        this.activity = activity2;
        this.listener = listener2;
        // The 60000 ms timeout is the same value as TIMEOUT_MS.
        this.timeoutTimer = new TimeoutTimer("a2t.audioInput.frame", 60000);
        // If the flag is off, the processor stays null and TranscribeListener sends results
        // straight to the outer listener.
        if (BaseGrayUtil.isVoiceTranscribeUiOptEnabled()) {
            this.textProcessor = new TypewriterEffect(this.textCallback);
        }
    }

    public void stop() {
        // Any Throwable from stopping is logged rather than rethrown, so callers never have to
        // handle a failure to stop.
        try {
            if (this.transcriber != null) {
                trace("voiceInput stop");
                this.transcriber.stop();
            }
        } catch (Throwable e) {
            trace("errorMessage " + e.getMessage());
        }
    }

    public void close() {
        unregisterTimer();
    }

    public final void unregisterTimer() {
        resetTranscriber();
        if (this.transcriber != null) {
            this.transcriber.setAudioSource(this.timeoutTimer);
        }
    }

    public final void resetTranscriber() {
        if (this.transcriber != null) {
            this.transcriber.setListener(null);
        }
        IMInterface.getInstance();
        this.transcriber = null;
        trace("errorMessage Init error. No voice transcriber instance.");
    }

    public final void clearResult() {
        this.lastResult = "";
    }

    public static void trace(String info) {
        // TextUtils.isEmpty treats null as empty, so null and empty messages are both skipped.
        if (!TextUtils.isEmpty(info)) {
            TraceUtils.trace(TAG, HELPER_TAG, info);
        }
    }
}
