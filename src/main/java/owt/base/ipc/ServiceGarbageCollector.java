package owt.base.ipc;

import owt.base.log.OwtLog;

/**
 * Releases services whose proxies the other process has dropped: when a proxy made by getService
 * is collected, the service id goes (one way) to the other side's Releaser, which unregisters it
 * there; startCollecting registers this side's Releaser under its fixed id.
 */
public class ServiceGarbageCollector {
    private static final String TAG = "ServiceGarbageCollector";

    public interface Releaser {
        @ClassHelper.OneWay
        void release(String serviceId);
    }

    private final IPCContext mContext;
    private final String mReleaserId;
    private Releaser mRemoteReleaser;

    public ServiceGarbageCollector(IPCContext context) {
        mContext = context;
        mReleaserId = context.generateServiceId(Releaser.class, true);
    }

    public void startCollecting() {
        mContext.registerService(Releaser.class, new Releaser() {
            @Override
            public void release(String serviceId) {
                mContext.unregisterService(serviceId);
            }
        }, true);
    }

    public void onCollected(final String serviceId) {
        if (mReleaserId.equals(serviceId)) {
            return;
        }
        mContext.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mRemoteReleaser == null) {
                        mRemoteReleaser = mContext.getService(Releaser.class);
                    }
                    mRemoteReleaser.release(serviceId);
                } catch (RuntimeException e) {
                    // Not connected yet, or released: the other side has nothing to free.
                    OwtLog.logThrowable(TAG, e);
                }
            }
        });
    }
}
