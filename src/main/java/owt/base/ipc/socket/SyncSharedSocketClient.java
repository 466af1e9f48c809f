package owt.base.ipc.socket;

/**
 * Shared socket client that writes on the caller's thread; writes of several channels are
 * serialized so packets do not interleave.
 */
class SyncSharedSocketClient implements ISharedSocketClient {
    private final SocketClient mSocketClient;

    public SyncSharedSocketClient(String socketAddress) {
        mSocketClient = SocketClient.create(socketAddress);
    }

    @Override
    public synchronized void write(int payload, byte[] bytes, int offset, int size, byte[] parameter) {
        mSocketClient.write(payload, bytes, offset, size, parameter);
    }

    @Override
    public void close() {
        mSocketClient.close();
    }
}
