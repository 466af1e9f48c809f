/*
 * Uploads a local video file through the uploader and passes its callbacks on to one
 * UploadObservables.UploadListener. startUpload stores the params and listener, then starts an
 * asynchronous task with this object as the task listener. The callbacks turn cancellation and
 * failure into onVideoError2, progress into onVideoProgress, and completion into onVideoSuccess.
 * On completion, the media file id and URL are first saved in fields. Each callback that forwards
 * checks the listener for null first.
 */
package com.taobao.taopai.business.qianniu.upload;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.taopai.business.module.upload.UploadObservables;
import com.taobao.taopai.business.module.upload.UploaderTask;
import com.taobao.taopai.business.module.upload.UploaderTaskException;
import com.taobao.taopai.logging.Log;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.util.HashMap;
import java.util.concurrent.CancellationException;

public class UploadVideoExecutor implements ITaskListener {

    public static final String TAG = "Upload";

    public UploadParams params;

    public UploadObservables.UploadListener observer;

    public String uploadId;

    public String mediaFileId;

    public String fileUrl;

    /**
     * The params and observer fields are set before the task starts because the callbacks read
     * them. A second call overwrites both, so callbacks from an earlier task would then reach the
     * newer listener.
     */
    public void startUpload(final UploadParams params, UploadObservables.UploadListener observer) {
        this.params = params;
        this.observer = observer;

        UploaderTask task = UploaderTask.newVideo()
            .setFilePath(params.mLocalVideoPath)
            .setBizType(params.mUploadVideoBizCode)
            .get();
        // A Handler bound to the main looper is handed to the uploader together with this
        // listener.
        UploaderCreator.get().uploadAsync(task, this, new Handler(Looper.getMainLooper()));
    }

    /**
     * Reports a CancellationException rather than an UploaderTaskException, so the listener can
     * tell this case apart by exception type.
     */
    @Override
    public void b(IUploaderTask task) {
        Log.v(TAG, "onUploadCancelled:video " + observer);
        if (observer != null) {
            observer.onVideoError2(new CancellationException());
        }
    }

    /**
     * Wraps the uploader's TaskError in an UploaderTaskException before passing it on.
     */
    @Override
    public void c(IUploaderTask task, TaskError error) {
        Log.v(TAG, "onUploadFailed:video " + observer);
        if (observer != null) {
            observer.onVideoError2(new UploaderTaskException(error));
        }
    }

    @Override
    public void d(IUploaderTask task) {
    }

    /**
     * Forwards the progress value unchanged, whatever range the uploader supplies.
     */
    @Override
    public void e(IUploaderTask task, int progress) {
        Log.v(TAG, "onUploading:video " + observer + ",pro=" + progress);

        if (observer != null) {
            observer.onVideoProgress(progress);
        }
    }

    @Override
    public void f(IUploaderTask task) {
    }

    @Override
    public void g(IUploaderTask task) {
    }

    @Override
    public void h(IUploaderTask task, ITaskResult result) {
        Log.v(TAG, "onUploadComplete:video " + observer);
        // Parses the biz result JSON as a string-to-string map and reads the id under
        // mediaCloudFileId. If parsing yields null, mediaFileId keeps its earlier value, which is
        // null on a fresh executor. If the key is absent, it becomes null.
        HashMap<String, String> map = JSON.parseObject(result.getBizResult(),
            new TypeReference<HashMap<String, String>>() {
            });
        if (map != null) {
            mediaFileId = map.get("mediaCloudFileId");
        }

        // Stored even when no listener is set.
        fileUrl = result.getFileUrl();

        if (observer != null) {
            UploadResultModel model = new UploadResultModel(mediaFileId, fileUrl);
            model.mItemId = params.mItemId;
            model.mCoverUrl = params.mCoverUrl;
            model.mTitle = params.mTitle;
            if (observer != null) {
                observer.onVideoSuccess(mediaFileId, fileUrl);
            }
        }
    }

    @Override
    public void i(IUploaderTask task) {
    }
}
