/*
 * Entry point for downloads that picks the implementation at call time: GaeaDownloader when
 * GaeaGrayTools reports gray transmission, otherwise DefaultDownloader. The two item-based methods
 * first give an empty bizType the default "download_def" unless LWPSwitch turns that off, and then
 * delegate; downloadUrl skips that step. Controller picks its delegate by the same test, but only
 * once, at construction.
 */
package com.selrovel.protocol.file.download;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.gaea.GaeaGrayTools;

import java.util.Map;

/**
 * 文件下载
 */
public class Downloader {

    public Context context;

    public Downloader(Context context) {
        // Only the application context is kept, not the caller's context. A null argument throws
        // NullPointerException here.
        this.context = context.getApplicationContext();
    }

    public void download(FileItem fileItem, final DownloadListener2 listener) {
        if (fileItem != null) {
            if (TextUtils.isEmpty(fileItem.getBizType())) {
                // A fresh exception's stack is logged to show which caller left bizType empty. The
                // default is then set on the caller's own FileItem, so that object is changed.
                TraceLogger.info("[gaea-down] down file bizType is empty :" + CommonUtils.getStackMsg(new RuntimeException("bizType is empty")));
                if (!LWPSwitch.isFileBizTypeDefaultValueClose()) {
                    fileItem.setBizType("download_def");
                }
            }
        }
        // A null fileItem skips the defaulting and still reaches the chosen implementation;
        // DefaultDownloader answers it with PARAMETER_ERROR.
        createDownloader().download(fileItem, listener);
    }

    public void downloadWithController(FileItem fileItem, final DownloadListener2 listener,
                                       Controller controller) {
        downloadWithControllerAndParams(fileItem, listener, controller, null);
    }

    public void downloadWithControllerAndParams(FileItem fileItem, final DownloadListener2 listener,
                                                Controller controller, Map<String, String> extendParamters) {
        if (fileItem != null) {
            if (TextUtils.isEmpty(fileItem.getBizType())) {
                TraceLogger.info("[gaea-down] down file bizType is empty :" + CommonUtils.getStackMsg(new RuntimeException("bizType is empty")));
                if (!LWPSwitch.isFileBizTypeDefaultValueClose()) {
                    fileItem.setBizType("download_def");
                }
            }
        }
        createDownloader().downloadWithOptions(fileItem, listener, controller, extendParamters);
    }

    public void downloadUrl(String uri, DownloadListener2 listener) {
        createDownloader().downloadByUrl(uri, listener);
    }

    /**
     * Decided on each call and not cached, so a change in the gray flag takes effect on the next
     * download.
     */
    public final FileDownloadApi createDownloader() {
        FileDownloadApi fileDownloadApi = null;
        if (GaeaGrayTools.isGrayTransmission()) {
            fileDownloadApi = new GaeaDownloader(context);
        } else {
            fileDownloadApi = new DefaultDownloader(context);
        }
        return fileDownloadApi;
    }

    /**
     * 取消下载任务
     */
    public static class Controller {
        /**
         * Fixed at construction, so it can differ from the implementation that createDownloader
         * picks later if the gray flag changes in between.
         */
        public FileDownloadApi.DownloadControl delegate;

        public Controller() {
            if (GaeaGrayTools.isGrayTransmission()) {
                delegate = new GaeaDownloader.Controller();
            } else {
                delegate = new DefaultDownloader.Controller();
            }
        }

        public final synchronized void cancel() {
            delegate.cancel();
        }

        public final FileDownloadApi.DownloadControl getDelegate() {
            return delegate;
        }

        public final synchronized boolean isCanceled() {
            return delegate.isCanceled();
        }

        /**
         * Only the DefaultDownloader controller stores a connection; for a Gaea delegate this call
         * does nothing.
         */
        public final synchronized void bindConnection(LWPConnection connection) {
            if (delegate instanceof DefaultDownloader.Controller) {
                ((DefaultDownloader.Controller) delegate).setConnection(connection);
            }
        }

        public final void setTaskTag(String taskTag) {
            delegate.setDownloadId(taskTag);
        }
    }

    /**
     * Supplies an empty onExtraInfo, which is not part of DownloadListener2, and leaves the three
     * listener methods to subclasses.
     */
    public abstract static class DownloadListenerAdapter implements DownloadListener2 {
        public void onExtraInfo(boolean isFromLocal, Map<String, String> url) {

        }
    }

    /**
     * 下载监听器
     */
    public interface DownloadListener2 {

        /**
         * In the shown failure paths, code is the ErrorCode number as a decimal string and cause
         * is its reason.
         */
        void onException(String code, String cause);

        void onFinish(FileSegment segment);

        void onProgress(FileSegment segment, int progress);
    }
}
