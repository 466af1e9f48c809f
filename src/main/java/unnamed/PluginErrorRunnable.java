/*
 * Delivers a tpffmpeg library-load error to the task's optional listener and to error tracking. It
 * runs on a new thread started by PluginLoadCallback.onException.
 */
package unnamed;

class PluginErrorRunnable implements Runnable {

    final PluginLoadCallback pluginCallback;
    private final String code;
    private final String message;

    PluginErrorRunnable(PluginLoadCallback pluginLoadCallback, String errCode, String errText) {
        pluginCallback = pluginLoadCallback;
        code = errCode;
        message = errText;
    }

    @Override
    public void run() {
        VideoEncodeTask task = pluginCallback.task;
        if (task.listener != null) {
            task.listener.onException(code, message);
        }
        task.trackError(code, message);
    }
}
