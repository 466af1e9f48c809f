package unnamed;

import cn.dalrinia.mobile.android.base.download.DownloadFailure;

/**
 * Lifecycle callbacks for a download identified by url. Every argument is marked non-null.
 */
public interface DownloadListener2 {
    /**
     * on download start callback
     * @param url download url
     */
    void onDownloadStart(@NonNull3 String url, @NonNull3 DownloadCompletion clientId);

    /**
     * on download success callback
     * @param url download url
     */
    void onDownloadSuccess(@NonNull3 String url, @NonNull3 DownloadProgress filePath);


    /**
     * on download cancel
     * @param url download url
     */
    void onDownloadCancel(@NonNull3 String url);

    /**
     * on download failed
     * @param url download url
     * @param error the error
     */
    void onDownloadFailed(@NonNull3 String url, @NonNull3 DownloadFailure error);
}
