/*
 * Receives download events for one image that is written to a temporary name in a directory, and
 * logs each stage under the VBImageStorage tag. When the download finishes, the temporary file is
 * renamed to the final name and the callback gets its absolute path. If the temp file is missing
 * or the rename fails, the callback gets an ApiError built from an unknown-error reason. On a
 * download error the temp file is deleted and the callback is told of the failure. Progress and
 * cancel events do nothing.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.tools.FileDownloaderTask;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.File;

public final class DownloadCallback implements FileDownloaderTask.DownloadListener2 {
    public DownloadCallback(String imageFileName, String imageDir, String imageFileNameTemp, ResultCallback6<String> cb) {
        this.fileName = imageFileName;
        this.dir = imageDir;
        this.tempName = imageFileNameTemp;
        this.callback = cb;
    }

    @Override
    public void onFinished(@NonNull String directory, @NonNull String name) {
        String tag = "VBImageStorage";
        DDLog.error(tag, StringBuilders.newStringBuilder(directory, name, "download onDownloadFinished:").append(this.fileName).toString());
        File tempFile = new File(this.dir, this.tempName);
        File targetFile = new File(this.dir, this.fileName);
        // renameTo reports failure by returning false rather than throwing, so a missing temp file
        // and a failed move both end in the failure branch.
        if (tempFile.exists() && tempFile.renameTo(targetFile)) {
            CallbackUtil.dispatchSuccess(this.callback, targetFile.getAbsolutePath());
        } else {
            String failTag = "VBImageStorage";
            String failMessage = "download onDownloadFinished move fail!";
            DDLog.error(failTag, failMessage);
            String reason = "onDownloadFinished move fail";
            ApiError err = ApiError.Companion.fromUnknown(reason);
            CallbackUtil.dispatchFailure(this.callback, err);
        }
    }

    @Override
    public void onError(@NonNull FileDownloaderTask.DownloaderError error) {
        String tag = "VBImageStorage";
        DebugLog.appendAndLog(new StringBuilder("download onDownloadError:"), this.fileName, tag);
        // The failure is dispatched after this block whether or not the delete throws; a delete
        // error is only logged.
        try {
            FileHelper.deleteFile(new File(this.dir, this.tempName).getPath());
        } catch (Exception e) {
            String tag2 = "VBImageStorage";
            DDLog.error(tag2, "download onDownloadError delete fail! " + e.getMessage());
        }
        String reason = "onDownloadError";
        ApiError err = ApiError.Companion.fromUnknown(reason);
        CallbackUtil.dispatchFailure(this.callback, err);
    }

    @Override
    public void onProgress(int percent, long bytes) {
    }

    @Override
    public void onStart() {
        String tag = "VBImageStorage";
        DebugLog.appendAndLog(new StringBuilder("download onTaskStart:"), this.fileName, tag);
    }

    /**
     * The final name, directory and temp name are fixed at construction; both files are resolved
     * inside dir.
     */
    public final String fileName;
    public final String dir;
    public final String tempName;
    public final ResultCallback6<String> callback;


    @Override
    public void onDownloadInfo(long total, @NonNull String detail) {
        String tag = "VBImageStorage";
        DebugLog.appendAndLog(new StringBuilder("download onDownloadBegin:"), this.fileName, tag);
    }
    @Override
    public void onCancel() {
    }
}
