package owt.base.ipc;

/**
 * Makes the packet channels of an IPCContext: registerChannel opens a receiving end and returns
 * the id that the other process passes to connectChannel to get the sending end.
 */
public interface IPCChannelManager {
    void connectChannel(String channelId, Callback<IPCClient> callback);

    String registerChannel(String channelId, IPCServer.PacketSink sink, int bufferSize, boolean enableMultiplex);

    void unregisterChannel(String channelId);

    void close();
}
