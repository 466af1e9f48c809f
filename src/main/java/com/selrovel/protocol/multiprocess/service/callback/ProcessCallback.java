/*
 * Implements PushProvider by turning each query or event into a ContentResolver.call on
 * MainInfoProvider.authorityUri, naming the target by a method string and sending a Bundle tagged
 * by withAppUid with this app's uid. The notify methods return the reply's "m_pid" int, and the on
 * callbacks report true only when that is positive. The getters unpack a string, long, byte array
 * or BundleMap from the reply. Any missing context, null reply or Throwable yields null or a
 * default instead of an exception. onResponse splits a Response2 into bundles and passes them to
 * MessageTools.sendBundles with a CallbackForwarder made from this object and the message id.
 */
package com.selrovel.protocol.multiprocess.service.callback;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.ipc.MessageTools;
import com.selrovel.protocol.multiprocess.provider.BundleMap;
import com.selrovel.protocol.multiprocess.provider.MainInfoProvider;
import com.selrovel.protocol.multiprocess.utils.MultiUtils;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.util.List;
import java.util.Map;

import unnamed.CallbackForwarder;
import unnamed.PushIpcManager;
import unnamed.PushProcessManager;
import unnamed.PushProvider;

public class ProcessCallback implements PushProvider {

    /**
     * Holds the application context rather than the one passed in, so this object does not keep a
     * shorter-lived context reachable. It stays null when the constructor gets null, and every
     * provider call below then returns its fallback without calling anything.
     */
    public Context context;

    public ProcessCallback(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    // 将响应转交给主进程
    public static void dispatchResponse(ProcessCallback callback, String msgId, String tag, Bundle result, boolean flag) {
        // Static entry that delivers one result bundle through the given callback; a null callback
        // throws NullPointerException here.
        callback.notifyReceiveResponse(msgId, result);
    }

    /* 功能性接口 */
    @Override
    public int queryXpnFlag(int mode) {
        // mode becomes the fallback value, so when the provider cannot be asked or its reply lacks
        // "xpn_flag", mode is returned unchanged.
        return getXpnFlag(mode);
    }

    @Override
    public Map<String, String> getAuthHeaderMap() {
        return getAuthHeaders();
    }

    /* callback 接口 */
    @Override
    public boolean onTokenInvalid(int processId) {
        // A pid of 0 stands for no answer (no context, null reply or an exception), so those cases
        // report false; a reply with m_pid 1234 reports true.
        return notifyTokenInvalid(processId) > 0;
    }

    @Override
    public boolean onNetChanged(int processId, Bundle info) {
        return notifyNetChanged(processId, info) > 0;
    }

    @Override
    public void onResponse(Response2 response) {
        // A null response is dropped without logging or forwarding.
        if (response == null) {
            return;
        }
        String msgId = response.getId();
        // The whole bundle list goes to sendBundles in one call; a RemoteException from it is only
        // logged, so the caller never sees the failure.
        List<Bundle> bundles = MessageTools.responseToBundles(response);
        try {
            MessageTools.sendBundles(msgId, bundles, new CallbackForwarder(this, msgId));
        } catch (RemoteException re) {
            TraceLogger.errorWithThrowable("On receive response exp", re);
        }
    }

    /* 回调方法接口 */
    @Override
    public Map<String, String> getCachedHeaders(int level) {
        return getCacheHeaders(level);
    }

    @Override
    public void onIpcInvalid(String source, boolean needRegister) {

        // Nothing happens when needRegister is set or when this runs in the main process, so the
        // handling below applies only to other processes.
        if (needRegister || AndroidUtils.isMainProcess()) {
            return;
        }

        // The statistic key joins the parts, e.g. source "push" gives "ipcProvided_push".
        String provideName = StringUtils.concat("ipcProvided", "_", source);

        TraceLogger.infoFormatted("Ipc for %s invalid", source);

        // 如果是主进程
        if (MultiUtils.isCurrentProcess(context, "MAIN", 0)) {
            StatisticsWorker.reportIpcGetCode(provideName, -1);
            TraceLogger.info("Main-alive: send broadcast");

            PushIpcManager.getInstance().resetMode();
            TraceLogger.info("Main-alive: destroy, exit");
            MultiUtils.exitIfNotMain();
            return;
        }

        // With no running main process found, code -2 is reported and one IPC-invalid reset is
        // counted. That count feeds the limit read by MultiUtils.isIpcForbidden in any process
        // that has not yet cached its answer.
        StatisticsWorker.reportIpcGetCode(provideName, -2);
        MultiUtils.resetIpcInvalid();
    }

    @Override
    public boolean onGaeaSdkReset() {

        ContentProviderClient client = null;
        try {
            if (context == null){
                return false;
            }
            ContentResolver cr = context.getContentResolver();
            // The unstable client is acquired only to check that the provider can be reached; the
            // call itself goes through the resolver. The finally block releases the client
            // whatever the outcome.
            client = cr.acquireUnstableContentProviderClient(MainInfoProvider.authorityUri);
            if (client == null) {
                TraceLogger.info("Get client is null for onGaeaSdkReset");
                return false;
            }
            // Returns true once the call returns without throwing; the reply Bundle is not read.
            cr.call(MainInfoProvider.authorityUri, "onGaeaSdkReset", "", MultiUtils.withAppUid(context, null));
            return true;
        } catch (Throwable e) {
            TraceLogger.errorWithThrowable("Gaea sdk reset exp", e);
            return false;
        } finally {
            if (client != null) {
                try {
                    client.release();
                } catch (Exception re) {
                    // ignore
                }
            }
        }
    }

    @Override
    public byte[] getAuthContext() {
        return getAuthSyncContext();
    }

    @Override
    public Map<String, String> getExtras() {
        return fetchExtras();
    }

    @Override
    public String getAccessToken() {
        return getAToken();
    }

    @Override
    public long getOrgId() {
        return getMainOrgId();
    }

    @Override
    public String getRefreshToken() {
        return getRToken();
    }

    @Override
    public void onStartPush(boolean self) {
        // When self is true the main process is started through PushProcessManager; when false,
        // push is started at once instead.
        if (self) {
            PushProcessManager.getInstance(this.context).startMainProcess();
        } else {
            PushProcessManager.getInstance(this.context).startPushImmediately();
        }
    }

    @Override
    public boolean onTokenRequired(int processId) {
        return notifyTokenRequired(processId) > 0;
    }

    /**
     * Nests info under the "info" key of a new Bundle, adds the app uid and sends processId as the
     * string argument. The result is the reply's "m_pid", or 0 when there is no reply or anything
     * fails.
     */
    public final int notifyNetChanged(int processId, Bundle info) {
        int pid = 0;
        try {
            if (context != null) {
                Bundle bundle = new Bundle();
                bundle.putBundle("info", info);
                ContentResolver cr = context.getContentResolver();
                Bundle result = cr.call(MainInfoProvider.authorityUri, "onNetChanged",
                        String.valueOf(processId), MultiUtils.withAppUid(context, bundle));
                if (result != null) {
                    pid = result.getInt("m_pid", 0);
                }
            }
        } catch (Throwable e) {
            TraceLogger.errorWithThrowable("OnNetChange exp", e);
        }
        return pid;
    }

    /**
     * Same shape as notifyNetChanged but with no payload beyond the app uid; any Throwable, such
     * as a provider whose process has died, is logged and gives 0.
     */
    public final int notifyTokenInvalid(int processId) {
        int pid = 0;
        try {
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                Bundle result = cr.call(MainInfoProvider.authorityUri, "onTokenInvalid",
                        String.valueOf(processId), MultiUtils.withAppUid(context, null));
                if (result != null) {
                    pid = result.getInt("m_pid", 0);
                }
            }
        } catch (Throwable e) {
            TraceLogger.errorWithThrowable("OnTokenInvalid exp", e);
        }
        return pid;
    }

    /**
     * Same request pattern as notifyTokenInvalid under the "onTokenRequired" method name.
     */
    public final int notifyTokenRequired(int processId) {
        int pid = 0;
        try {
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                Bundle result = cr.call(MainInfoProvider.authorityUri, "onTokenRequired",
                        String.valueOf(processId), MultiUtils.withAppUid(context, null));
                if (result != null) {
                    pid = result.getInt("m_pid", 0);
                }
            }
        } catch (Throwable e) {
            TraceLogger.errorWithThrowable("OnTokenRequired exp", e);
        }
        return pid;
    }

    /**
     * The reply is ignored and failures are only logged, so a response that fails to arrive is not
     * retried here.
     */
    public final void notifyReceiveResponse(String msgId, Bundle result) {
        try {
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                cr.call(MainInfoProvider.authorityUri, "receive_response", msgId, MultiUtils.withAppUid(context, result));
            }
        } catch (Throwable e) {
            TraceLogger.errorWithThrowable("On receive response exp", e);
        }
    }

    /**
     * Sends level as a string and returns the content map of the BundleMap stored under
     * "cache_headers". Null covers a missing context, a null reply, a missing entry and any
     * failure, including a ClassCastException if the entry is some other Serializable.
     */
    public final Map<String, String> getCacheHeaders(int level) {

        try {
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                Bundle returnBundle = cr.call(MainInfoProvider.authorityUri, "cache_headers", String.valueOf(level), MultiUtils.withAppUid(context, null));
                if (returnBundle != null) {
                    BundleMap map = (BundleMap) returnBundle.getSerializable("cache_headers");
                    if (map != null) {
                        return map.getContentMap();
                    }
                }
            }
        } catch (Throwable rex) {
            TraceLogger.errorWithThrowable("Cache headers exp", rex);
        }
        return null;
    }

    public final Map<String, String> getAuthHeaders() {

        try {
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                // Same pattern as getCacheHeaders, with an empty string argument and the
                // "auth_headers" key.
                Bundle returnBundle = cr.call(MainInfoProvider.authorityUri, "get_auth_headers", "", MultiUtils.withAppUid(context, null));
                if (returnBundle != null) {
                    BundleMap map = (BundleMap) returnBundle.getSerializable("auth_headers");
                    if (map != null) {
                        return map.getContentMap();
                    }
                }
            }
        } catch (Throwable rex) {
            TraceLogger.errorWithThrowable("Get auth headers exp", rex);
        }
        return null;
    }

    public final byte[] getAuthSyncContext() {

        try {
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                Bundle returnBundle = cr.call(MainInfoProvider.authorityUri, "get_auth_context", "", MultiUtils.withAppUid(context, null));
                if (returnBundle != null) {
                    // A reply without "auth_context" gives null from getByteArray, just as a
                    // failure does.
                    return returnBundle.getByteArray("auth_context");
                }
            }
        } catch (Throwable rex) {
            TraceLogger.errorWithThrowable("Get auth sync context exp", rex);
        }
        return null;
    }

    /**
     * Same pattern as getAuthHeaders, reading the BundleMap under the "extras" key.
     */
    public final Map<String, String> fetchExtras() {
        try {
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                Bundle returnBundle = cr.call(MainInfoProvider.authorityUri, "get_extras", "", MultiUtils.withAppUid(context, null));
                if (returnBundle != null) {
                    BundleMap map = (BundleMap) returnBundle.getSerializable("extras");
                    if (map != null) {
                        return map.getContentMap();
                    }
                }
            }
        } catch (Throwable rex) {
            TraceLogger.errorWithThrowable("Get extras exp", rex);
        }
        return null;
    }

    public final String getAToken() {
        try {
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                Bundle returnBundle = cr.call(MainInfoProvider.authorityUri, "get_a_token", "", MultiUtils.withAppUid(context, null));
                if (returnBundle != null) {
                    // A reply without "token" gives "", while a missing context, null reply or
                    // failure gives null, so callers can tell an empty answer from no answer.
                    return returnBundle.getString("token", "");
                }
            }
        } catch (Throwable rex) {
            TraceLogger.errorWithThrowable("Get atoken exp", rex);
        }
        return null;
    }

    public final long getMainOrgId() {
        try {
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                Bundle returnBundle = cr.call(MainInfoProvider.authorityUri, "get_org_id", "", MultiUtils.withAppUid(context, null));
                if (returnBundle != null) {
                    // 0 is both the default for a missing "org_id" and the failure value, so a
                    // returned 0 does not show which case occurred.
                    return returnBundle.getLong("org_id", 0);
                }
            }
        } catch (Throwable rex) {
            TraceLogger.errorWithThrowable("Get main org id exp", rex);
        }
        return 0;
    }

    public final String getRToken() {
        try {
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                Bundle returnBundle = cr.call(MainInfoProvider.authorityUri, "get_r_token", "", MultiUtils.withAppUid(context, null));
                if (returnBundle != null) {
                    // Same empty-versus-null split as getAToken, under the "get_r_token" method
                    // name.
                    return returnBundle.getString("token", "");
                }
            }
        } catch (Throwable e) {
            TraceLogger.errorWithThrowable("Get rtoken exp", e);
        }
        return null;
    }

    public final int getXpnFlag(int def) {
        // Starts from def so every failure path returns the caller's value. For example, def 2
        // with a reply lacking "xpn_flag" returns 2, and a reply holding 5 returns 5.
        int flag = def;
        try {
            if (context != null) {
                ContentResolver cr = context.getContentResolver();
                Bundle returnBundle = cr.call(MainInfoProvider.authorityUri, "get_xpn_flag", "", MultiUtils.withAppUid(context, null));
                if (returnBundle != null) {
                    flag = returnBundle.getInt("xpn_flag", def);
                }
            }
        } catch (Throwable rex) {
            TraceLogger.errorWithThrowable("Get xpn flag exp", rex);
        }
        return flag;
    }

}
