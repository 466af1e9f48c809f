/*
 * Downloads one URL to a file and reports progress through a listener. FileDownloaderTask holds at
 * most one DownloadThread at a time. Its start() builds a request whose receiver forwards start,
 * progress and finish events to the listener; on success, the response body is streamed to
 * directory/fileName. Despite its name, DownloadThread creates no thread; it only configures and
 * starts the request. Cancelling sets a flag and drops the listener so that later events are
 * ignored.
 */
package com.alibaba.android.dingtalkbase.tools;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.impl.RequestUtils;
import com.alibaba.doraemon.impl.request.basechain.RequestChannel;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * @ClassName: FileDownloaderTask
 * @Description: 通用文件下载任务
 */
public class FileDownloaderTask {

    public static final String TAG = "FileDownloaderTask";

    /**
     * This is the size requested from ByteArrayPool for the copy buffer in writeToFile.
     */
    public static final int BUFFER_SIZE = 8 * 1024;
    public DownloadThread downloadThread;
    public DownloadListener2 listener;

    /**
     * errorCode is either ErrorIO, for a failed file write, or the response status code for a
     * failed response.
     */
    public static class DownloaderError extends Exception {
        private static final long serialVersionUID = 1L;

        public static final int ErrorUnkown = -1;
        public static final int ErrorEmptyContent = 0;
        public static final int ErrorIO = 1;
        public static final int ErrorServer = 2;
        public static final int ErrorInvalidFile = 3;

        public static final int INVALID_ERROR_CODE = -999;
        private int mAssistErrorCode = INVALID_ERROR_CODE;
        private int errorCode;

        public DownloaderError(int code, Throwable throwable) {
            super(throwable);
            this.errorCode = code;
        }

        //拿一个辅助错误码
        public int getAssistantErrorCode() {
            return mAssistErrorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    public interface DownloadListener2 {

        public void onDownloadInfo(long downloadSize, String mimeType);

        public void onProgress(int progress, long totalSize);

        void onStart();

        void onCancel();

        void onFinished(String directory, String fileName);

        void onError(DownloaderError exception);
    }

    public FileDownloaderTask(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * Does nothing if no download was started; otherwise it cancels the download and clears both
     * references, so a new download can start, but its listener must be set again first.
     */
    public void cancel() {
        if (downloadThread != null) {
            downloadThread.cancel();
            this.downloadThread = null;
            this.listener = null;
        }
    }

    /**
     * Forwards to a running download, so the replacement listener receives the remaining events.
     */
    public void setListener(DownloadListener2 listener2) {
        this.listener = listener2;
        if (this.downloadThread != null) {
            this.downloadThread.setListener(this.listener);
        }
    }

    /**
     * 开始下载文件
     * @param url url
     * @param directory 文件下载的文件夹
     * @param fileName 文件名
     * @param channel 传入一个RequestChannel，允许自定义请求通道，来执行请求
     * @param headers Map
     * @param requestParams Map
     */
    public void startDownloadWithChannel(String url, String directory, String fileName, RequestChannel channel, Map<String, String> headers, Map<String, String> requestParams) {
        // A second start while a download is held is only traced; finishing does not clear
        // downloadThread, so after a completed download further starts on this task are ignored
        // until cancel() is called.
        if (this.downloadThread == null) {
            this.downloadThread = new DownloadThread(url, directory, fileName, channel, headers, requestParams);
            this.downloadThread.setListener(this.listener);
            this.downloadThread.start();
        } else {
            TraceUtils.trace("dingtalkbase", TAG, "DownloadThread is running");
        }
    }

    public void startDownload(String url, String directory, String fileName, Map<String, String> headers, Map<String, String> requestParams) {
        // A null channel means setChannel is skipped, so the request keeps its default channel.
        startDownloadWithChannel(url, directory, fileName, null, headers, requestParams);
    }

    public class DownloadThread {
        public final String directory;
        public final String fileName;
        public final String url;
        public final RequestChannel channel;
        public Map<String, String> headers;
        public Map<String, String> params;
        public DownloadListener2 listener;
        public int progress = 0;
        /**
         * Checked in the finish and progress callbacks; once it is true, those events are dropped.
         */
        public boolean cancelled = false;
        public Request request = null;

        public void setListener(DownloadListener2 listener2) {
            this.listener = listener2;
        }

        public DownloadThread(String url, String directory, String fileName, RequestChannel channel, Map<String, String> headers, Map<String, String> params) {
            this.url = url;
            this.directory = directory;
            this.fileName = fileName;
            this.channel = channel;
            this.headers = headers;
            this.params = params;
        }

        public DownloadThread(String url, String directory, String fileName, Map<String, String> headers, Map<String, String> params) {
            this(url, directory, fileName, null, headers, params);
        }

        /**
         * Progress resets to 0, so each start reports from the beginning.
         */
        public void start() {
            TraceUtils.trace("dingtalkbase", TAG, "request start,url=" + this.url);

            progress = 0;

            // The request implementation is picked from params through
            // RequestUtils.getReqArtifactName.
            request = RequestUtils.getRequest(RequestUtils.getReqArtifactName(params));
            request.setRequestUrl(url);
            request.setPerfTag(TAG);
            request.setCacheable(true);
            request.markHugeDownload();
            request.setRequestParams(this.params);
            request.setRequestHeaders(this.headers);
            if (this.channel != null) {
                request.setChannel(this.channel);
            }
            request.setResponseReceiver(new ResponseReceiver() {
                @Override
                public void onRequestStarted(Request request1) {
                    TraceUtils.trace("dingtalkbase", TAG, "start");
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onRequestFinsh(Request request1, Response response) {
                    // A response that arrives after cancel() is discarded without writing the
                    // file.
                    if (cancelled) {
                        TraceUtils.trace("dingtalkbase", TAG, "cancel");
                        return;
                    }

                    if (response.isSuccess()) {
                        RequestInputStream is = response.getResponseBody();
                        // The target is directory/fileName; FileOutputStream truncates any
                        // existing file there, so an earlier download is overwritten.
                        File fileFullPath = new File(directory, fileName);
                        try {
                            TraceUtils.trace("dingtalkbase", TAG, "success");
                            // An IOException here comes from opening the target file or from
                            // copying the response body inside writeToFile.
                            writeToFile(is, fileFullPath);
                            // onFinished is called only after the whole body has been written and
                            // both streams are closed.
                            if (listener != null) {
                                listener.onFinished(directory, fileName);
                            }
                        } catch (IOException e) {
                            TraceUtils.trace("dingtalkbase", TAG, "exception=" + e.getMessage());
                            if (listener != null) {
                                listener.onError(new DownloaderError(DownloaderError.ErrorIO, e));
                            }
                            return;
                        }
                    } else {
                        TraceUtils.trace("dingtalkbase", TAG, "download err,code=" + response.getStatusCode() + ",reason=" + response.getErrorDescription());
                        if (listener != null) {
                            // The response status code becomes the error code, and the error
                            // description becomes the message of the wrapped cause.
                            listener.onError(new DownloaderError(response.getStatusCode(), new Throwable(response.getErrorDescription())));
                        }
                        return;
                    }
                }

                @Override
                public void onProgressChange(Request request1, long total, long progress) {
                    if (!cancelled) {
                        // The percentage is computed as a double: 50 of 200 bytes gives 25.0.
                        double progressPercentage = progress * 100.0 / total;
                        // When progress equals total, the value is pinned to 100.0; this also
                        // covers a total of 0, where the division would give NaN.
                        if (progress == total){
                            progressPercentage = 100.0;
                        }
                        // The double is compared with the last stored int: after 25, a value of
                        // 25.5 passes and reports 25 again, while 25.0 or less is dropped.
                        if (progressPercentage > DownloadThread.this.progress) {
                            DownloadThread.this.progress = (int)progressPercentage;
                            if (listener != null) {
                                listener.onProgress(DownloadThread.this.progress, total);
                            }
                        }
                    }
                }
            });
            request.start();
        }

        /**
         * 取消下载
         */
        public void cancel() {
            // A second call does nothing. The request is cancelled and released, and the listener
            // is dropped so no further callbacks reach the caller.
            if (!this.cancelled) {
                this.cancelled = true;
                if (request != null) {
                    request.cancel(true);
                    request = null;
                }
                if (listener != null) {
                    listener = null;
                }
            }
        }

        public final void writeToFile(InputStream input, File targetFile) throws IOException {
            OutputStream output;
            try {
                // If the target cannot be opened, the input is closed here, because the finally
                // block below is never reached on this path.
                output = new FileOutputStream(targetFile);
            } catch (IOException e) {
                IOUtils.close(input);
                throw e;
            }
            byte[] buf = null;
            try {
                // On both success and failure, the finally block returns the pooled buffer and
                // closes both streams.
                buf = ByteArrayPool.getBuf(BUFFER_SIZE);
                int n;
                while ((n = input.read(buf)) != -1) {
                    output.write(buf, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                ByteArrayPool.returnBuf(buf);
                IOUtils.close(output);
                IOUtils.close(input);
            }
        }

    }
}
