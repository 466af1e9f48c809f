/*
 * First loading stage for an encode. When tpffmpeg loads, it requests the MediaEncode library, and
 * MediaEncodeCallback continues from there. A failure is reported on a new thread through
 * PluginErrorRunnable.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.dingtalkbase.tools.AndTools;

class PluginLoadCallback implements DynamicSoManager.DynamicSoCallback {

    final VideoEncodeTask task;
    /**
     * Holds the constructor's scale argument, which onRetry has checked to lie in (0, 1].
     */
    final double quality;
    /**
     * Holds the constructor's quality argument, which onRetry has checked to be 1 to 3.
     */
    final int encodeMode;

    PluginLoadCallback(VideoEncodeTask videoEncodeTask, double scale, int quality) {
        task = videoEncodeTask;
        this.quality = scale;
        encodeMode = quality;
    }

    @Override
    public void onStart() {

    }

    public void onVoidProgress(Void progress, int total) {
    }

    @Override
    public void onSuccess(Void result) {
        DynamicSoManager.getInstance().downloadSo("MediaEncode", new MediaEncodeCallback(this));
    }

    @Override
    public void onProgress(Void progress, int total) {

    }

    @Override
    public void onException(String errCode, String errText) {
        AndTools.createThread(VideoEncodeTask.TAG, 1).start(new PluginErrorRunnable(this, errCode, errText));
    }
}
