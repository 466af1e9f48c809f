/*
 * Static entry points to native resource handling. Each one first calls RaceLoader.ensureLoaded,
 * and if loading fails it only logs, so no listener or native callback runs. runCallback is how
 * download and unzip results, keyed by a native callback handle, reach native code.
 */
package com.taobao.android.librace.resource;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.taobao.android.librace.RaceLoader;

public class RaceResourceManager {
    public static final String RESOURCE_MANAGER_TAG = "RaceResourceManager";

    /**
     * set url for race
     */
    public static void setUrl(Context context, final String url, String totalAuthorizedMaterials, int cachePolicy,
            final RaceDownLoaderListenerWithErrorCode listenerWithErrorCode) {
        if (RaceLoader.ensureLoaded()) {
            // The application context is passed, so the native side never holds an Activity.
            nSetUrl(context.getApplicationContext(), url, totalAuthorizedMaterials, cachePolicy,
                    listenerWithErrorCode);
        } else {
            Log.e(RESOURCE_MANAGER_TAG, "nSetUrl LibraryLoaded failed!");
        }
    }

    private static native void nSetUrl(Context context,
            String url,
            String totalAuthorizedMaterials,
            int cachePolicy,
            Object stickerDownLoaderListenerWithErrorCode);

    /**
     * initialize all the buildInResources
     */
    public static void downloadBuildInResource(Context context, final RaceDownLoaderListener listener) {
        if (RaceLoader.ensureLoaded()) {
            nDownLoadBuildInResource(context.getApplicationContext(), listener);
        } else {
            Log.e(RESOURCE_MANAGER_TAG, "nSetAndroidCachePath LibraryLoaded failed!");
        }
    }

    private static native void nDownLoadBuildInResource(Context context, RaceDownLoaderListener listener);

    /**
     * The string is the result text: UnZipManager sends an empty string on success and
     * "UnZipFailure" on failure.
     */
    public static void runCallback(long handle, String s) {
        if (RaceLoader.ensureLoaded()) {
            nRunCallBackFunc(handle, s);
        } else {
            Log.e(RESOURCE_MANAGER_TAG, "nRunCallBackFunc LibraryLoaded failed!");
        }
    }

    private native static void nRunCallBackFunc(long handle, String s);

    @Keep
    public interface RaceDownLoaderListener {
        @Keep
        void onRaceDownLoaderFinish(boolean flag, String info);
    }

    @Keep
    public interface RaceDownLoaderListenerWithErrorCode {
        @Keep
        void onRaceDownLoaderFinish(String zipPath, int errorCode, String errMsg);
    }

}
