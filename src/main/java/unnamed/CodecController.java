package unnamed;

import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Only the calls are fixed here; implementations define indices and messages.
 */
public interface CodecController {

    ByteBuffer getInputBuffer(int i);

    ByteBuffer getOutputBuffer(int i);

    Surface start();

    void stop();

    void sendMessage(int i);

    void queueInput(int index, long timestamp);
}
