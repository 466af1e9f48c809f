/*
 * Loads the engine's native libraries in a fixed order: c++_shared, then taopai-ffmpeg, then
 * taopai-jni. tryLoadLibraries is a variant that logs failures instead of throwing.
 */
package com.taobao.taopai.engine;

import com.taobao.taopai.business.session.Sessions;
import com.taobao.tixel.logging.Log;

import unnamed.LibraryLoader;

public class EngineModule {
    public static final String LOG_TAG = "TPEngine";


    public static void loadNativeLibraries() throws UnsatisfiedLinkError {
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable ignored) {
            // One retry; a second failure propagates.
            System.loadLibrary("c++_shared");
        }
        try {
            System.loadLibrary("taopai-ffmpeg");
        } catch (Throwable ignored) {
            // If the session provider supplies a LibraryLoader, that loader loads ffmpeg;
            // otherwise System.loadLibrary is retried once.
            LibraryLoader service = Sessions.getSessionProvider();
            if (null != service) {
                service.loadLibrary("taopai-ffmpeg");
            } else {
                System.loadLibrary("taopai-ffmpeg");
            }
        }
        System.loadLibrary("taopai-jni");
    }

    public static void tryLoadLibraries() {
        try {
            loadNativeLibraries();
        } catch (Throwable throwable) {
            Log.error(LOG_TAG, "", throwable);
        }
    }


}
