/*
 * Receiver of media data tagged by ssrc, with start, state, stop and release calls.
 */
package unnamed;

public interface MediaSink {
    void start();

    void setState(int state);

    void onData(int ssrc, byte[] data);

    void stop();

    void release();
}
