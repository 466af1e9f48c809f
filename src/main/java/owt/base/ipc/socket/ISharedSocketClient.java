package owt.base.ipc.socket;

/**
 * The one socket to the other process that all multiplexed channels write through; payload tells
 * the receiving SocketServer which channel's sink gets the packet.
 */
interface ISharedSocketClient {
    void write(int payload, byte[] bytes, int offset, int size, byte[] parameter);

    void close();
}
