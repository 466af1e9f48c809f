/*
 * Provides static entry points into the LWP runtime: LwpManager's transmission and extension, the
 * LWP connection, PushDispatch, CallStackCatcher, switches and process checks. Most methods fetch
 * the current transmission or extension on each call and return "", null, 0, false or -1 when it
 * is absent. restartLwp is the only multi-step flow. It copies the push handlers, network
 * listeners and channels, stops and starts the manager, then registers the copies again.
 */
package com.selrovel.protocol.ipc;

import android.app.Application;
import android.content.Context;

import com.alibaba.doraemon.ProcessUtils;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.LWPHelper;
import com.selrovel.protocol.android.LWPService;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.TokenListener;
import com.selrovel.protocol.android.lwp.ServerTimeUtil;
import com.selrovel.protocol.android.lwp.Transmission;
import com.selrovel.protocol.android.lwp.flowcontrol.CallStackCatcher;
import com.selrovel.protocol.android.lwp.flowcontrol.StrategyManager;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.gaea.GaeaGrayTools;
import com.selrovel.protocol.push.PushDispatch;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfigListenerRegistry;
import unnamed.ConnectionOptions;
import unnamed.HttpRequest2;
import unnamed.LwpConnectionListener;
import unnamed.LwpManager;
import unnamed.MessageConnection;
import unnamed.RequestHandler;
import unnamed.TransmissionConnection;

public class IPCShareProxy {
    public static boolean isSdkEnabled() {
        return AndroidUtils.isModeFour();
    }

    /**
     * The headers are passed unchanged to the ConfigListenerRegistry singleton.
     */
    public static void updateHeaders(Map<String, String> headers) {
        ConfigListenerRegistry.getInstance().notifyConfigChanged(headers);
    }

    /**
     * onReady is called on any transmission. reset follows only when the transmission is also an
     * LwpConnectionListener, and always after onReady.
     */
    public static void resetTransmission() {
        Transmission trans = LwpManager.getInstance().getTransmission();
        if (trans != null) {
            trans.onReady();
            if (trans instanceof LwpConnectionListener) {
                ((LwpConnectionListener) trans).reset();
            }
        }
    }

    public static void initLwp(Application application) {
        // Uses the current transmission class from Transmission.Factory, where initLwpWithService
        // uses the legacy class plus the given service.
        LwpManager.getInstance().initWithTransmission(application, Transmission.Factory.getTransmissionClass());
    }

    public static void initLwpWithService(Application application, Class<? extends LWPService> realService) {
        LwpManager.getInstance().initWithTransmissionAndService(application, realService, Transmission.Factory.getLegacyTransmissionClass());
    }

    public static void startTransmission() {
        Transmission trans = LwpManager.getInstance().getTransmission();
        // A transmission that is not an LwpConnectionListener gets no start call here.
        if (trans != null && trans instanceof LwpConnectionListener) {
            ((LwpConnectionListener)trans).start();
        }
    }

    public static void refreshExtension() {
        Extension ext = LwpManager.getInstance().getExtension();
        if (ext != null) {
            ext.onReset();
        }
    }

    public static void reportFlowControl(Map<String, String> alarms) {
        // A null or empty alarm map is not reported.
        if (alarms != null && !alarms.isEmpty()) {
            StrategyManager.getInstance().reportAlarm(alarms);
        }
    }

    public static void triggerGaeaGrayReset() {
        GaeaGrayTools.triggerGaeaReset();
    }

    public static void restartLwp(Context context, ConnectionOptions builder) {
        // A null context ends the call before anything is copied or stopped. context is not used
        // beyond this check.
        if (context == null) {
            return;
        }

        // The copies are taken before the stop, so re-registration does not depend on what stop
        // leaves in the live collections.
        Map<String, RequestHandler<HttpRequest2, Response2>> handlers = getPushHandlers();
        List<NetworkListener> networkListeners = getNetworkListeners();
        List<ConnectionOptions> connectionListeners = getConnectionListeners();

        // The order is stop, then onRestart on a non-null builder, then start. With a null
        // builder, only stop and start run.
        LwpManager.getInstance().stop();

        if (builder != null) {
            builder.onRestart();
        }

        LwpManager.getInstance().start();

        // A null copy means nothing needs registering; getPushHandlers also returns null for an
        // empty map.
        if (handlers != null) {
            for (Map.Entry<String, RequestHandler<HttpRequest2, Response2>> entry : handlers.entrySet()) {
                if (entry == null) {
                    continue;
                }
                PushDispatch.register(entry.getKey(), entry.getValue());
            }
        }

        if (networkListeners != null) {
            for (NetworkListener networkListener : networkListeners) {
                if (networkListener == null) {
                    continue;
                }

                LWP.addNetworkListener(networkListener);
            }
        }

        if (connectionListeners != null) {
            for (ConnectionOptions connectionListener : connectionListeners) {
                if (connectionListener == null) {
                    continue;
                }

                // The connection is fetched on each pass, and each non-null listener in turn is
                // passed to its setMessageHandler. With no connection, the listener is skipped.
                MessageConnection lwp = LWP.getConnection();
                if (lwp != null) {
                    lwp.setMessageHandler(connectionListener);
                }
            }
        }
    }

    public static void updateServerTime(long systemCurrentTimeMillis, boolean isDeviceChangeTime) {
        ServerTimeUtil.saveServerTimeInternal(systemCurrentTimeMillis, isDeviceChangeTime);
    }

    public static void registerConnectionCallback(MessageConnection conn) {
        // Sets the connection that getConnectionInfo and restartLwp later read from LWP.
        LWP.setConnection(conn);
    }

    public static void stopService() {
        LwpManager.getInstance().stop();
    }

    public static void refreshToken() {
        // The extension is used through its TokenListener methods. Nothing happens when no
        // extension is set.
        TokenListener tl = LwpManager.getInstance().getExtension();
        if (tl != null) {
            tl.onTokenRefresh();
        }
    }

    public static void invalidateToken() {
        TokenListener tl = LwpManager.getInstance().getExtension();
        if (tl != null) {
            tl.onTokenCleared();
        }
    }

    public static MessageConnection createTransmissionProxy() {
        return new TransmissionConnection(LwpManager.getInstance().getTransmission());
    }

    public static void startExtension() {
        Extension ext = LwpManager.getInstance().getExtension();
        if (ext != null) {
            ext.onDeviceStart();
        }
    }

    public static void stopExtension() {
        Extension ext = LwpManager.getInstance().getExtension();
        if (ext != null) {
            ext.onDeviceStop();
        }
    }

    public static String getCallStack() {
        return CallStackCatcher.currentCallStack();
    }

    public static String getExtensionId() {
        Extension ext = LwpManager.getInstance().getExtension();
        if (ext != null) {
            return ext.getToken();
        } else {
            return "";
        }
    }

    public static Map<String, String> getExtensionHeaders() {
        Extension ext = LwpManager.getInstance().getExtension();
        if (ext != null) {
            return ext.getHeaders();
        } else {
            return null;
        }
    }

    public static byte[] getExtensionPayload() {
        Extension ext = LwpManager.getInstance().getExtension();
        if (ext != null) {
            return ext.getPayload();
        } else {
            return null;
        }
    }

    public static IOExecutor getIOExecutor() {
        return LwpManager.getInstance().getIoExecutor();
    }

    public static Map<String, String> getExtensionData(int priority) {
        Extension ext = LwpManager.getInstance().getExtension();
        if (ext != null) {
            // priority is passed straight to getParamsForType.
            return ext.getParamsForType(priority);
        } else {
            return null;
        }
    }

    public static String getStackForUrl(String url) {
        return CallStackCatcher.getRecordedStack(url);
    }

    public static Map<String, String> getExtensionStats() {
        Extension ext = LwpManager.getInstance().getExtension();
        if (ext != null) {
            return ext.getOptions();
        } else {
            return null;
        }
    }

    public static MessageConnection getConnectionInfo() {
        return LWP.getConnection();
    }

    public static long getExtensionTime() {
        Extension ext = LwpManager.getInstance().getExtension();
        if (ext != null) {
            return ext.getStartDelay();
        } else {
            // Returns 0 when there is no extension, which reads the same as a start delay of zero.
            return 0;
        }
    }

    public static String getExtensionName() {
        Extension ext = LwpManager.getInstance().getExtension();
        if (ext != null) {
            return ext.getAccountName();
        } else {
            return "";
        }
    }

    public static List<NetworkListener> getNetworkListeners() {
        Transmission tm = LwpManager.getInstance().getTransmission();
        if (tm != null) {
            // Copies the listener collection, so later changes to the live one, such as those from
            // a stop during restartLwp, do not alter the returned list.
            return new ArrayList<NetworkListener>(tm.getListeners());
        } else {
            return null;
        }
    }

    public static Map<String, RequestHandler<HttpRequest2, Response2>> getPushHandlers() {
        Map<String, RequestHandler<HttpRequest2, Response2>> handlers = PushDispatch.getTopicHandlers();
        // A missing or empty handler map gives null; otherwise the result is a new HashMap with
        // the same entries.
        if (handlers != null && !handlers.isEmpty()){
            Map<String, RequestHandler<HttpRequest2, Response2>> newMap = new HashMap<String, RequestHandler<HttpRequest2, Response2>>(handlers.size());
            newMap.putAll(handlers);
            return newMap;
        }else{
            return null;
        }
    }

    public static List<ConnectionOptions> getConnectionListeners() {
        Transmission tm = LwpManager.getInstance().getTransmission();
        if (tm != null) {
            return new ArrayList<ConnectionOptions>(tm.getChannels());
        } else {
            return null;
        }
    }

    public static int getExtensionMode() {
        Extension ext = LwpManager.getInstance().getExtension();
        if (ext != null) {
            return ext.getPriority();
        } else {
            // Returns -1 when there is no extension.
            return -1;
        }
    }


    public static boolean isLwpSwitchOn() {
        return LWPSwitch.isFlowControlMultiProcessOpt();
    }

    public static boolean isTransmissionConnected() {
        Transmission tm = LwpManager.getInstance().getTransmission();
        if (tm != null) {
            return tm.isConnected();
        } else {
            return false;
        }
    }

    public static boolean isPrimaryProcessFlag() {
        return AndroidUtils.isMainProcess();
    }

    public static boolean isMainProcess(Context context) {
        // True only when both AndroidUtils and ProcessUtils report the main process.
        // isPrimaryProcessFlag uses the first check alone.
        return AndroidUtils.isMainProcess()
                && ProcessUtils.isMainProcess(context);
    }

    public static boolean isDebugSwitchOn() {
        return LWPSwitch.isSupportMultiProcess();
    }

    public static boolean isCallStackCaught(String url) {
        return CallStackCatcher.isTracked(url);
    }

    public static boolean isNetworkActionAllowed(NetworkListener.NetworkAction action) {
        return LWPHelper.isConnectivityAction(action);
    }

    public static boolean isNetworkStateOk() {
        return AndroidUtils.isMainThread();
    }
}
