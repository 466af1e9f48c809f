package owt.base.ipc;

/**
 * The receiving end of a channel: hands each packet that arrives to its sink.
 */
public interface IPCServer {

    interface PacketSink {
        void onPacket(byte[] bytes, int offset, int size, byte[] parameter);
    }

    void setPacketSink(PacketSink sink);

    void close();
}
