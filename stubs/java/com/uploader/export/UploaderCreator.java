package com.uploader.export;

import android.os.Handler;

/**
 * Stand-in for the file uploader SDK (outside code, not served). Its upload server cannot be had
 * here, so every upload is answered, on the given handler, with a failure.
 */
public class UploaderCreator {

    public static final String ERROR_NO_SERVER = "NO_UPLOAD_SERVER";

    public static final UploaderCreator INSTANCE = new UploaderCreator();

    public static UploaderCreator get() {
        return INSTANCE;
    }

    public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, Handler handler) {
        if (task == null || listener == null) {
            return false;
        }
        final Runnable fail = () -> listener.c(task, new TaskError(ERROR_NO_SERVER,
                "no upload server in this build: " + task.getFilePath()));
        if (handler != null) {
            handler.post(fail);
        } else {
            fail.run();
        }
        return true;
    }

    /** Nothing is in flight to stop: an upload here is only ever answered with its failure. */
    public boolean cancelAsync(final IUploaderTask task) {
        return task != null;
    }
}
