/*
 * Sends packets to a dedicated receiver socket whose address is the channel id, marking every
 * frame with payload -1 because the connection carries only this channel. Unlike the shared
 * sender, close releases its own socket client.
 */
package owt.base.ipc.socket;

import owt.base.ipc.IPCClient;

class SocketPacketSender implements IPCClient {

    private SocketClient mSocketClient;

    public SocketPacketSender(String socketAddress) {
        mSocketClient = new SocketClient(socketAddress);
    }

    @Override
    public void write(byte[] bytes, int offset, int size, byte[] parameter) {
        mSocketClient.write(-1, bytes, offset, size, parameter);
    }

    @Override
    public void write(byte[] bytes, int offset, int size) {
        write(bytes, offset, size, null);
    }

    @Override
    public void close() {
        mSocketClient.close();
    }
}
