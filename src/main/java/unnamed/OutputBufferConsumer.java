/*
 * Receives a decoder b object through setOutputBuffer; @Keep stops shrinking from removing it.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.decoder.b;

@Keep
public interface OutputBufferConsumer {
    void setOutputBuffer(b outputBuffer);
}
