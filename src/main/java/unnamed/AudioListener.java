package unnamed;

import android.media.MediaFormat;
import java.util.function.BiConsumer;

/**
 * The recorder's audio capture device (AudioCaptureDevice): started and stopped with the
 * recording, told the audio format per channel, and writing its captured PCM through asSink().
 * The listeners hear the format once capture runs, and any failure.
 */
public interface AudioListener {
    void setListener(BiConsumer<AudioListener, MediaFormat> listener);

    void setErrorListener(TriConsumer<AudioListener, MediaFormat, Throwable> listener);

    void setEnabled(boolean enabled);

    void start();

    void stop();

    ByteBufferWriter asSink();

    void close();

    MediaFormat getFormat();

    boolean isFormatReady();

    void onFormatChanged(int channel, MediaFormat format);
}
