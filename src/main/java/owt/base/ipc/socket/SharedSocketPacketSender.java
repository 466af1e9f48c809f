/*
 * Adapts a shared socket client to IPCClient by tagging every write with one fixed payload number,
 * so many senders can share a single connection and the receiving server can route each packet by
 * that number.
 */
package owt.base.ipc.socket;

import owt.base.ipc.IPCClient;

class SharedSocketPacketSender implements IPCClient {
    private int mPayload;
    private ISharedSocketClient mSocketClient;

    public SharedSocketPacketSender(int payload, ISharedSocketClient socketClient) {
        mPayload = payload;
        mSocketClient = socketClient;
    }

    @Override
    public void write(byte[] bytes, int offset, int size, byte[] parameter) {
        mSocketClient.write(mPayload, bytes, offset, size, parameter);
    }

    @Override
    public void write(byte[] bytes, int offset, int size) {
        write(bytes, offset, size, null);
    }

    /**
     * Does nothing because the shared client is closed by SocketIPCChannelManager.close, not by
     * each sender.
     */
    @Override
    public void close() {
    }
}
