package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

/**
 * A created MediaCodec with the format it was configured with, handed to the node that drives it.
 */
public final class CodecHolder {
    public final MediaCodec codec;
    public final MediaFormat format;

    public CodecHolder(MediaCodec codec, MediaFormat format) {
        this.codec = codec;
        this.format = format;
    }

    public MediaCodec getCodec() {
        return codec;
    }

    public MediaFormat getFormat() {
        return format;
    }
}
