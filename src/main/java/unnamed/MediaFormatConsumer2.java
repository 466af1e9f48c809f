package unnamed;

import android.media.MediaFormat;
import java.util.function.BiConsumer;

public final class MediaFormatConsumer2 implements BiConsumer {
    public final RecorderModel target;

    public MediaFormatConsumer2(RecorderModel recorderModel) {
        this.target = recorderModel;
    }

    public static BiConsumer create(RecorderModel recorderModel) {
        return new MediaFormatConsumer2(recorderModel);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // Throws ClassCastException unless given an AudioListener and a MediaFormat; getClass()
        // throws NullPointerException if the target is null.
        RecorderModel recorderModel = this.target;
        AudioListener audioListener = (AudioListener) obj;
        MediaFormat mediaFormat = (MediaFormat) obj2;
        recorderModel.getClass();
    }
}
