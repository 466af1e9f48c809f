/*
 * AsyncTask whose background step runs collectInfo, including its 200 ms sleep, off the posting
 * thread. The listener is therefore called on the worker thread.
 */
package com.taobao.taopai.tracking;

import android.os.AsyncTask;

public class CaptureTask extends AsyncTask {

    public final CaptureRunnable runnable;

    public CaptureTask(CaptureRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        this.runnable.capturer.collectInfo(this.runnable.listener);
        return null;
    }
}
