package owt.base.ipc.socket;

import owt.base.ipc.IPCServer;

/**
 * One multiplexed channel on the shared SocketServer: receives the packets sent with its payload.
 */
class SharedSocketPacketReceiver implements IPCServer {
    private final SocketServer mServer;
    private final int mPayload;

    public SharedSocketPacketReceiver(SocketServer server, int payload) {
        mServer = server;
        mPayload = payload;
    }

    @Override
    public void setPacketSink(PacketSink sink) {
        if (mServer != null) {
            mServer.addPacketSink(mPayload, sink);
        }
    }

    @Override
    public void close() {
        if (mServer != null) {
            mServer.removePacketSink(mPayload);
        }
    }
}
