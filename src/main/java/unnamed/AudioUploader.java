package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;

/**
 * The rich editor's audio counterpart of ImageProcessor: chosen audio comes back to its chooser
 * through Callback (errors through the loader's ErrorListener).
 */
public final class AudioUploader {
    private AudioUploader() {
    }

    public interface Callback extends MediaLoader.ErrorListener {
        void onAudioReady(@NonNull RTAudio audio);
    }
}
