package unnamed;

import androidx.media3.decoder.b;

/**
 * Single abstract method, so a lambda can implement this callback.
 */
@Keep3
public interface OutputBufferConsumer {
    void setOutputBuffer(b outputBuffer);
}
