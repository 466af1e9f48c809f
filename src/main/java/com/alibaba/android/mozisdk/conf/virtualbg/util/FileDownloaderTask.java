/*
 * Downloads one URL into a file in a given directory and reports the outcome through a
 * DownloadListener2. FileDownloaderTask holds at most one DownloadThread: download creates and
 * starts it, and cancel tears it down along with the listener. DownloadThread builds a library
 * Request and installs a response receiver. The receiver turns progress callbacks into whole
 * percentages, writes a successful body to dir/fileName via saveStream, and wraps failures in
 * DownloaderError. A cancelled flag checked in the progress and finish callbacks, plus clearing
 * the listener, keeps callbacks from reaching the caller after cancel.
 */
package com.alibaba.android.mozisdk.conf.virtualbg.util;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.impl.RequestUtils;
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

public class FileDownloaderTask {

    public static final String TAG = "FileDownloaderTask";
    public static final int BUFFER_SIZE = 8192;

    /**
     * Error handed to onError. errorCode holds a constant below or, for a non-success response,
     * the response status code; the wrapped Throwable carries the cause or the server's error
     * description.
     */
    public static class DownloaderError extends Exception {

        private static final long serialVersionUID = 1L;

        public static final int ErrorUnkown = -1;
        public static final int ErrorEmptyContent = 0;
        public static final int ErrorIO = 1;
        public static final int ErrorServer = 2;
        public static final int ErrorInvalidFile = 3;
        public static final int INVALID_ERROR_CODE=-999;

        private int errorCode;
        private int mAssistErrorCode=INVALID_ERROR_CODE;

        public DownloaderError(int error, Throwable throwable) {
            super(throwable);
            this.errorCode = error;
        }

        public int getAssistantErrorCode() {
            return mAssistErrorCode;
        }

        public int getErrorCode() {
            return this.errorCode;
        }
    }

    public interface DownloadListener2 {
        void onBegin(long totalSize, String md5);
        void onProgress(int progress, long downloadedSize);
        void onError(DownloaderError error);
        void onFinished(String filePath, String fileName);
        void onCancel();
        void onStart();
    }

    /**
     * Non-null from download until cancel; nothing here clears it when a download completes, so
     * later download calls on the same task only log.
     */
    public DownloadThread thread;
    public DownloadListener2 listener;

    public FileDownloaderTask(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * Drops both references so a later download call builds a fresh DownloadThread; with no thread
     * this does nothing and the listener stays set.
     */
    public void cancel() {
        if(thread!=null){
            thread.cancel();
            thread = null;
            listener=null;
        }
    }

    /**
     * Also forwards to a running thread, so replacing the listener mid-download redirects the
     * remaining callbacks.
     */
    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
        if(thread!=null){
            thread.setListener(listener);
        }
    }

    public void download(String url, final String dir,final String fileName,Map<String, String> headers, Map<String, String> params) {
        // Only the first call starts a download; while a thread exists, even a finished one, the
        // arguments are ignored.
        if (thread == null) {
            thread = new DownloadThread(url,dir,fileName,headers,params);
            thread.setListener(listener);
            thread.start();
        } else {
            DDLog.debug(TAG, "DownloadThread is running");
        }
    }


    /**
     * Runs no thread of its own: start configures the Request and calls request.start().
     */
    public class DownloadThread{
        /**
         * Last reported percentage; progress is forwarded only when a new value exceeds it, so the
         * listener sees a strictly rising sequence.
         */
        public int progress = 0;
        public final String url;
        public final String dir;
        public final String fileName;
        public boolean cancelled = false;
        public Request request = null;
        public DownloadListener2 listener;
        public Map<String, String> headers;
        public Map<String, String> params;

        public DownloadThread(String url, final String dir,final String fileName, Map<String, String> headers, Map<String, String> params){
            this.url = url;
            this.dir=dir;
            this.fileName=fileName;
            this.headers = headers;
            this.params = params;
        }

        /**
         * Idempotent through the cancelled flag. The receiver's own cancelled checks also stop
         * progress and finish handling if the library still calls them after this.
         */
        public void cancel() {
            if (cancelled) {
                return;
            }
            cancelled = true;
            if (request != null) {
                request.cancel(true);
                request = null;
            }

            if (listener != null) {
                listener = null;
            }
        }

        /**
         * Copies the stream into file, truncating existing content, and closes both streams and
         * returns the pooled buffer in the finally block. If the output can't be opened, the input
         * is closed before rethrowing, so the caller never closes it.
         */
        public final void saveStream(final InputStream inputStream,File file) throws IOException {
            OutputStream fos;
            try {
                fos = new FileOutputStream(file);
            } catch (IOException e) {
                IOUtils.close(inputStream);
                throw e;
            }
            byte[] buf = null;
            try {
                int len = -1;
                buf = ByteArrayPool.getBuf(BUFFER_SIZE);
                while ((len = inputStream.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            } catch (IOException e) {
                DDLog.logThrowable(TAG, e);
                throw e;
            } finally {
                ByteArrayPool.returnBuf(buf);
                IOUtils.close(fos);
                IOUtils.close(inputStream);
            }
        }


        public void start() {
            DDLog.debug(TAG, "request start,url=" + url);
            progress = 0;
            // params picks which Request implementation is used and is then also sent as the
            // request parameters.
            request = RequestUtils.getRequest(RequestUtils.getReqArtifactName(params));
            request.setRequestUrl(url);
            request.setPerfTag(TAG);
            request.setCacheable(true);
            request.markHugeDownload();
            request.setRequestParams(params);
            request.setRequestHeaders(headers);

            request.setResponseReceiver(new ResponseReceiver() {
                @Override
                public void onProgressChange(Request request, long total, long current) {
                    if (!cancelled) {
                        // E.g. current 512 of total 2048 gives (int) 25.0 = 25; current equal to
                        // total is pinned to 100 without dividing.
                        int newProgress = (current != total) ? (int) (current * 100.0 / total)
                                : 100;
                        if (newProgress > progress) {
                            progress = newProgress;
                            if (listener != null) {
                                listener.onProgress(progress, current);
                            }
                        }
                    }
                }

                @Override
                public void onRequestFinsh(Request request,
                                           Response response) {
                    // A cancelled download writes no file and reports nothing.
                    if (cancelled) {
                        DDLog.debug(TAG, "cancel");
                        return;
                    }
                    if (response.isSuccess()) {
                        RequestInputStream requestInputStream = response.getResponseBody();
                        File file = new File(dir, fileName);
                        try {
                            DDLog.debug(TAG, "success");
                            saveStream(requestInputStream, file);
                            if (listener != null) {
                                // Passes the directory and name separately, not the joined path.
                                listener.onFinished(dir, fileName);
                            }
                        } catch (IOException e) {
                            DDLog.debug(TAG, "exception=" + e.getMessage());
                            if (listener != null) {
                                // 1 is ErrorIO: the body arrived but couldn't be written.
                                listener.onError(new DownloaderError(1,e));
                            }
                        }
                    } else {
                        DDLog.debug(TAG, "download err,code=" + response.getStatusCode()
                                +",reason="+response.getErrorDescription());
                        if (listener != null) {
                            // The response status code becomes the error code here instead of one
                            // of the constants.
                            listener.onError(new DownloaderError(response.getStatusCode(),
                                    new Throwable(response.getErrorDescription())));
                        }
                    }
                }

                @Override
                public void onRequestStarted(Request request) {
                    DDLog.debug(TAG, "start");
                    if (listener != null) {
                        // Gated only on listener, not on cancelled; cancel clears listener as
                        // well.
                        listener.onStart();
                    }

                }
            });

            request.start();
        }

        public void setListener(DownloadListener2 listener) {
            this.listener=listener;
        }
    }
}
