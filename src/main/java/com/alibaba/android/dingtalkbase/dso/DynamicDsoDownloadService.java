/*
 * Downloads a zipped native library, extracts its data.so entry into a temporary file beside the
 * target path, checks that file's SHA-256 against the entry's hash and renames it into place.
 * Concurrent calls for the same library path are merged: the first call starts the network
 * request, and later calls only add their callbacks to the list stored under that path. Outcomes
 * and progress are posted to the main thread. There, success and failure remove the list, so the
 * next call starts a fresh download, while progress leaves the list in place.
 */
package com.alibaba.android.dingtalkbase.dso;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.FileTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.ByteArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.MainThreadHandler;
import unnamed.NativeLibEntry;
import unnamed.ResultCallback;
import unnamed.ServiceLocator;

public class DynamicDsoDownloadService {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    public static DynamicDsoDownloadService instance;
    /**
     * Keyed by library path. A non-null list under a key means a download for that path is in
     * flight. The list can be empty when the first caller passed no callback.
     */
    public Map<String, List<ResultCallback<Void>>> callbacks = new HashMap<>();

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized DynamicDsoDownloadService getInstance() {
        if (null == instance) {
            instance = new DynamicDsoDownloadService();
        }

        return instance;
    }

    /**
     * Download dynamic library.
     */
    public void download(final NativeLibEntry dynamicSo, ResultCallback<Void> callback) {
        if (null == dynamicSo) {
            DynamicSoUtils.traceLog("download dso failed: dynamicSo is null");
            // This error is reported directly rather than through dispatchFailure, so the callback
            // runs synchronously on the caller's thread with code 90001.
            if (null != callback) {
                callback.onException("90001", ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_params_error));
            }
            return;
        }

        DynamicSoUtils.traceLog(dynamicSo.getName(), ", start download dso, url:", dynamicSo.getUrl(), " path:", dynamicSo.getLibPath(), " hash:", dynamicSo.getHash());

        // A missing key or a null list both count as "no download running" and start a new
        // request.
        if (!callbacks.containsKey(dynamicSo.getLibPath()) || null == callbacks.get(dynamicSo.getLibPath())) {
            List<ResultCallback<Void>> callbackList = new ArrayList<>();
            if (null != callback) {
                callbackList.add(callback);
            }

            // The list is registered before the request starts, so calls arriving while it runs
            // take the else branch and join this list.
            callbacks.put(dynamicSo.getLibPath(), callbackList);

            Request request = (Request) Doraemon.getArtifact("REQUEST");
            request.setRequestUrl(dynamicSo.getUrl());
            request.setRequestParam("User-Agent", ServiceLocator.getInstance().getDDContext().getWKUserAgent());
            request.setPerfTag(DynamicDsoDownloadService.class.getName());
            request.setCacheable(true);
            request.markHugeDownload();
            request.setResponseReceiver(new ResponseReceiver() {

                // Per-request flag that makes repeated finish notifications for the same request
                // do nothing.
                public boolean finished;

                @Override
                public void onRequestFinsh(Request req, final Response response) {
                    // Handle the finish callback only once.
                    synchronized (this) {
                        // Locks on the receiver instance, so the check-and-set is atomic and only
                        // the first finish notification goes on to process the response.
                        if (finished) {
                            return;
                        }
                        finished = true;
                    }

                    if (response != null && response.isSuccess()) {
                        try {
                            ZipInputStream zis = new ZipInputStream(response.getResponseBody());
                            FileOutputStream outputStream = null;
                            File dynamicSoFile = null;
                            byte[] buffer = null;

                            try {
                                buffer = ByteArrayPool.getBuf(1024);
                                ZipEntry ze = null;

                                // Entries are scanned in order. Only the first one named data.so
                                // is extracted, other entries are skipped, and the break stops the
                                // scan once it is written.
                                while (null != (ze = zis.getNextEntry())) {
                                    if ("data.so".equals(ze.getName())) {
                                        // Writing to path plus ".tmp" keeps a partial or
                                        // unverified file from ever sitting at the final library
                                        // path.
                                        dynamicSoFile = new File(dynamicSo.getLibPath() + ".tmp");
                                        if (dynamicSoFile.exists()) {
                                            dynamicSoFile.delete();
                                        }
                                        if (!dynamicSoFile.getParentFile().exists()) {
                                            dynamicSoFile.getParentFile().mkdirs();
                                        }
                                        dynamicSoFile.createNewFile();
                                        outputStream = new FileOutputStream(dynamicSoFile);

                                        int len = 0;
                                        // Copies the current entry until read reports its end. The
                                        // buffer comes from a shared pool and is returned in the
                                        // finally block.
                                        while ((len = zis.read(buffer)) > 0) {
                                            outputStream.write(buffer, 0, len);
                                        }

                                        break;
                                    }
                                }

                                // The file object is only assigned when a data.so entry was found,
                                // so null here means the archive lacked it. That is reported as
                                // write error 90202.
                                if (null == dynamicSoFile) {
                                    DynamicSoUtils.traceLog(dynamicSo.getName(), ", download dso failed: no named data.so in zip");
                                    dispatchFailure(dynamicSo.getLibPath(), "90202",
                                            ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_write_error));

                                    return;
                                }
                            } catch (Exception e) {
                                DynamicSoUtils.traceLog(dynamicSo.getName(), ", download dso failed: decompression fail:",
                                        e.getMessage());
                                dispatchFailure(dynamicSo.getLibPath(), "90202",
                                        ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_write_error));
                                e.printStackTrace();

                                return;
                            } finally {
                                // Runs on the early returns as well, closing the zip and output
                                // streams and handing the pooled buffer back before anything else
                                // happens.
                                zis.close();

                                if (null != outputStream) {
                                    outputStream.flush();
                                    outputStream.close();
                                }

                                if (null != buffer) {
                                    ByteArrayPool.returnBuf(buffer);
                                }
                            }

                            // Rejects the temp file if it is missing or its SHA-256 does not match
                            // the entry's hash. It is deleted and error 90203 is sent to every
                            // waiting callback.
                            if (!dynamicSoFile.exists() || !FileTools.verifySha256(dynamicSoFile, dynamicSo.getHash())) {
                                DynamicSoUtils.traceLog(dynamicSo.getName(), ", download dso failed: hash check fail");
                                if (dynamicSoFile.exists()) {
                                    dynamicSoFile.delete();
                                }

                                dispatchFailure(dynamicSo.getLibPath(), "90203",
                                        ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_md5_error));

                                return;
                            }
                            // Any previous copy at the final path is deleted first, so the
                            // verified temp file replaces it.
                            File file = new File(dynamicSo.getLibPath());
                            if (file.exists()) {
                                file.delete();
                            }

                            // Rename failure is reported as 90204. Success notifies all callbacks
                            // queued for this path.
                            boolean result = dynamicSoFile.renameTo(file);
                            if (result) {
                                DynamicSoUtils.traceLog(dynamicSo.getName(), ", download dso success");
                                dispatchSuccess(dynamicSo.getLibPath());
                            } else {
                                DynamicSoUtils.traceLog(dynamicSo.getName(), ", download dso failed: rename fail");
                                dispatchFailure(dynamicSo.getLibPath(),
                                        "90204", ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_rename_error));
                            }
                        } catch (Exception e) {
                            DynamicSoUtils.traceLog(dynamicSo.getName(), ", download dso failed: ", e.getMessage());
                            dispatchFailure(dynamicSo.getLibPath(), "90202", ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_write_error));
                            e.printStackTrace();
                        }
                    } else {
                        // The HTTP status code becomes the error code. With no response,
                        // String.valueOf on a null Object yields the text "null".
                        String errorCode = null != response ? String.valueOf(response.getStatusCode()) : String.valueOf((Object) null);
                        DynamicSoUtils.traceLog(dynamicSo.getName(), ", download dso failed:code=",
                                errorCode, ",reason=", null != response ? response.getErrorDescription() : "no response");
                        dispatchFailure(dynamicSo.getLibPath(), errorCode,
                                ServiceLocator.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_load_error));
                    }
                }

                @Override
                public void onProgressChange(Request request, long total, long current) {
                    // Integer percentage, for example current 512 of total 2048 gives 51200 / 2048
                    // = 25. Multiplying before dividing keeps small fractions from truncating to
                    // zero.
                    final int progress = (int) ((current * 100) / total);
                    dispatchProgress(dynamicSo.getLibPath(), progress);
                }

                @Override
                public void onRequestStarted(Request request) {
                }
            });
            request.start();
        } else {
            // A download for this path is already running, so this call only adds its callback,
            // which will get that download's outcome.
            DynamicSoUtils.traceLog(dynamicSo.getName(), ", download dso is doing and add callback to list");
            List<ResultCallback<Void>> callbackList = callbacks.get(dynamicSo.getLibPath());
            if (null != callback) {
                callbackList.add(callback);
            }
        }
    }

    /**
     * Dispatch success result.
     */
    public final void dispatchSuccess(final String libKey) {
        // Posting to the main thread means callbacks run there regardless of which thread finished
        // the request.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callbacks.containsKey(libKey)) {
                    // Removing the list ends the in-flight state for this path, so a later
                    // download call issues a new request.
                    List<ResultCallback<Void>> callbackList = callbacks.remove(libKey);
                    if (null != callbackList) {
                        for (ResultCallback<Void> callback : callbackList) {
                            callback.onSuccess(null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Dispatch failure result.
     */
    public final void dispatchFailure(final String libKey, final String errorCode, final String errorMsg) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callbacks.containsKey(libKey)) {
                    // Same removal as on success: every waiting callback gets the same code and
                    // message once, and the path becomes free for a retry.
                    List<ResultCallback<Void>> callbackList = callbacks.remove(libKey);
                    if (null != callbackList) {
                        for (ResultCallback<Void> callback : callbackList) {
                            callback.onException(errorCode, errorMsg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Dispatch progress.
     */
    public final void dispatchProgress(final String libKey, final int progress) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callbacks.containsKey(libKey)) {
                    // Uses get rather than remove, so listeners stay registered for later progress
                    // and the final result.
                    List<ResultCallback<Void>> callbackList = callbacks.get(libKey);
                    if (null != callbackList) {
                        for (ResultCallback<Void> callback : callbackList) {
                            // The first argument is passed as null. Only the percentage carries
                            // information.
                            callback.onProgress(null, progress);
                        }
                    }
                }
            }
        });
    }
}
