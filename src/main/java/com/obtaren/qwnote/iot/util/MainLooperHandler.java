/*
 * Supplies one shared Handler bound to the main thread's Looper, so work posted through it runs on
 * that thread.
 */
package com.obtaren.qwnote.iot.util;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {

    public static class HandlerInstanceHolder {
        /**
         * Built when the holder class is first initialized, on the first instance() call.
         */
        static MainLooperHandler sInstance = new MainLooperHandler(Looper.getMainLooper());

        private HandlerInstanceHolder() {
        }
    }

    public static MainLooperHandler instance() {
        return HandlerInstanceHolder.sInstance;
    }

    private MainLooperHandler(Looper looper) {
        super(looper);
    }
}
