/*
 * Delivers a library-load error to the task's optional listener and to error tracking. It runs on
 * a new thread started by MediaEncodeCallback.onException.
 */
package unnamed;

class MediaErrorRunnable implements Runnable {

    final MediaEncodeCallback mediaCallback;
    private final String code;
    private final String message;

    MediaErrorRunnable(MediaEncodeCallback mediaEncodeCallback, String code, String message) {
        mediaCallback = mediaEncodeCallback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        VideoEncodeTask task = mediaCallback.pluginCallback.task;
        if (task.listener != null) {
            task.listener.onException(code, message);
        }
        task.trackError(code, message);
    }
}
