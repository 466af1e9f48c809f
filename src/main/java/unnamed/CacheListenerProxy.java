/*
 * Passes cache-hit events to the wrapped listener when it implements MtopCallback.CacheListener.
 */
package unnamed;

import mtopsdk.mtop.common.MtopCallback;

/**
 * 缓存监听代理类
 *
 */
public class CacheListenerProxy extends ListenerProxy implements MtopCallback.CacheListener {

    public static final String TAG = "mtopsdk.MtopCacheListenerProxy";


    public CacheListenerProxy(BaseCallback baseCallback) {
        super(baseCallback);
    }

    @Override
    public void onCacheHit(MtopCacheEvent event, Object baseOutDo) {
        // isCached is set only after forwarding; for any other listener type the event is dropped
        // and the flag is left unchanged.
        if (listener instanceof MtopCallback.CacheListener) {
            ((MtopCallback.CacheListener) listener).onCacheHit(event, baseOutDo);
            this.isCached = true;
        }
    }

    public CacheListenerProxy(BaseCallback baseCallback, int i) {
        super(baseCallback);
    }
}
