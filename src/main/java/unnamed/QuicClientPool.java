/*
 * Keeps at most one shared QUIC client and counts its references under the class lock. acquire
 * reuses or creates the client, and releaseInternal decrements the count and destroys the client
 * once the count reaches zero. prepare holds one extra anonymous reference in pendingRef, which a
 * main-thread timeout drops after 30 seconds unless another prepare call restarts the timer.
 * createClient builds the client from cached proxy IPs, device and auth data and the optional
 * config given to setConfig, and returns null when a required value is missing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushRegister;
import com.alibaba.android.mozisdk.mozi.rpc.quic.QuicClient;
import com.alibaba.android.mozisdk.mozi.rpc.quic.QuicClientImpl;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.utils.AndroidTools;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.JvmStatic;

public final class QuicClientPool {

    @NonNull
    public static final String TAG = "QuicClientPool";
    /**
     * 30 * 1000 = 30000 ms, the wait before a prepared reference is dropped.
     */
    public static final long RELEASE_DELAY_MS = 30 * 1000L;

    @NonNull
    public static final QuicClientPool INSTANCE = new QuicClientPool(0);
    @NonNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    public static QuicClient sharedClient;
    /**
     * Guarded by the class monitor, which both the synchronized static methods and the
     * synchronized(QuicClientPool.class) blocks lock.
     */
    public static int refCount = 0;
    @Nullable
    public static QuicClientRef pendingRef;
    @Nullable
    public static Runnable releaseTask;
    /**
     * Volatile because setConfig writes it without the lock; only clients created after the write
     * see the new value.
     */
    @Nullable
    public static volatile OrgInfo config;

    public QuicClientPool() {
    }

    public QuicClientPool(int unused) {
    }


    @JvmStatic
    @Nullable
    public static synchronized QuicClientRef acquire() {
        // Every reuse adds one to the count and wraps the same client in a new reference.
        if (sharedClient != null) {
            refCount++;
            DDLog.info(TAG, "acquire: reuse shared, refCount=" + refCount);
            return new QuicClientRef(sharedClient);
        }
        QuicClient client = INSTANCE.createClient();
        // A failed creation leaves sharedClient and refCount unchanged, so callers must handle a
        // null reference.
        if (client == null) {
            return null;
        }
        sharedClient = client;
        refCount = 1;
        DDLog.info(TAG, "acquire: created new, refCount=1");
        return new QuicClientRef(sharedClient);
    }


    @JvmStatic
    @Nullable
    public static synchronized QuicClient getSharedClient() {
        return sharedClient;
    }


    @JvmStatic
    public static synchronized void prepare() {
        // A second prepare before the timeout only restarts the 30 s timer and adds no new
        // reference, so pendingRef counts once.
        QuicClientRef currentQuicClient = pendingRef;
        if (currentQuicClient != null) {
            INSTANCE.cancelTimer();
            INSTANCE.scheduleTimeout();
            DDLog.info(TAG, "prepare: reuse pending ref, reset timeout");
            return;
        }

        // The lock is reentrant, so this synchronized call is allowed while prepare already holds
        // it.
        QuicClientRef ref = acquire();
        if (ref == null) {
            return;
        }
        pendingRef = ref;
        INSTANCE.scheduleTimeout();
        DDLog.info(TAG, "prepare: hold anonymous ref");
    }

    /**
     * Runs on the main looper when the delayed task fires.
     */
    public static void onTimeout() {
        INSTANCE.dropPrepareRef();
    }


    @JvmStatic
    public static void setConfig(@Nullable OrgInfo orgInfo) {
        config = orgInfo;
    }

    public void scheduleTimeout() {
        releaseTask = () -> onTimeout();
        mainHandler.postDelayed(releaseTask, RELEASE_DELAY_MS);
    }

    /**
     * Both callers hold the class lock, so releaseTask is not raced here.
     */
    public void cancelTimer() {
        if (releaseTask != null) {
            mainHandler.removeCallbacks(releaseTask);
        }
        releaseTask = null;
    }

    public void dropPrepareRef() {
        synchronized (QuicClientPool.class) {
            // The task now running is the one stored here, so it is cleared without being removed
            // from the handler.
            releaseTask = null;

            QuicClientRef ref = pendingRef;
            if (ref == null) {
                return;
            }
            pendingRef = null;
            DDLog.info(TAG, "timeout: drop prepare ref");
            ref.release();
        }
    }

    public void releaseInternal(@NonNull QuicClient client) {
        synchronized (QuicClientPool.class) {

            // A reference to a client that was already destroyed and replaced must not lower the
            // new client's count; for example, a release for client A after client B was created
            // is ignored.
            if (sharedClient == null || sharedClient != client) {
                DDLog.warning(TAG, "releaseInternal: stale client, ignore");
                return;
            }
            refCount--;
            DDLog.info(TAG, "releaseInternal: refCount=" + refCount);
            // State is cleared before destroy, so a later acquire creates a fresh client.
            // Resetting to 0 also lifts a count that went below zero.
            if (refCount <= 0) {
                cancelTimer();
                pendingRef = null;
                sharedClient = null;
                refCount = 0;
                DDLog.info(TAG, "releaseInternal: destroy shared client");
                client.destroy();
            }
        }
    }

    public QuicClient createClient() {
        List<String> ips = QuicCallProxyCache.getCallProxyIps();

        // Without a cached proxy IP there is no server to connect to, so no client is created.
        if (ips.isEmpty()) {
            DDLog.warning(TAG, "create: no cached callProxyIp, skip");
            return null;
        }

        Context ctx = Doraemon.getContext();
        String deviceId = WKManager.getDeviceId(ctx);
        // Null device values become empty strings so that the single emptiness check below covers
        // both the null and the empty case.
        if (deviceId == null)
            deviceId = "";
        String appKey = WKManager.getAppKey(ctx);
        if (appKey == null)
            appKey = "";
        AuthServiceWrapper authServiceWrapper = AuthServiceWrapper.SingletonHolder.INSTANCE;
        String accessToken = authServiceWrapper.getAccessToken();
        if (null == accessToken) {
            accessToken = "";
        }
        String openId = String.valueOf(authServiceWrapper.getOpenId());

        String deviceInfo = WKManager.getUserAgent(ctx);
        if (deviceInfo == null)
            deviceInfo = "";

        // Only deviceId, appKey and accessToken are required; deviceInfo and openId may be empty.
        if (deviceId.isEmpty() || appKey.isEmpty() || accessToken.isEmpty()) {
            DDLog.warning(TAG, "create: auth info incomplete, skip");
            return null;
        }

        OrgInfo orgInfo = config;
        String timeZone = AndroidTools.getTimeZone();

        String domain = authServiceWrapper.getDomain();


        // With no config set, every organization field falls back to an empty string.
        String orgId = orgInfo != null ? orgInfo.getOrgId() : null;
        if (orgId == null) orgId = "";
        String endpoint = orgInfo != null ? orgInfo.getEndpoint() : null;
        if (endpoint == null) endpoint = "";
        String apiKey = orgInfo != null ? orgInfo.getApiKey() : null;
        if (apiKey == null) apiKey = "";
        String secret = orgInfo != null ? orgInfo.getSecret(): null;
        if (secret == null) secret = "";
        String region = orgInfo != null ? orgInfo.getRegion(): null;
        if (region == null) region = "";
        // The trailing mask and marker select the constructor's default values for the omitted parameters.
        QuicClientConfig quicClientConfig = new QuicClientConfig(deviceId, accessToken, appKey, ips,
                openId, deviceInfo, orgId, endpoint, apiKey, region, Objects.requireNonNull(timeZone), Objects.requireNonNull(domain), null,
                secret, null, 20480, null);
        QuicClientImpl quicClient = new QuicClientImpl();
        DDLog.info(TAG, "create: serverIps=" + ips);
        // The client is configured and all QUIC sync handlers are registered on it before the
        // client is returned.
        quicClient.setCallback(quicClientConfig);
        ConfPushRegister.registerAllQuicSyncHandlers(quicClient);

        return quicClient;
    }
}
