/*
 * Callback for a byte range of a packet and for numbered events.
 */
package unnamed;

public interface ByteSink {
    void write(PacketInfo info, byte[] bytes, int position, int limit);
    void onEvent(int event, int level, boolean isJava, String delta);
}
