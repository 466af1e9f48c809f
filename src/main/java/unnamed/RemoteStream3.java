package unnamed;

import java.util.concurrent.Executor;

import org.webrtc.mozi.MediaStream;

import owt.base.RemoteStream;

/**
 * The other side's stream of a one-to-one (P2P) call: the engine's MediaStream the peer
 * connection added, under the call id; mediaFlag is the channel's media switch at that time.
 * Observers hear of it on the executor the channel hands over.
 */
public class RemoteStream3 extends RemoteStream {
    public final boolean mediaFlag;
    public Executor executor;

    public RemoteStream3(String callId, MediaStream mediaStream, boolean mediaFlag) {
        super(mediaStream != null ? mediaStream.getId() : callId, callId);
        this.mediaStream = mediaStream;
        this.mediaFlag = mediaFlag;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }
}
