/*
 * Reports session events by building a comma-separated key=value message and uploading it through
 * LogAPIImpl. One shared instance from getInstance holds the session state. logEvent runs its work
 * on a thread from AndTools, where it gates start and exit on sessionStarted and stamps uid and
 * visitTime. It then calls send, which calls buildMessage and uploads the reused LogObject. Extra
 * arguments travel from logEvent to buildMessage through a static field.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.idl.LogObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.LogAPIImpl;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.taobao.dp.DeviceSecuritySDK;

import unnamed.ServiceLocator3;
import unnamed.ServiceLocator;

/**
 * DAU上报
 */
public class DAULog {
    public static final String TAG = DAULog.class.getName();
    public static String ACTION_START = "start";
    public static String ACTION_EXIT = "exit";
    public static String ACTION_LOGIN = "login";
    public static String ACTION_LOGOUT = "logout";
    public static String ACTION_ARTIFICIAL_SERVICE = "artificialService";//人工辅助事件
    public static String KEY_LOCATION_REQUEST_EXPIRATION = "key_dau_location_request_expiration";
    public static long LOCATION_EXPIRATION_MS = 4 * 60 * 60 * 1000;//4小时


    /**
     * This sentinel lies outside the valid range of both coordinates (latitude ±90, longitude
     * ±180). buildMessage omits any coordinate still equal to it.
     */
    public static double NO_LOCATION = 999;
    public static DAULog instance;
    public LogObject logObject;
    public boolean sessionStarted; //会话是否启动
    public String sessionId;
    public String visitTime;
    public double longitude; //经度
    public double latitude; //纬度
    /**
     * Static, so it is shared by all instances and overwritten by each logEvent before send reads
     * it.
     */
    public static String[] extraParams;
    public String deviceId;

    /**
     * Synchronized so that concurrent first calls create only one instance. The constructor reads
     * the application from ServiceLocator, so that must be ready before the first call.
     */
    public static synchronized DAULog getInstance() {
        if (instance == null) {
            instance = new DAULog();
        }
        return instance;
    }

    /**
     * Example: deviceId "d1", sessionId "100", visitTime "200", action "login", no location and
     * extras {"k=v"} give "device_id=d1,session_id=100,visitTime=200,event=login,k=v". Extras are
     * appended verbatim, so callers pass them already formatted.
     */
    public final String buildMessage(String action) {
        // Before any start event sessionId is null, so the current visitTime serves as the session
        // id.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = visitTime;
        }
        DDStringBuilder messageBuilder = DDStringBuilderProxy.getDDStringBuilder();
        messageBuilder.append("device_id=").append(deviceId).append(",").append("session_id=").append(sessionId).append(",")
            .append("visitTime=").append(visitTime).append(",").append("event=").append(action);

        if (longitude != NO_LOCATION) {
            messageBuilder.append(",");
            messageBuilder.append("longitude=").append(longitude);
        }
        if (latitude != NO_LOCATION) {
            messageBuilder.append(",");
            messageBuilder.append("latitude=").append(latitude);
        }

        if (extraParams != null && extraParams.length > 0) {
            for (int i = 0; i < extraParams.length; i++) {
                messageBuilder.append(",");
                messageBuilder.append(extraParams[i]);
            }
        }
        return messageBuilder.toString();
    }

    /**
     * Fields that are fixed for every report are set once here; only uid and message change per
     * event.
     */
    public DAULog() {
        logObject = new LogObject();
        sessionStarted = false;
        longitude = latitude = NO_LOCATION;
        logObject.code = 2;
        logObject.app = "dd_app_client";
        logObject.appVer = AndTools.getVersionName(ServiceLocator.getInstance().getApplication().getApplicationContext());
        logObject.os = "Android";
        logObject.osVer = Build.VERSION.RELEASE;
        logObject.level = 1;
        deviceId = DeviceSecuritySDK.getInstance(ServiceLocator.getInstance().getApplication()).getSecurityToken();
    }

    @Deprecated
    public void logEventWithActivity(Activity activity, String action, final String... args) {
        logEvent(action, args);
    }


    public void logEvent(final String action, final String... args) {
        // The runnable reads and writes sessionStarted, sessionId and the shared LogObject without
        // locking.
        AndTools.getThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(action)) {
                    if (ACTION_START.equals(action)) {
                        //每一次会话只上报一次start
                        if (sessionStarted) {
                            return;
                        }
                        sessionStarted = true;
                        // Each session gets a millisecond timestamp id, which later events reuse
                        // until the next start.
                        sessionId = String.valueOf(System.currentTimeMillis());
                    } else if (ACTION_EXIT.equals(action)) {
                        //会话未启动时不上报exit
                        if (!sessionStarted) {
                            return;
                        }
                        sessionStarted = false;
                    }

                    extraParams = args; //先保存参数，后续上报
                    logObject.uid = String.valueOf(ServiceLocator3.getInstance().getDDContext().getCurrentUid());
                    visitTime = String.valueOf(System.currentTimeMillis());
                    // Both coordinates are reset before every send, so messages from this path
                    // carry no coordinates.
                    latitude = longitude = NO_LOCATION;
                    send(action);
                }
            }
        });

    }

    /**
     * Overwrites message on the shared LogObject before upload. The listener callbacks are empty,
     * so the upload result is not acted on.
     */
    public final void send(String action) {
        String message = buildMessage(action);
        logObject.message = message;
        ApiEventListener apiEventListener = new ApiEventListener<Void>() {
            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onException(String errorCode, String reason) {

            }
        };
        LogAPIImpl.getInstance().uploadLog(logObject, apiEventListener);
    }
}
