/*
 * BiConsumer bound to a RecorderModel, built through create or the constructor, whose accept
 * expects an AudioListener and a MediaFormat.
 */
package unnamed;

import android.media.MediaFormat;
import java.util.function.BiConsumer;

public final class MediaFormatConsumer implements BiConsumer {
    public final RecorderModel recorder;

    public MediaFormatConsumer(RecorderModel recorder) {
        this.recorder = recorder;
    }

    public static BiConsumer create(RecorderModel recorder) {
        return new MediaFormatConsumer(recorder);
    }

    @Override
    public void accept(Object listenerObject, Object formatObject) {
        RecorderModel recorder = this.recorder;
        // Either cast throws ClassCastException if accept receives other types.
        AudioListener audioListener = (AudioListener) listenerObject;
        MediaFormat mediaFormat = (MediaFormat) formatObject;
        // Only checks that the recorder is present; the arguments are not used further.
        ((Object) recorder).getClass();
    }
}
