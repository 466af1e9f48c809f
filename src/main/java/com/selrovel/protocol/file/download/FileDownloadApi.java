/*
 * Declares three download entry points, from a bare URL up to an item with a control and extra
 * parameters, plus a cancel handle carrying a download id.
 */
package com.selrovel.protocol.file.download;

import java.util.Map;

public interface FileDownloadApi {

    void downloadByUrl(String url, final Downloader.DownloadListener2 listener);

    void download(FileItem item, final Downloader.DownloadListener2 listener);

    void downloadWithOptions(FileItem item, Downloader.DownloadListener2 listener, Downloader.Controller control, Map<String, String> extParams);

    interface DownloadControl {

        void setDownloadId(String id);

        void cancel();

        boolean isCanceled();
    }
}
