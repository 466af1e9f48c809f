/*
 * Java front end to a native QUIC networking layer. A static block loads two native libraries once
 * and records success in loaded, and each public entry point checks that flag before calling its
 * native counterpart. If loading failed, httpQuery and upload report LOAD_LIBRARY_FAILURE through
 * their callbacks, while the setters and setup do nothing. Log, trace and network handlers are
 * registered statically with the native side. QuicSetting and UploadRequest are non-static inner
 * classes, so creating one needs an enclosing QuicNative instance.
 */
package com.dingtalk.quic;

import android.util.Log;

import com.dingtalk.quic.longlink.ErrorResultOpen;
import com.dingtalk.quic.http.UrlTaskContext;
import com.dingtalk.quic.http.UrlTaskInfo;

import java.util.HashMap;

/**
 * Description: 处理网络\日志\任务上报等
 */
public class QuicNative {

    public final String TAG = "gaea.quic";

    public QuicSetting setting;
    /**
     * Written only by the static initializer. It stays false if either library fails, including
     * when the first loaded and the second did not.
     */
    public static boolean loaded = false;

    static {
        // UnsatisfiedLinkError is an Error, not an Exception, so a failed load is caught by the
        // Throwable branch rather than the Exception branch.
        try {
            System.loadLibrary("gaea");
            System.loadLibrary("quic_jni");
            loaded = true;
        } catch (Exception exp) {
            loaded = false;
            Log.e("gaea.quic", "load gaea quic library failure .");
        } catch (Throwable throwable) {
            loaded = false;
            Log.e("gaea.quic", "load gaea quic library failure .");
        }
    }

    public native void nativeHttpQuery(UrlTaskInfo parameter, UrlTaskContext context, UrlTaskContext.ResultCallback callback);
    public native void nativeUpload(UploadRequest request, UploadCallback callback);
    public native void nativeSetQuicSetting(QuicSetting setting);
    public static native void setNativeLogHandler(LogHandler handler);
    public static native void setNativeTraceHandler(TraceHandler handler);
    public static native void setNativeNetworkHandler(NetworkHandler handler);
    public static native void nativeSetup();
    public static native void nativeNotifyNetworkChange(boolean available);

    /**
     * 执行http网络请求
     *
     * @param parameter UrlTaskInfo
     * @param context   UrlTaskContext
     */
    public void httpQuery(UrlTaskInfo parameter, UrlTaskContext context, UrlTaskContext.ResultCallback callback) {
        // Without the library, the callback gets an error whose string code and int status both
        // carry 10000 and whose developerMessage holds the enum text. With a null callback the
        // failure is silent.
        if (loaded) {
            nativeHttpQuery(parameter, context, callback);
        } else if (callback != null) {
            Log.e("gaea.quic", "gaea quic library load failure, and trigger upload failure .");
            ErrorResultOpen error = new ErrorResultOpen();
            error.developerMessage = QuicErrorType.LOAD_LIBRARY_FAILURE.getMessage();
            error.code = String.valueOf(QuicErrorType.LOAD_LIBRARY_FAILURE.getCode());
            error.status = QuicErrorType.LOAD_LIBRARY_FAILURE.getCode();
            callback.onError(error);
        }
    }

    public void upload(UploadRequest uploadRequest, UploadCallback callback) {
        if (loaded) {
            // Same guard as httpQuery. Without the library, onFailure receives code 10000 and the
            // load-failure message, and no progress or success call follows.
            nativeUpload(uploadRequest, callback);
        } else if (callback != null){
            Log.e("gaea.quic", "gaea quic library load failure, and trigger upload failure .");
            callback.onFailure(QuicErrorType.LOAD_LIBRARY_FAILURE.getCode(), QuicErrorType.LOAD_LIBRARY_FAILURE.getMessage());
        }
    }

    public void setQuicSetting(QuicSetting setting) {
        // The setting is stored only when the library is loaded, so the field stays null
        // otherwise.
        if (loaded) {
            this.setting = setting;
            nativeSetQuicSetting(this.setting);
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Like the other static setters, setup and notifyNetworkChange, this is a no-op without the
     * library, and the handler is not kept anywhere on the Java side.
     */
    public static void setLogHandler(LogHandler logHandler) {
        if (loaded) {
            setNativeLogHandler(logHandler);
        }
    }

    public static void setTraceHandler(TraceHandler traceHandler) {
        if (loaded) {
            setNativeTraceHandler(traceHandler);
        }
    }

    public static void setNetworkHandler(NetworkHandler networkHandler) {
        if (loaded) {
            setNativeNetworkHandler(networkHandler);
        }
    }

    public static void setup() {
        if (loaded) {
            nativeSetup();
        }
    }

    public static void notifyNetworkChange(boolean networkOn) {
        if (loaded) {
            nativeNotifyNetworkChange(networkOn);
        }
    }

    /**
     * Implemented by the caller and handed to native code through setLogHandler, receiving a
     * numeric level and message text.
     */
    public interface LogHandler {
        void log(int level, String message);
    }

    public interface NetworkHandler {
        boolean isNetworkAvailable();
    }

    public interface TraceHandler {

        /**
         * 上报事件
         *
         * @param event      事件标识
         * @param from       此次事件的来源
         * @param keys       事件描述的键
         * @param values     事件描述的值
         */
        void reportEvents(String event, String from, String[] keys, String[] values);

        /**
         * 上报事件
         *
         * @param event      事件标识
         * @param from       此次事件的来源
         * @param tags       事件的tag
         * @param metrics    事件的data
         */
        void reportMetrics(String event, String from, HashMap<String, String> tags, HashMap<String, Double> metrics);
    }

    /**
     * Passed with the request to nativeUpload. Without the library, only onFailure is ever called.
     */
    public interface UploadCallback {
        void onSuccess(String token, String accessUrl);

        void onFailure(long errorCode, String message);

        void onProgress(long currentBytes, long totalBytes);
    }

    /**
     * Holds a single constant whose code 10000 is copied into both ErrorResultOpen.status and its
     * string code by httpQuery.
     */
    public enum QuicErrorType {
        LOAD_LIBRARY_FAILURE(10000, "load gaea quic library failure");

        private int code;

        private String msg;

        QuicErrorType(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return this.msg;
        }
    }

    /**
     * Non-static inner class, so it is created as quicNative.new QuicSetting(); port is held as a
     * string.
     */
    public class QuicSetting {
        public String host;

        public String port;
    }

    /**
     * Also non-static, so it is created through a QuicNative instance before being passed to
     * upload.
     */
    public class UploadRequest{
        public String url;

        public String fileId;

        public String filePath;

        public String contentType;
    }
}
