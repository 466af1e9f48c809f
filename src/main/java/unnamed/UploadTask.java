/*
 * Runs one upload: start records the start time, wires the shared listener into the inherited
 * controller, and asks the uploader factory to upload the inherited extra with encryption switched
 * off. The listener fans each outcome out to every non-null entry in responseListeners and reports
 * timing statistics. Success builds an UploadResponse from the result's ids, md5 and status.
 * Failure passes a code and message, falling back to FailureReason.DEFAULT for a null reason, and
 * progress is forwarded only as a rising whole percentage.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.auth.AuthError;
import com.alibaba.wukong.upload.UploadController;
import com.alibaba.wukong.upload.UploadResponse;
import com.selrovel.protocol.file.UploaderFactory;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.file.upload.UploadListener;
import com.selrovel.protocol.file.upload.UploadResult;
import com.selrovel.protocol.file.upload.Uploader;
import com.selrovel.protocol.file.upload.UploaderExtra;

public class UploadTask extends AbstractUploadTask {

  /**
   * 上传开始时间
   */
  public long startTimeMs = 0;

  /**
   * Holds -1 until start() assigns it getNetworkType(); the failure statistics report it.
   */
  public int attemptCount = -1;

  /**
   * 结果回调
   */
  public final UploadListener uploadCallback = new UploadListener() {

    // Highest percentage forwarded so far; nothing resets it.
    private volatile int lastProgress = 0;

    @Override
    public void onSuccess(UploadResult result) {

      // 如果取消上传
      if (canceled) {
        // A canceled upload with result status 3 is routed to onFailure with code 400030, and no
        // success listener runs; a canceled upload with any other status still completes as a
        // success.
        if (result.getStatus() == 3) {
          TraceUtils.logTraceInfo("[TAG] UploadService", "data STATUS_FORBID", "base");
          onFailure(new AuthError(400030, AuthError.defaultMessage(), 0));
          return;
        }
      }

      final String mediaId = result.getMediaId();
      final String authMediaId = result.getAuthMediaId();
      TraceUtils.logTraceInfo("[TAG] UploadService", MessageFormatter2.format("[Upload] upload data succ ", mediaId, " authMedia:", authMediaId), "base");

      UploadResponse response = new UploadResponse();
      response.mediaId = mediaId;
      response.authMediaId = authMediaId;
      response.md5 = result.getMd5();
      response.status = result.getStatus();

      for (ResultListener3<UploadResponse> listener : responseListeners) {
        if (listener != null) {
          listener.onSuccess(response);
        }
      }

      // Statistics take the time elapsed since start() and the result's md5.
      reportStatistics(
              3, true, SystemClock.elapsedRealtime() - startTimeMs, 200, result.getMd5());
    }

    @Override
    public void onProgress(long total, long progress, UploaderExtra extra) {

      // A total of zero or less is ignored, which also keeps the division below from dividing by
      // zero.
      if (total > 0) {
        // Only report progress that has increased.
        int newProgress = (int) (100 * progress / total);
        // Whole-number percentage, e.g. 250 of 1000 gives 25; a later 255 of 1000 also gives 25
        // and is not forwarded.
        if (newProgress > lastProgress) {
          lastProgress = newProgress;
          for (ResultListener3<UploadResponse> listener : responseListeners) {
            if (listener != null) {
              listener.onProgress(total, progress, lastProgress);
            }
          }
        }
      }
    }

    @Override
    public void onFailure(FailureReason.Failure reason) {

      // A null reason falls back to FailureReason.DEFAULT for both the code and the message.
      int errorCode = reason == null ? FailureReason.DEFAULT.getCode() : reason.getCode();
      String errorMessage = (reason == null ? FailureReason.DEFAULT : reason).getMessage();
      TraceUtils.logTraceError("[TAG] UploadService", "[Upload] upload data fail " + errorCode + " " + errorMessage, "base");

      for (ResultListener3<UploadResponse> listener : responseListeners) {
        if (listener != null) {
          listener.onException(errorCode, errorMessage);
        }
      }

      // Failure statistics also carry attemptCount and the current network type.
      reportStatisticsWithExtra(
          3, false, SystemClock.elapsedRealtime() - startTimeMs, errorCode, null, attemptCount,
          getNetworkType());
    }
  };

  public UploadTask(UploaderExtra task) {
    super(task);
  }

  @Override
  public void start() {

    // Taken before the uploader is created, so success and failure durations cover the whole
    // upload.
    startTimeMs = SystemClock.elapsedRealtime();
    attemptCount = getNetworkType();

    // Without a controller both controller steps are skipped, but the upload still starts when
    // extra is present.
    if (uploadController != null) {
      uploadController.setCallback(uploadCallback);
    }

    // Without extra nothing is uploaded; otherwise encryption is switched off before the factory
    // receives it.
    if (extra != null) {
      extra.setEncrypted(false);

      Uploader uploader = UploaderFactory.upload(extra, uploadCallback);

      if (uploadController != null) {
        uploadController.setUploader(uploader);
      }
    }
  }
}
