package unnamed;

import java.nio.ByteBuffer;

/**
 * Takes the audio a p2p media forward pulls every 10 ms (P2PMediaForwardServiceImpl's forward
 * session), and is released when the forward stops.
 */
public interface AudioRecordSink {
    void onAudioRecorded(ByteBuffer buffer);

    void release();
}
