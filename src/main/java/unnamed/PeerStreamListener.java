/*
 * Callback invoked with a peer connection channel and a stream from it.
 */
package unnamed;

import owt.base.api.IPeerConnectionChannel;
import owt.base.api.IStream;

public interface PeerStreamListener {
    void onStreamAvailable(IPeerConnectionChannel channel, IStream stream);
}
