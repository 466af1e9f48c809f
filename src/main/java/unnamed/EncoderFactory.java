package unnamed;

import android.media.MediaFormat;

import java.io.IOException;

/**
 * Creates the video encoder for an output format: a CodecHolder (MediaCodec) or the software
 * x264 encoder.
 */
public interface EncoderFactory {
    Object createEncoder(MediaFormat format) throws IOException;
}
