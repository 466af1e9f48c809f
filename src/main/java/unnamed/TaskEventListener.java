package unnamed;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

/**
 * Hears the upload task manager's events: a video's upload started, progressed (-1 on failure),
 * failed or completed, and the number of tasks changed.
 */
public interface TaskEventListener {
    void onStart(ShareVideoInfo model);

    void onProgress(int progress);

    void onError(ShareVideoInfo model, Throwable error);

    void onComplete(ShareVideoInfo model);

    void onProgressChanged(ShareVideoInfo model, int progress);
}
