/*
 * Represents one SDK context built around a PeerConnection factory proxy and, in multi-instance
 * mode, a native OwtFactory. Construction counts contexts globally, sets OwtFactory's
 * multi-instance mode, initialises the proxy and notifies OWT observers. In single-instance mode
 * the config getters build new objects from 0 and the native handle is 0, while multi-instance
 * mode delegates to the OwtFactory. take and release toggle an in-use flag; releasing a
 * non-reusable multi-instance context also notifies observers and disposes the factory and proxy
 * two seconds later on the shared scheduler.
 */
package owt.base;

import android.content.Context;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.owtbase.OwtFactory;

import owt.base.log.OwtLog;
import owt.base.thread.ThreadHelper;

public class OWTContext {
    private final static String TAG = "OWTContext";
    /**
     * Incremented on each construction and decremented only when delayed teardown runs, so the
     * logged count tracks contexts not yet disposed.
     */
    private final static AtomicInteger sContextCount = new AtomicInteger(0);
    /**
     * When true, release keeps the factory and proxy alive and only clears the in-use flag.
     */
    private boolean mReuseEnabled;
    private boolean mTook;
    private boolean mIsMultiInst;
    private PCFactoryProxy mPCFactoryProxy;
    private OwtFactory mOwtFactory;

    public OWTContext(Context context, boolean isMultiInst) {
        OwtLog.i(TAG, "owt context initialise, cnt : " + sContextCount.incrementAndGet());
        mIsMultiInst = isMultiInst;
        // Called on every construction with this context's mode, before the factory and proxy are
        // created.
        OwtFactory.enableMultiInst(mIsMultiInst);
        if (mIsMultiInst) {
            mOwtFactory = new OwtFactory();
        }
        // The proxy receives this context before it is initialised with the application context.
        mPCFactoryProxy = new PCFactoryProxy(this);
        mPCFactoryProxy.initialise(context);
        // Observers are notified only after setup, so they receive a context whose proxy is
        // already initialised.
        OWT.getInstance().onOwtContextCreate(this);
    }

    public McsConfig getMcsConfig() {
        if (mIsMultiInst) {
            if (mOwtFactory == null) {
                OwtLog.e(TAG, "OWT instance not initialise");
            }
            return mOwtFactory.getMcsConfig();
        } else {
            // Each call builds a new object from 0 instead of caching one.
            return new McsConfig(0);
        }
    }

    public McsConfigHelper getMcsConfigHelper() {
        if (mIsMultiInst) {
            if (mOwtFactory == null) {
                OwtLog.e(TAG, "OWT instance not initialise");
            }
            return mOwtFactory.getMcsConfigHelper();
        } else {
            return new McsConfigHelper(0);
        }
    }

    public long getNativeOwtFactory() {
        if (mIsMultiInst) {
            if (mOwtFactory == null) {
                OwtLog.e(TAG, "OWT instance not initialise");
            }
            return mOwtFactory.getNativeOwtFactory();
        } else {
            return 0;
        }
    }

    public PCFactoryProxy getPCFactoryProxy() {
        return mPCFactoryProxy;
    }

    public String getSdkVersion() {
        if (mIsMultiInst) {
            if (mOwtFactory == null) {
                OwtLog.e(TAG, "OWT instance not initialised");
                return "";
            }
            // A static query, so every multi-instance context returns the same value.
            return OwtFactory.getSdkVersion();
        } else {
            return "";
        }
    }

    public boolean isTook() {
        return mTook;
    }

    public void release() {
        OwtLog.i(TAG, "owt context release, is multi inst " + mIsMultiInst + ", reuseEnabled " + mReuseEnabled);
        // Only multi-instance contexts that own a factory and have reuse disabled are torn down;
        // all others just clear the in-use flag.
        if (mIsMultiInst && mOwtFactory != null && !mReuseEnabled) {
            OWT.getInstance().onOwtContextDestroy(this);
            // Teardown waits 2000 ms, then disposes the factory before uninitialising the proxy.
            ThreadHelper.getScheduler().schedule(new Runnable() {
                @Override
                public void run() {
                    OwtLog.i(TAG, "owt context release internal, cnt " + sContextCount.decrementAndGet());
                    mOwtFactory.dispose();
                    mPCFactoryProxy.unInitialise();
                }
            }, 2000, TimeUnit.MILLISECONDS);
        }
        // Cleared at once, even though any teardown is still pending.
        mTook = false;
    }

    public void setReuseEnabled(boolean reuseEnabled) {
        mReuseEnabled = reuseEnabled;
    }

    public void take() {
        mTook = true;
    }
}
