/*
 * Finishes an encode once the transcoder reports completion. It stamps the end time, closes the
 * transcoder and reports full progress. The temp file becomes the output file only when it has a
 * readable mime type. A missing output ends in handleFailure, with "404" when storage is low and
 * "400" otherwise. If the output is present, onEncodeComplete picks the output or the input, and
 * the result goes to VideoEncodeTrack with the error-opt flag that EncodeResultListener set.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.video.VideoEncodeTrack;
import com.alibaba.android.dingtalkbase.video.VideoFileUtil;
import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.wukong.im.base.TraceUtil;
import com.alibaba.wukong.photokit.R;

import java.io.File;
import java.util.TimerTask;

public class CompleteCheckTask extends TimerTask {
    public final EncodeResultListener resultListener;
    public final MediaTranscoder transcoder;

    public CompleteCheckTask(EncodeResultListener encodeResultListener, MediaTranscoder mediaTranscoder) {
        this.resultListener = encodeResultListener;
        this.transcoder = mediaTranscoder;
    }

    /**
     * Runs once, on the Timer thread that EncodeResultListener.onComplete schedules about 100 ms
     * after completion or after an error treated as completion.
     */
    @Override
    public void run() {
        TaoPaiVideoEncoder encoder = resultListener.task.encoder;
        // Stamped before any check, so both the failure and the success reports measure against
        // the startTime set in prepareFfmpeg.
        encoder.endTime = System.currentTimeMillis();
        if (transcoder != null) {
            transcoder.close();
        }
        if (encoder.eventListener != null) {
            try {
                encoder.eventListener.onProgress(String.valueOf(encoder.inputUrl.hashCode()), 1);
            } catch (Exception e) {
            }
        }
        File file = new File(encoder.tempPath);
        File file2 = new File(encoder.outputPath);
        // The temp file is moved into place only when VideoFileUtil reads a non-empty mime type
        // from it. Otherwise it stays under its tmp_ name and outputPath stays absent, which leads
        // to the "400" failure below.
        if (file.exists()) {
            VideoInfo videoInfo = VideoFileUtil.getVideoInfo(file.getAbsolutePath());
            if (TextUtils.isEmpty(videoInfo.mime)) {
                TraceUtil.logInfo("TaoPaiVideoEncoder", "encodeVideoByTaoPai onComplete valid format");
            } else {
                file.renameTo(file2);
            }
        } else {
            long freeSize = FileUtil.getAvailableSpace();
            // A missing temp file combined with unavailable storage or less than 100 MiB
            // (104,857,600 bytes) free is reported as "404". That code also makes handleFailure
            // clear allowCompress.
            if (!FileUtil.isSdcardAvailable() || freeSize < 100 * 1024 * 1024) {
                AndTools.showToast(R.string.sdcard_full);
                TraceUtil.logInfo("TaoPaiVideoEncoder", "encodeVideoByTaoPai onComplete sdcard full freeSize:" + freeSize);
                encoder.handleFailure("404", "sdcard full", "taoPai", resultListener.progress.get());
                return;
            }
        }
        // EncodeTask deleted outputPath before encoding, so reaching this point without a
        // successful rename means there is no usable result.
        if (!file2.exists()) {
            TraceUtil.logInfo("TaoPaiVideoEncoder", "encodeVideoByTaoPai onComplete and no file");
            encoder.handleFailure("400", "video encode error", "taoPai", resultListener.progress.get());
            return;
        }
        encoder.onEncodeComplete(encoder.inputUrl, encoder.outputPath, resultListener.task.info);
        if (file2.exists()) {
            try {
                encoder.outputSize = file2.length();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Tracking needs both timestamps, and nothing is reported while either is still 0.
        if (encoder.endTime > 0 && encoder.startTime > 0) {
            VideoEncodeTrack.reportEncodeResultWithErrorOpt(encoder.inputUrl, encoder.sessionId, encoder.outputSize, encoder.endTime - encoder.startTime, encoder.videoInfo, "taoPai", encoder.fallbackMode, encoder.hardwareFlag, resultListener.errorOptTriggered.get() ? 1 : 0);
            if (Doraemon.getRunningMode() == 1) {
                long length = file2.length();
                Log.d("videoCompress", "file size:" + length + " take Time:" + (encoder.endTime - encoder.startTime));
            }
        }
    }
}
