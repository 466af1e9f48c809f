/*
 * Wraps the native Gaea HTTP binding as a process-wide singleton. The constructor loads the native
 * libraries and initialises the binding. If any step throws, loaded stays false and every call
 * degrades: execute reports a failure to the callback, needSpeed returns false and
 * registerListener does nothing.
 */
package unnamed;

import android.util.Log;

import com.dingtalk.gaea.http.jni.GaeaHttpConfig;
import com.dingtalk.gaea.http.jni.GaeaHttpError;
import com.dingtalk.gaea.http.jni.GaeaHttpNative;
import com.dingtalk.gaea.http.jni.GaeaHttpRequest;

public class GaeaHttpClient {
    public static final String TAG = "GaeaHttp";
    public GaeaHttpNative nativeHttp;
    public boolean loaded;
    /**
     * Marked volatile so that the double-checked getInstance never publishes a reference before
     * construction is visible to other threads.
     */
    public static volatile GaeaHttpClient instance = null;

    public static GaeaHttpClient getInstance(){
        if (instance == null){
            synchronized (GaeaHttpClient.class){
                if (instance == null){
                    instance = new GaeaHttpClient();
                }
            }
        }
        return instance;
    }

    public GaeaHttpClient(){
        try {
            // gaea is loaded before gaeahttp_jni. Any Throwable, such as an UnsatisfiedLinkError,
            // is caught below, so construction itself never throws.
            System.loadLibrary("gaea");
            System.loadLibrary("gaeahttp_jni");
            nativeHttp = GaeaHttpNative.getGaeaHttpNative();
            nativeHttp.init("");
            loaded = true;
        } catch (Throwable e){
            loaded = false;
            Log.e(TAG, "gaea http so load failed: " + e.getMessage());
        }
    }

    public void close(){
    }

    public void execute(GaeaHttpRequest request, GaeaHttpConfig config, GaeaHttpCallback callback){
        if (!loaded){
            if (callback != null){
                // This status-400 error is delivered synchronously on the calling thread; with a
                // null callback the request is dropped without notice.
                GaeaHttpError error = new GaeaHttpError();
                error.status = 400;
                error.errorCode = "400";
                error.message = "gaea http so load failed";
                callback.onFailure(error);
            }
            return;
        }
        nativeHttp.execute(request, config, callback);
    }

    public boolean needSpeed(GaeaHttpRequest request){
        if (!loaded){
            return false;
        }
        return nativeHttp.needSpeed(request);
    }

    public void registerListener(TraceService listener){
        if (!loaded){
            return;
        }
        nativeHttp.setTraceService(listener);
    }
}
