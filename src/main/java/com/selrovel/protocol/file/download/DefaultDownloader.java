/*
 * Starts downloads on the non-gray path. Each method checks that the item and its URI are present;
 * if not, it reports PARAMETER_ERROR to the listener and returns. Otherwise it builds a fresh
 * LwpFileDownloader, attaches the listener and starts it, keeping nothing between calls. The
 * nested Controller holds a running download's connection so that cancel can stop it once.
 */
package com.selrovel.protocol.file.download;

import android.content.Context;
import android.text.TextUtils;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.LWPConnection;

import java.util.Map;

import unnamed.FileDownloadHandler;
import unnamed.LwpFileDownloader;

public class DefaultDownloader implements FileDownloadApi {
    /**
     * Passed unchanged to every LwpFileDownloader that this class creates.
     */
    public Context context;

    public DefaultDownloader(Context context) {
        this.context = context;
    }

    @Override
    public void downloadByUrl(final String uri, final Downloader.DownloadListener2 listener) {
        if (TextUtils.isEmpty(uri)) {
            TraceLogger.info("[down] down url is empty");
            if (listener != null) {
                Constants.ErrorCode ec = Constants.ErrorCode.PARAMETER_ERROR;
                // The listener receives the code as a decimal string, here "13020000", with the
                // reason PARAMETER_ERR. With a null listener the failure is only logged.
                listener.onException(String.valueOf(ec.code()), ec.reason());
            }
            return;
        }

        // download repeats the URI check, so this wrap is only reached with a non-empty URI.
        download(new FileItem(uri), listener);
    }

    @Override
    public void download(FileItem fileItem, Downloader.DownloadListener2 listener) {
        if (fileItem == null || TextUtils.isEmpty(fileItem.getUri())) {
            TraceLogger.info("[down] down param err");
            if (listener != null) {
                Constants.ErrorCode ec = Constants.ErrorCode.PARAMETER_ERROR;
                listener.onException(String.valueOf(ec.code()), ec.reason());
            }
            return;
        }

        final LwpFileDownloader downloader = new LwpFileDownloader(context, new FileDownloadHandler());
        downloader.setListener(listener);
        downloader.startDownload(fileItem);
    }

    @Override
    public void downloadWithOptions(FileItem item, Downloader.DownloadListener2 listener, Downloader.Controller controller,
                                    Map<String, String> extendParameters) {
        if (item == null || TextUtils.isEmpty(item.getUri())) {
            TraceLogger.info("[down] down param err");
            if (listener != null) {
                Constants.ErrorCode ec = Constants.ErrorCode.PARAMETER_ERROR;
                listener.onException(String.valueOf(ec.code()), ec.reason());
            }
            return;
        }
        // Downloader.downloadWithController reaches this point with null extendParameters.
        LwpFileDownloader downloader = new LwpFileDownloader(context, new FileDownloadHandler(),
                controller, extendParameters);
        downloader.setListener(listener);
        downloader.startDownload(item);
    }

    /**
     * Cancel handle for this path: Downloader.Controller.bindConnection hands it the connection.
     * cancel, isCanceled and setConnection share the object lock, so a cancel cannot interleave
     * with a rebind.
     */
    public static class Controller implements FileDownloadApi.DownloadControl {
        public boolean canceled = false;
        public LWPConnection connection;
        public String taskTag;

        @Override
        public final void setDownloadId(String downloadId) {
            // Not synchronized; taskTag is only read in the cancel log line.
            taskTag = downloadId;
        }

        public final synchronized void setConnection(LWPConnection connection) {
            this.connection = connection;
        }

        @Override
        public final synchronized void cancel() {
            // The flag makes cancel idempotent: a second call logs nothing and does not touch the
            // connection.
            if (!canceled) {
                TraceLogger.infoFormatted("[down] down cancel %s %s", taskTag, connection);
                if (connection != null) {
                    // Unless cancelForResult returns 2, the connection is also released. In either
                    // case the reference is then dropped.
                    if (connection.cancelForResult() != 2) {
                        connection.release();
                    }
                    connection = null;
                }
                canceled = true;
            }
        }

        @Override
        public final synchronized boolean isCanceled() {
            return canceled;
        }
    }
}
