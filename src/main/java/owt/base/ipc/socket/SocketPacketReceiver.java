package owt.base.ipc.socket;

import owt.base.ipc.IPCServer;

/**
 * A channel with a socket server of its own; its SocketPacketSender writes every packet with
 * payload -1.
 */
class SocketPacketReceiver implements IPCServer {
    private static final int PAYLOAD = -1;
    private final SocketServer mServer;

    private SocketPacketReceiver(SocketServer server) {
        mServer = server;
    }

    /** Null when the socket address cannot be bound. */
    public static SocketPacketReceiver create(String address, String threadName, int bufferSize) {
        SocketServer server = SocketServer.create(address, threadName, bufferSize);
        return server == null ? null : new SocketPacketReceiver(server);
    }

    @Override
    public void setPacketSink(PacketSink sink) {
        mServer.addPacketSink(PAYLOAD, sink);
    }

    @Override
    public void close() {
        mServer.close();
    }
}
