/*
 * Sits between the transcriber and the helper's outer listener, forwarding each event while
 * updating the helper's shared fields. A session start clears lastResult, an error drops the
 * transcriber, and a result is stored and then sent on. If a typewriter processor exists, the
 * result goes to it; otherwise it goes straight to the outer listener. A null outer listener just
 * skips forwarding.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;

public class TranscribeListener extends VoiceTranscriberInterface.OnFunctionListener {
    public final VoiceInputHelper helper;

    public TranscribeListener(VoiceInputHelper helper2) {
        this.helper = helper2;
    }

    @Override // com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface.OnFunctionListener
    public void onStart() {
        VoiceInputHelper.trace("onStartTranscribe");
        // Clearing here means text from an earlier session is not kept once a new one starts.
        this.helper.lastResult = "";
        VoiceTranscriberInterface.OnFunctionListener listener = this.helper.listener;
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override // com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface.OnFunctionListener
    public void onEnd() {
        VoiceInputHelper.trace("onStop");
        VoiceTranscriberInterface.OnFunctionListener listener = this.helper.listener;
        if (listener != null) {
            listener.onEnd();
        }
    }

    @Override // com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface.OnFunctionListener
    public void onError(int errCode, String errMsg) {
        VoiceInputHelper.trace("onRecordError: errorCode = " + errCode + ", errorMsg = " + errMsg);
        // The transcriber is reset before the outer listener runs, so inside its onError the
        // helper's transcriber field is already null.
        this.helper.resetTranscriber();
        VoiceTranscriberInterface.OnFunctionListener listener = this.helper.listener;
        if (listener != null) {
            listener.onError(errCode, errMsg);
        }
    }

    @Override // com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface.OnFunctionListener
    public void onProgress(int progress) {
        VoiceTranscriberInterface.OnFunctionListener listener = this.helper.listener;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override // com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface.OnFunctionListener
    public void onResult(@Nullable String text) {
        if (text == null) {
            VoiceInputHelper.trace("onTranscribe: result is null");
            // Null becomes an empty string, so lastResult and downstream receivers never get null.
            text = "";
        }
        this.helper.lastResult = text;
        TypewriterEffect textProcessor = this.helper.textProcessor;
        // When the processor exists, it alone gets the text here. It was built with the helper's
        // textCallback, which passes text on to the same outer listener.
        if (textProcessor != null) {
            textProcessor.setText(text);
            return;
        }
        VoiceTranscriberInterface.OnFunctionListener listener = this.helper.listener;
        if (listener != null) {
            listener.onResult(text);
        }
    }
}
