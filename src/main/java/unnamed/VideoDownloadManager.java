/*
 * Saves a chat message's video through IMInterface and reports progress to the ProgressListener3,
 * keyed by message id. Each save's wrapped callback is kept in pendingCallbacks until success or
 * failure removes it. On success the saved path is stored in the message's local extras, a toast
 * is shown and progress 100 is reported; on failure a toast is shown and progress 0 is reported.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.laiwang.photokit.utils.OriginalVideoStatisticsUtil;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.photokit.R;

import java.util.HashMap;
import java.util.Map;

public class VideoDownloadManager {
    public ProgressListener3 listener;
    /**
     * Holds the wrapped callback per message id from the start of a save until onSuccess or
     * onException removes it; saving the same message again replaces the entry.
     */
    public Map<Long, ResultCallback15<String>> pendingCallbacks = new HashMap<>();

    public VideoDownloadManager(ProgressListener3 progressListener) {
        this.listener = progressListener;
    }

    public void saveVideo(Activity activity, final Message message) {
        // A null message returns before any callback is created or stored.
        if (message == null) {
            return;
        }
        final long messageId = message.messageId();
        ResultCallback15<String> saveCallback = DoraemonTools.wrapCallback(new ResultCallback15<String>() {
            @Override
            public void onProgress(String pid, int pr) {
                listener.onProgress(messageId, pr);
            }

            @Override
            public void onSuccess(String path) {
                OriginalVideoStatisticsUtil.reportDownloadSuccess();
                HashMap<String, String> extras = new HashMap<>();
                extras.put("local_k_original_video_download_system_path", path);
                message.updateLocalExtrasByKeys(extras, false);
                // The entry is removed before the toast and the final progress report.
                pendingCallbacks.remove(messageId);
                DtToastTool.showToast(ContextUtils.getStringLegacy(R.string.dt_photo_kit_video_save_done), 0);
                listener.onProgress(messageId, 100);
            }

            @Override
            public void onException(String pid, String reason) {
                pendingCallbacks.remove(messageId);
                AndTools.showToast(R.string.dt_im_video_save_fail);
                // Failure reports progress 0, so listeners can tell it apart from the 100 sent on
                // success.
                listener.onProgress(messageId, 0);
            }
        }, ResultCallback15.class, activity);
        // The wrapped callback, not the inner anonymous one, is stored and passed to saveVideo.
        pendingCallbacks.put(message.messageId(), saveCallback);
        IMInterface.getInstance().saveVideo(activity, message, true, saveCallback);
    }
}
