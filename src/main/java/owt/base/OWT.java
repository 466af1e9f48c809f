/*
 * A process-wide singleton that performs one-time SDK setup and hands out OWTContext instances.
 * initialise takes the instance lock, then loads native libraries, stores the application context
 * and gives it to McsConfigUtils, applies audio and WebRTC switches from OwtClientConfig, sets up
 * the root EGL context, runs queued init tasks, and marks itself initialised so later calls do
 * nothing. createOwtContext returns either a pooled context or a fresh multi-instance one,
 * depending on a config flag, while getSharedOwtContext lazily builds one shared single-instance
 * context. Contexts report their creation and destruction back through onOwtContextCreate and
 * onOwtContextDestroy, which forward each event to registered observers. Methods that build
 * contexts use the stored application context, so initialise must run first.
 */
package owt.base;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlUtil;
import org.webrtc.mozi.NativeLibraryLoader;
import org.webrtc.mozi.WebrtcGrayConfig;
import org.webrtc.mozi.voiceengine.WebRtcAudioManager;
import org.webrtc.mozi.voiceengine.WebRtcAudioUtils;

import owt.base.log.OwtLog;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class OWT {
    /**
     * INSTANCE is built when this holder class first loads, on the first getInstance call, and JVM
     * class initialisation makes that thread-safe without explicit locking.
     */
    public static final class SingleInstanceHolder {
        private final static OWT INSTANCE = new OWT();

        private SingleInstanceHolder() {
        }
    }

    public interface OwtContextObserver {
        void onOwtContextCreate(OWTContext owtContext);
        void onOwtContextDestroy(OWTContext owtContext);
    }

    private final static String TAG = "OWT";
    private OwtContextPool mContextPool;
    private NativeLibraryLoader mLibraryLoader;
    private EglBase mRootEgl;
    private Context mContext = null;
    private long mProcessStartupTime;
    /**
     * volatile so isInitialised, which reads without the lock, sees the flag once initialiseInner
     * sets it.
     */
    private volatile boolean mInitialised;
    private boolean mCacheDefaultConfig;
    private boolean mIsDebug;
    /**
     * Guarded by the instance lock in addInitTask and drained during initialise under the same
     * lock; tasks added after initialisation has completed are stored but not run, because
     * initialiseInner returns early.
     */
    private final List<Runnable> mInitTaskList = new LinkedList<>();
    private final List<OWT.OwtContextObserver> mOwtContextObservers = new CopyOnWriteArrayList<>();
    /**
     * Static and created at most once by getSharedOwtContext.
     */
    private static OWTContext sOWTContextInstance;

    public static OWT getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private OWT() {
    }

    private void initialiseInner(@NonNull Context context, @Nullable NativeLibraryLoader libraryLoader, @Nullable EglBase rootEgl) {
        // Callers hold the instance lock, so this check makes repeated or concurrent initialise
        // calls no-ops after the first completes.
        if (mInitialised) return;
        // Native libraries are loaded before any of the WebRTC classes below are configured.
        PCFactoryProxy.loadLibrary(libraryLoader, context);
        OwtLog.i(TAG, "OWT initialise");
        OwtClientConfig clientConfig = OwtClientConfig.get();
        // Only the application context is kept, and every OWTContext built later receives it.
        mContext = context.getApplicationContext();
        McsConfigUtils.setContext(mContext);
        // set gl abandon mode
        GlUtil.sAbortOnGlError = false;
        // set opensl config
        String[] opensleBlackList = clientConfig.openslesBlacklist;
        if (opensleBlackList != null) {
            // Exact, case-sensitive match of the device model; a listed model makes WebRTC avoid
            // OpenSL ES and use the Java audio path.
            if (Arrays.asList(opensleBlackList).contains(Build.MODEL)) {
                WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
            }
        }
        if (clientConfig.audioDeviceDefaultConfig != null) {
            String audioDeviceDefaultConfig = clientConfig.audioDeviceDefaultConfig;
            // "Java" disables OpenSL ES, "16K" sets the default sample rate to 16000 Hz, "Java16K"
            // does both; any other value leaves the audio defaults untouched.
            if (audioDeviceDefaultConfig.equals("Java")) {
                WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
            } else if (clientConfig.audioDeviceDefaultConfig.equals("16K")) {
                WebRtcAudioUtils.setDefaultSampleRateHz(16000);
            } else if (clientConfig.audioDeviceDefaultConfig.equals("Java16K")) {
                WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
                WebRtcAudioUtils.setDefaultSampleRateHz(16000);
            }
        }
        // Some switches are forced on, while the rest follow gray keys read from the client
        // config.
        WebrtcGrayConfig.sVideoEncoderBitrateChipAdjust = true;
        WebrtcGrayConfig.sFallbackFramerateBitrateAdjuster = clientConfig.getProperty(OwtClientConfig.GrayKey.FALLBACK_FRAME_RATE_BITRATE_ADJUSTER);
        WebrtcGrayConfig.sUseNewMethodForGetBufferFromCodec = true;
        WebrtcGrayConfig.sFixHWEncoderDecoderLogic = clientConfig.getProperty(OwtClientConfig.GrayKey.FIX_HW_CODEC_LOGIC_0818);
        WebrtcGrayConfig.sEnlargeEncoderMaxQueueSize = true;
        WebrtcGrayConfig.sHWDecoderSetTextureSizeSynchronously = clientConfig.getProperty(OwtClientConfig.GrayKey.HW_DECODER_SET_TEXTURE_SIZE_SYNC);
        WebrtcGrayConfig.sHWDecoderAdaptivePlayback = true;

        // create root egl context
        if (rootEgl != null) {
            // A caller-supplied root EGL is used as is; the shorter initialise overloads pass
            // mRootEgl, so setRootEgl before initialise supplies one too.
            mRootEgl = rootEgl;
        } else {
            mRootEgl = EglBase.create();
        }

        // Tasks run in the order they were added, after all configuration above and before the
        // initialised flag is set.
        for (Runnable runnable : mInitTaskList) {
            runnable.run();
        }
        mInitialised = true;
    }

    public void addInitTask(Runnable runnable) {
        if (runnable == null) return;
        synchronized (this) {
            mInitTaskList.add(runnable);
        }

    }

    public void addOwtContextObserver(OWT.OwtContextObserver observer) {
        // Duplicates and null are skipped; the list is copy-on-write, so notification iterates a snapshot.
        if (observer != null && !mOwtContextObservers.contains(observer)) {
            mOwtContextObservers.add(observer);
        }
    }

    // 多实例接口
    public OWTContext createOwtContext() {
        OwtLog.i(TAG, "create owt context");
        OWTContext owtContext;
        // With the no-cache flag off, contexts come from a pool created lazily with the argument
        // 2; with it on, every call builds a new multi-instance context.
        if (!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.SUPPORT_MULTI_INST_NO_CACHE)) {
            OwtLog.i(TAG, "create owt context from pool");
            // Locks on the stored application context, so initialise must have run before this
            // call.
            synchronized (mContext){
                if (mContextPool == null) {
                    mContextPool = new OwtContextPool(mContext, 2);
                }
                owtContext = mContextPool.createContext();
            }
        } else {
            OwtLog.i(TAG, "create owt context, create new context");
            owtContext = new OWTContext(mContext, true);
        }

        // Marks the context as in use; OWTContext.release clears the mark.
        owtContext.take();
        return owtContext;
    }

    public Context getContext() {
        return mContext;
    }

    public long getProcessStartupTime() {
        return mProcessStartupTime;
    }

    public EglBase getRootEgl() {
        return mRootEgl;
    }

    public OWTContext getSharedOwtContext() {
        synchronized (this) {
            // Built with isMultiInst false, so it has no native factory and its config getters
            // return default objects.
            if (sOWTContextInstance == null) {
                sOWTContextInstance = new OWTContext(mContext, false);
            }
            return sOWTContextInstance;
        }
    }

    /**
     * Runs under the same lock as addInitTask and getSharedOwtContext, so queued tasks cannot be
     * added while the list is being drained.
     */
    public void initialise(Context context, NativeLibraryLoader libraryLoader, EglBase rootEgl) {
        synchronized (this) {
            initialiseInner(context, libraryLoader, rootEgl);
        }
    }

    public boolean isCacheDefaultConfig() {
        return mCacheDefaultConfig;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public boolean isInitialised() {
        return mInitialised;
    }

    /**
     * Invoked from the OWTContext constructor; observers run synchronously on the calling thread
     * in registration order.
     */
    public void onOwtContextCreate(OWTContext owtContext) {
        for (OWT.OwtContextObserver observer : mOwtContextObservers) {
            observer.onOwtContextCreate(owtContext);
        }
    }

    /**
     * Invoked from OWTContext.release before its delayed disposal, so observers are told while the
     * factory is still alive.
     */
    public void onOwtContextDestroy(OWTContext owtContext) {
        for (OWT.OwtContextObserver observer : mOwtContextObservers) {
            observer.onOwtContextDestroy(owtContext);
        }
    }

    public void removeOwtContextObserver(OWT.OwtContextObserver observer) {
        if (observer == null) return;
        mOwtContextObservers.remove(observer);
    }

    public void setCacheDefaultConfig(boolean cacheDefaultConfig) {
        mCacheDefaultConfig = cacheDefaultConfig;
    }

    public void setDebug(boolean debug) {
        mIsDebug = debug;
    }

    /**
     * Used only by the initialise overload that takes just a Context.
     */
    public void setLibraryLoader(NativeLibraryLoader libraryLoader) {
        mLibraryLoader = libraryLoader;
    }

    public void setProcessStartupTime(long processStartupTime) {
        mProcessStartupTime = processStartupTime;
    }

    public void setRootEgl(EglBase rootEgl) {
        mRootEgl = rootEgl;
    }

    /**
     * Passes the stored mRootEgl; when that is null, initialisation creates a new EGL context.
     */
    public void initialise(Context context, NativeLibraryLoader libraryLoader) {
        initialise(context, libraryLoader, mRootEgl);
    }

    public void initialise(Context context) {
        initialise(context, mLibraryLoader, mRootEgl);
    }

}
