package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.download.DownloadFailure;

/**
 * Lifecycle callbacks for a download identified by url. Every argument is marked non-null.
 */
public interface DownloadListener2 {
    /**
     * on download completed callback
     * @param url download url
     */
    void onCompleted(@NonNull String url, @NonNull DownloadCompletion clientId);

    /**
     * on download success callback
     * @param url download url
     */
    void onDownloadSuccess(@NonNull String url, @NonNull DownloadProgress filePath);


    /**
     * on download cancel
     * @param url download url
     */
    void onDownloadCancel(@NonNull String url);

    /**
     * on download failed
     * @param url download url
     * @param error the error
     */
    void onFailed(@NonNull String url, @NonNull DownloadFailure error);
}
