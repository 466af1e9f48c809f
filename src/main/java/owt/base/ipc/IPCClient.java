package owt.base.ipc;

/**
 * The sending end of a channel: each write is one packet (bytes plus optional parameter bytes).
 */
public interface IPCClient {
    void write(byte[] bytes, int offset, int size, byte[] parameter);

    void write(byte[] bytes, int offset, int size);

    void close();
}
