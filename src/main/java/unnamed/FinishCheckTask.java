/*
 * Timer task that settles an encode after ReEncodeFinishListener has seen the native job finish.
 * It reads the job's final status through the task's handle and reports either an error or a
 * success. A success carries the encoded output, or the source file when no output exists but the
 * source is supported. It records outputSize, reports timing when both timestamps are set, and
 * restores the saved thread priority.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.video.VideoEncodeTrack;
import com.alibaba.android.dingtalkbase.video.VideoEncoderUtil;
import com.taobao.media.MediaEncoderMgr;

import java.io.File;
import java.util.TimerTask;

class FinishCheckTask extends TimerTask {

    final ReEncodeFinishListener finishListener;

    FinishCheckTask(ReEncodeFinishListener reEncodeFinishListener) {
        finishListener = reEncodeFinishListener;
    }

    @Override
    public void run() {
        // A negative status from the native finish call means the job failed.
        if (MediaEncoderMgr.reEncodeMp4Files_finish(finishListener.task.handle) < 0) {
            TraceUtils.trace("im", VideoEncodeTask.TAG, "video encode error");
            if (finishListener.task.listener != null) {
                finishListener.task.listener.onException("404", "video encode error");
            }
            finishListener.task.trackError("404", "video encode error");
        } else {
            TraceUtils.trace("im", VideoEncodeTask.TAG, "video encode finish");
            File file = new File(finishListener.task.outputPath);
            if (file.exists()) {
                // outputSize is the real length of the encoded file.
                finishListener.task.outputSize = file.length();
                if (finishListener.task.listener != null) {
                    finishListener.task.listener.onSuccess(finishListener.task.outputPath);
                }
            } else {
                // No output file and an unsupported source is an error. The priority is restored
                // here because the return skips the shared restore at the end.
                if (!VideoEncoderUtil.isSupported(finishListener.task.videoInfo)) {
                    if (finishListener.task.listener != null) {
                        finishListener.task.listener.onException("404", "video encode error");
                    }
                    finishListener.task.trackError("404", "video encode error");
                    finishListener.task.applyThreadPriority();
                    return;
                }
                if (finishListener.task.listener != null) {
                    // A supported source with no output counts as success with the source path,
                    // and its size comes from videoInfo.
                    finishListener.task.listener.onSuccess(finishListener.task.sourcePath);
                }
                finishListener.task.outputSize = finishListener.task.videoInfo.size;
            }

            //report encode success
            if(finishListener.task.endTime > 0 && finishListener.task.startTime > 0) {
                // Duration is endTime minus startTime. For example, a start of 1000 ms and an end
                // of 4500 ms reports 3500 ms. Both must be positive, meaning onRetry and
                // ReEncodeFinishListener.a both ran.
                VideoEncodeTrack.reportEncodeResult(finishListener.task.sourcePath, "base", finishListener.task.outputSize,
                    finishListener.task.endTime - finishListener.task.startTime, finishListener.task.videoInfo,
                    "taoRecorder", finishListener.task.trackFlag);
            }
        }
        // Reached on the native-error path and on both success paths.
        finishListener.task.applyThreadPriority();
    }
}
