package unnamed;

import com.alibaba.android.mozisdk.mozi.rpc.quic.QuicClient;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One counted hold on QuicClientPool's shared client, as acquire hands it out. release gives the
 * hold back once; a second release does nothing, so the pool's count drops once per hold.
 */
public final class QuicClientRef {
    public final QuicClient client;
    private final AtomicBoolean released = new AtomicBoolean(false);

    public QuicClientRef(QuicClient client) {
        this.client = client;
    }

    public void release() {
        if (released.compareAndSet(false, true)) {
            QuicClientPool.INSTANCE.releaseInternal(client);
        }
    }
}
