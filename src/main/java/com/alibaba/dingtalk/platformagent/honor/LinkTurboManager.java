/*
 * Wraps the Honor LinkTurbo kit through reflection and tolerates the kit's absence. A lazily
 * created singleton loads the kit classes once, starts a background HandlerThread and sets
 * available, and each kit call returns early or a default when available is false. Registration
 * passes KitHandler to the kit, and messages arriving there become register results, QoeInfo or
 * FenceInfo handed to the listener on that background thread. Callers set the listener, then
 * register, may poll QoE or push AppNetInfo, and unregister at the end.
 */
package com.alibaba.dingtalk.platformagent.honor;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hihonor.android.emcom.LinkTurboKitConstants;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.StubBridge;

public class LinkTurboManager implements LinkTurboConstant {
    public static final String LOG_TAG = "LinkTurboKit";
    /**
     * Written once under the class lock in getInstance; volatile so other threads see a fully
     * built manager.
     */
    public static volatile LinkTurboManager instance;
    /**
     * Class whose static methods are looked up by the METHOD_ names; it stays null when loading
     * failed.
     */
    public Class<?> linkTurboClass;
    /**
     * Source of the int constants read by getIntConstant.
     */
    public Class<?> constantsClass;
    /**
     * Runs on the LinkTurboKit-Task thread; it stays null if that thread's looper was null, and
     * registerApp then passes null to the kit.
     */
    public Handler kitHandler = null;
    public LinkTurboListener listener;
    /**
     * True once both classes loaded, whether or not kitHandler was created.
     */
    public boolean available = false;

    public LinkTurboManager() {
        try {
            // Throws ClassNotFoundException or NoClassDefFoundError when a class is absent, leaving available false.
            linkTurboClass = Class.forName(StubBridge.class.getName());
            constantsClass = LinkTurboKitConstants.class;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            Log.e(LOG_TAG, "Honor link turbo kit classes not found " + e.getMessage());
        }

        if (linkTurboClass != null && constantsClass != null) {
            HandlerThread kitHandlerThread = new HandlerThread("LinkTurboKit-Task");
            kitHandlerThread.start();
            // getLooper blocks until the started thread has a looper and returns null only if the
            // thread is not alive.
            if (kitHandlerThread.getLooper() != null) {
                Log.i(LOG_TAG, "init reflect kitHandler");
                kitHandler = new KitHandler(kitHandlerThread.getLooper());
            }
            available = true;
        }
    }

    /**
     * With double-checked locking, the unlocked check skips synchronization after the first call,
     * and the locked check stops two threads from each building a manager and a handler thread.
     */
    public static LinkTurboManager getInstance() {
        if (instance == null) {
            synchronized (LinkTurboManager.class) {
                if (instance == null) {
                    instance = new LinkTurboManager();
                }
            }
        }
        return instance;
    }

    /**
     * KitHandler calls these on the LinkTurboKit-Task thread, not the main thread. Only
     * onRegisterResult(false, -1) for an unavailable kit runs on the caller's thread.
     */
    public interface LinkTurboListener {
        void onRegisterResult(boolean success, int errorCode);

        void onQoeInfo(QoeInfo qoeInfo);

        void onFenceInfo(FenceInfo fenceInfo);
    }

    /**
     * Reads a public static field of constantsClass by name and returns -1 when the field is
     * missing, inaccessible or not an Integer. Its only caller, registerApp, checks available
     * first, because constantsClass is null otherwise.
     */
    public int getIntConstant(String fieldName) {
        Object ret;
        try {
            Field predictionField = constantsClass.getField(fieldName);
            ret = predictionField.get(null);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            ret = null;
        }
        if (ret != null && ret instanceof Integer) {
            return ((Integer) ret).intValue();
        }
        return -1;
    }

    /**
     * Returns "" when the kit is unavailable but null when the call fails or returns a non-String,
     * so callers must handle both.
     */
    public String getVersion() {
        if (!available) {
            return "";
        }
        String version = null;
        try {
            Method getQoeInfo = linkTurboClass.getMethod(METHOD_GET_LINK_TURBO_VERSION);
            Object result = getQoeInfo.invoke(null);
            if (result instanceof String) {
                version = (String) result;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e(LOG_TAG, "Get network qoe info exp: " + e.getMessage());
        }
        return version;
    }


    /**
     * Synchronous QoE query for one interface. It returns null when the kit is unavailable, on
     * reflection failure, or when the kit returns anything but a Bundle.
     */
    public QoeInfo getQoeInfo(int netIfaceId) {
        if (!available) {
            return null;
        }
        QoeInfo info = null;
        try {
            Method getQoeInfo = linkTurboClass.getMethod(METHOD_GET_NETWORK_QOE, int.class);
            Object result = getQoeInfo.invoke(null, netIfaceId);
            if (result instanceof Bundle) {
                info = new QoeInfo();
                // A missing key reads as 0; reason and extras keep their defaults.
                info.netIfaceId = ((Bundle) result).getInt(QoeInfo.NET_IFACE_ID);
                info.qoeLevel = ((Bundle) result).getInt(QoeInfo.QOE_LEVEL);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e(LOG_TAG, "Get network qoe info exp: " + e.getMessage());
        }
        return info;
    }

    /**
     * Stores the listener even when the kit is unavailable, so registerApp can still report
     * failure to it. The return value tells the caller whether kit callbacks can arrive at all;
     * call this before registerApp.
     */
    public boolean setListener(LinkTurboListener listener) {
        this.listener = listener;
        return available;
    }

    public void registerApp() {
        // Without the kit, failure reaches the listener synchronously with code -1.
        if (!available) {
            if (listener != null) {
                listener.onRegisterResult(false, -1);
            }
            return;
        }
        try {
            // Each lookup falls back to -1 if the kit lacks the constant.
            int SCENE_SHORT_VIDEO = getIntConstant("SCENE_SHORT_VIDEO");
            int COLLABORATIVE_MODE_APP_EXECUTE = getIntConstant("COLLABORATIVE_MODE_APP_EXECUTE");
            int CAPIBILITY_QOE_INFO_NOTIFY = getIntConstant("CAPIBILITY_QOE_INFO_NOTIFY");
            int CAPIBILITY_LAGS_PREDICTION_NOTIFY = getIntConstant("CAPIBILITY_LAGS_PREDICTION_NOTIFY");
            Method registerApp = linkTurboClass.getMethod(METHOD_REGISTER_APP, int.class, int.class, int.class, android.os.Handler.class);
            // Static call with the two notify capabilities ORed into one mask, then mode, scene
            // and the handler. The returned int is only logged, so a successful registration
            // reaches the listener only through KitHandler's message 0.
            Object result = registerApp.invoke(null, CAPIBILITY_QOE_INFO_NOTIFY | CAPIBILITY_LAGS_PREDICTION_NOTIFY, COLLABORATIVE_MODE_APP_EXECUTE, SCENE_SHORT_VIDEO, kitHandler);
            Log.i(LOG_TAG, "registerAppToLinkTurboKitRefect result：" + (result instanceof Integer ? (int) result : -1));
        } catch (IllegalAccessException | NoSuchMethodError | InvocationTargetException | NoSuchMethodException e) {
            Log.e(LOG_TAG, "RegisterApp exp " + e.getMessage());
        }
    }

    /**
     * KitHandler uses this to read the outer listener at message time, so a listener replaced
     * after registration is picked up.
     */
    public static LinkTurboListener getListener(LinkTurboManager linkTurboManager) {
        return linkTurboManager.listener;
    }

    public class KitHandler extends Handler {
        public KitHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the LinkTurboKit-Task thread and maps the kit's message codes to listener calls:
         * 0 is the register result, 2 QoE, 1 fence info, 4 and 8 are ignored, and anything else is
         * logged.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                Log.e(LOG_TAG, "handleMessage msg is illegal");
                return;
            }
            Bundle data;
            Log.i(LOG_TAG, "Recv msg " + msg.what);
            switch (msg.what) {
                case 0:
                    // Only arg1 1 carries the register result; obj is the Integer code and 0 means
                    // success, e.g. obj 0 gives onRegisterResult(true, 0) and obj 7 gives (false,
                    // 7).
                    if (msg.arg1 == 1) {
                        boolean i = (int) msg.obj == 0;
                        Log.i(LOG_TAG,"Register app res " + msg.obj);
                        if (listener != null) {
                            listener.onRegisterResult(i,  (Integer) msg.obj);
                        }
                    }
                    break;
                case 2:
                    // Only arg1 201 with a Bundle payload counts as a QoE report; other code-2
                    // messages are dropped without a log.
                    if (msg.arg1 == 201 && msg.obj instanceof Bundle) {
                        QoeInfo qoeInfo = new QoeInfo();
                        qoeInfo.netIfaceId = ((Bundle) msg.obj).getInt(QoeInfo.NET_IFACE_ID);
                        qoeInfo.qoeLevel = ((Bundle) msg.obj).getInt(QoeInfo.QOE_LEVEL);
                        LinkTurboListener listener = getListener(LinkTurboManager.this);
                        if (listener != null) {
                            listener.onQoeInfo(qoeInfo);
                        }
                    }
                    break;
                case 1:
                    // arg1 carries the event scene; the other fields come from the Bundle in obj,
                    // with 0 for any missing key.
                    int eventScene = msg.arg1;
                    data = (Bundle) msg.obj;
                    FenceInfo info = new FenceInfo();
                    info.action = data.getInt(FenceInfo.ACTION);
                    info.estimatedInterval = data.getInt(FenceInfo.ESTIMATED_INTERVAL);
                    info.estimatedLagsDuration = data.getInt(FenceInfo.ESTIMATED_LAGS_DURATION);
                    info.probability = data.getInt(FenceInfo.PROBABILITY);
                    info.eventScene = eventScene;
                    LinkTurboListener fenceListener = getListener(LinkTurboManager.this);
                    if (fenceListener != null) {
                        fenceListener.onFenceInfo(info);
                    }
                    break;
                case 4:
                case 8:
                    // known messages that need no handling
                    break;
                default:
                    Log.e(LOG_TAG, "msg is unknown, msg:" + msg.what);
            }
        }
    }

    /**
     * Without the kit nothing is sent.
     */
    public void notifyAppInfo(AppNetInfo appNetInfo) {
        if (!available) {
            return;
        }

        Bundle bundle = null;
        // Each numeric field below 0 (the -1 default) counts as unset and is left out, so 0 is a
        // real value and is sent. Example: scene 3, rate 0 and every other field at its default
        // gives a bundle of just scene=3 and rate=0.
        if (appNetInfo != null) {
            bundle = new Bundle();

            // check scene
            if (appNetInfo.scene >= 0) {
                bundle.putInt(AppNetInfo.SCENE, appNetInfo.scene);
            }

            // check action
            if (appNetInfo.action >= 0) {
                bundle.putInt(AppNetInfo.ACTION, appNetInfo.action);
            }

            if (appNetInfo.bwReqUl >= 0) {
                bundle.putInt(AppNetInfo.BW_REQ_UL, appNetInfo.bwReqUl);
            }

            if (appNetInfo.bwReqDl >= 0) {
                bundle.putInt(AppNetInfo.BW_REQ_DL, appNetInfo.bwReqDl);
            }

            if (appNetInfo.latReq >= 0) {
                bundle.putInt(AppNetInfo.LAT_REQ, appNetInfo.latReq);
            }

            if (appNetInfo.lat >= 0) {
                bundle.putInt(AppNetInfo.LAT, appNetInfo.lat);
            }

            if (appNetInfo.tplReq >= 0) {
                bundle.putInt(AppNetInfo.TPL_REQ, appNetInfo.tplReq);
            }

            if (appNetInfo.tpl >= 0) {
                bundle.putInt(AppNetInfo.TPL, appNetInfo.tpl);
            }

            if (appNetInfo.rate >= 0) {
                bundle.putInt(AppNetInfo.RATE, appNetInfo.rate);
            }


            if (appNetInfo.lagBegin >= 0) {
                bundle.putLong(AppNetInfo.LAG_BEGIN, appNetInfo.lagBegin);
            }

            if (appNetInfo.lagEnd >= 0) {
                bundle.putLong(AppNetInfo.LAG_END, appNetInfo.lagEnd);
            }

            if (appNetInfo.lagPhenomenon >= 0) {
                bundle.putInt(AppNetInfo.LAG_PHENOMENON, appNetInfo.lagPhenomenon);
            }

            // Null and empty names are both omitted.
            if (appNetInfo.lagDomainName != null && !"".equals(appNetInfo.lagDomainName)) {
                bundle.putString(AppNetInfo.LAG_DOMAIN_NAME, appNetInfo.lagDomainName);
            }

            if (appNetInfo.reason >= 0) {
                bundle.putInt(AppNetInfo.REASON, appNetInfo.reason);
            }
        }

        // A null appNetInfo sends nothing, but an object with every field unset still sends an
        // empty Bundle.
        if (bundle != null) {
            try {
                Method sendToAppSch = linkTurboClass.getMethod(METHOD_NOTIFY_APP_INFO, Bundle.class);
                sendToAppSch.invoke(null, bundle);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Log.e(LOG_TAG, "Get network qoe info exp: " + e.getMessage());
            }
        }
    }

    /**
     * Does nothing without the kit; failures are only logged, so the caller gets no result either
     * way.
     */
    public void unregisterApp() {
        if (!available) {
            return;
        }
        try {
            Method unregisterApp = linkTurboClass.getMethod(METHOD_UNREGISTER_APP);
            unregisterApp.invoke(null);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Log.e(LOG_TAG, "UnregisterApp exp " + e.getMessage());
        }
    }
}
