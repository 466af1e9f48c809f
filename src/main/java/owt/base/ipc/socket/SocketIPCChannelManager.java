/*
 * Creates IPC channels over local sockets, either as a dedicated socket per channel or multiplexed
 * over one shared server and client pair. Each side listens on "<name>-host" or "<name>-remote"
 * and sends to the other, so the two ends must be built with opposite isHost values. Multiplexed
 * channel ids carry a payload number after "@@", and connectChannel parses that number to choose a
 * shared sender. Ids without a payload number get a dedicated SocketPacketSender whose address is
 * the id itself. Receivers are kept by id until they are unregistered.
 */
package owt.base.ipc.socket;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import owt.base.ipc.Callback;
import owt.base.ipc.CallbackUtils;
import owt.base.ipc.IPCChannelManager;
import owt.base.ipc.IPCClient;
import owt.base.ipc.IPCServer;
import owt.base.log.OwtLog;

import unnamed.StringConcat;
import unnamed.StringConcatUtils;
import unnamed.StringIntConcat;

public class SocketIPCChannelManager implements IPCChannelManager {
    public static final String TAG = "SocketIPCChannelManager";

    private Map<String, IPCServer> mChannelReceivers;

    private SocketServer mSharedSocketServer;
    private ISharedSocketClient mSharedSocketClient;
    private AtomicInteger mPayload;
    private AtomicInteger mId;

    public SocketIPCChannelManager(String channelName, boolean isHost) {
        String hostName = StringConcatUtils.concat(channelName, "-host");
        String remoteName = StringConcatUtils.concat(channelName, "-remote");
        // The shared server starts with a 4 MB read buffer and grows it if a larger packet
        // arrives.
        mSharedSocketServer = SocketServer.create(isHost ? hostName : remoteName, "IPC-Server", 4 * 1024 * 1024);
        mSharedSocketClient = new SyncSharedSocketClient(isHost ? remoteName : hostName);
        mPayload = new AtomicInteger();
        mId = new AtomicInteger();
        mChannelReceivers = new ConcurrentHashMap<>();
    }

    private String combinePayload(String channelId, int payload) {
        return StringIntConcat.join(channelId, "@@", payload);
    }

    private int splitPayload(String compositeId) {
        String[] strings = compositeId.split("@@");
        if (strings != null && strings.length == 2) {
            return Integer.parseInt(strings[1]);
        }
        return -1;
    }

    @Override
    public void close() {
        mSharedSocketClient.close();
        mSharedSocketServer.close();
    }

    @Override
    public void connectChannel(String channelId, Callback<IPCClient> callback) {
        int payload;
        try {
            // A non-numeric suffix makes parseInt throw, and that is reported to the callback as a
            // failure.
            payload = splitPayload(channelId);
        } catch (Throwable throwable) {
            OwtLog.logThrowable(TAG, throwable);
            CallbackUtils.onFail(callback, 0, "invalid " +
                    "channel payload : " + throwable.getMessage());
            return;
        }
        // A result of -1 means the id has no payload number, so it is used as the address of a
        // dedicated receiver socket.
        if (payload == -1) {
            CallbackUtils.onSuccess(callback, new SocketPacketSender(channelId));
        } else {
            CallbackUtils.onSuccess(callback, new SharedSocketPacketSender(payload,
                    mSharedSocketClient));
        }
    }

    @Override
    public String registerChannel(String channelId, IPCServer.PacketSink sink, int bufferSize,
                                  boolean enableMultiplex) {
        String receiverId;
        IPCServer receiver;
        if (enableMultiplex) {
            // Payload numbers start at 1 and are unique within this manager, so they never equal
            // the -1 that dedicated senders use.
            int payload = mPayload.incrementAndGet();
            receiverId = combinePayload(channelId, payload);
            receiver = new SharedSocketPacketReceiver(mSharedSocketServer, payload);
        } else {
            String id = StringConcat.concatWithInt(channelId, mId.incrementAndGet());
            // The random UUID prefix keeps the dedicated socket address distinct even when
            // channelId repeats.
            receiverId = UUID.randomUUID().toString() + id;
            receiver = SocketPacketReceiver.create(receiverId, "IPC-Server-" + id, bufferSize);
        }
        // If no receiver was made, the id is still returned, but nothing is stored and the sink
        // gets no packets.
        if (receiver != null) {
            receiver.setPacketSink(sink);
            mChannelReceivers.put(receiverId, receiver);
        }
        return receiverId;
    }

    @Override
    public void unregisterChannel(String channelId) {
        if (channelId == null) {
            return;
        }
        // Only ids returned by registerChannel are found; any other id is ignored.
        IPCServer receiver = mChannelReceivers.remove(channelId);
        if (receiver != null) {
            receiver.close();
        }
    }
}
