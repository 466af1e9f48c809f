package unnamed;

import com.dingtalk.gaea.GaeaLwp;
import com.dingtalk.gaea.jni.ConfigBackupSetting;
import com.dingtalk.gaea.jni.ConfigInitFlag;
import com.dingtalk.gaea.jni.GaeaConfig;
import com.dingtalk.gaea.jni.GaeaLwpNative;
import com.dingtalk.gaea.jni.GaeaRegAuthInfo;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.TraceLogger;

/**
 * The process's one Gaea engine: init sets it up once (the engine comes from its native library;
 * without it GaeaLwp stays engine-less and uninitialized), getGaeaLwp hands out its Java face.
 */
public final class GaeaLwpManager {
    public static final GaeaLwpManager INSTANCE = new GaeaLwpManager();

    public static GaeaLwpManager getInstance() {
        return INSTANCE;
    }

    public volatile GaeaLwp gaeaLwp;
    public volatile boolean initialized;
    public volatile ConfigInitFlag initFlag;
    public volatile GaeaRegAuthInfo regAuthInfo;
    public final ConfigBackupSetting backupSetting = new ConfigBackupSetting();

    public synchronized void init(Extension extension, ConfigInitFlag flag) {
        if (initialized) {
            return;
        }
        initFlag = flag;
        GaeaLwpNative engine = null;
        try {
            engine = GaeaLwpNative.getGaeaLwpNative();
            GaeaConfig config = new GaeaConfig();
            config.initFlag = flag;
            config.backupSetting = backupSetting;
            engine.init(config);
        } catch (Throwable t) {
            TraceLogger.errorWithThrowable("[gaea] engine unavailable", t);
            engine = null;
        }
        gaeaLwp = new GaeaLwp(engine);
        initialized = engine != null;
    }

    /** The engine's Java face; an engine-less one before init, so callers can attach listeners. */
    public synchronized GaeaLwp getGaeaLwp() {
        if (gaeaLwp == null) {
            gaeaLwp = new GaeaLwp(null);
        }
        return gaeaLwp;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Ready to carry requests: set up with its engine. */
    public boolean isReady() {
        return initialized && gaeaLwp != null && gaeaLwp.engine != null;
    }

    public boolean isAppInfoUpdated() {
        GaeaLwp lwp = gaeaLwp;
        return lwp != null && lwp.appInfoUpdated;
    }

    /** The registration's auth info the engine last reported, null before. */
    public GaeaRegAuthInfo getRegAuthInfo() {
        return regAuthInfo;
    }

    public void setRegAuthInfo(GaeaRegAuthInfo info) {
        regAuthInfo = info;
    }

    /** The backup channel's setting: the backup connection applies it, the master clears it. */
    public ConfigBackupSetting getBackupSetting(boolean backup, boolean apply) {
        return backup && apply ? backupSetting : new ConfigBackupSetting();
    }

    /** Lets go of the engine's connections (the SDK stays set up). */
    public synchronized void release() {
        if (gaeaLwp != null) {
            gaeaLwp.stopConnection();
        }
    }

    public synchronized void destroy() {
        if (gaeaLwp != null) {
            gaeaLwp.destroy();
        }
        gaeaLwp = null;
        initialized = false;
    }
}
