/*
 * Second loading stage for an encode. When the MediaEncode library loads, it starts EncodeRunnable
 * on a new thread. On failure it restores the task's saved priority, logs the error, and reports
 * it from a separate thread through MediaErrorRunnable. Start and progress callbacks are ignored.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.wukong.im.base.TraceUtil;

class MediaEncodeCallback implements DynamicSoManager.DynamicSoCallback {

    final PluginLoadCallback pluginCallback;

    MediaEncodeCallback(PluginLoadCallback pluginLoadCallback) {
        pluginCallback = pluginLoadCallback;
    }

    @Override
    public void onStart() {
    }

    public void onVoidProgress(Void progress, int total) {
    }

    @Override
    public void onSuccess(Void result) {
        // Encoding runs on its own thread, so this callback returns at once.
        AndTools.createThread(VideoEncodeTask.TAG, 1).start(new EncodeRunnable(this));
    }

    @Override
    public void onProgress(Void progress, int total) {

    }

    @Override
    public void onException(String errCode, String errText) {
        // Restoring the saved priority here is a no-op unless threadId and threadPriority were
        // already recorded.
        pluginCallback.task.applyThreadPriority();

        TraceUtil.logError(VideoEncodeTask.TAG, StringUtils.concat2("video encode err ", errCode, " ", errText));
        AndTools.createThread(VideoEncodeTask.TAG, 1).start(new MediaErrorRunnable(this, errCode, errText));
    }
}
