/*
 * Receives the transcoder's final outcome and shares the progress counter with
 * EncodeProgressListener. Completion is handed to CompleteCheckTask after a 100 ms delay. Each
 * transcoder's error is handled once and becomes either a failure with an analytics event or, when
 * error-opt applies late in the encode, a completion. The timeout runnable in TaoPaiVideoEncoder
 * also calls onError, so it goes through the same deduplication.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.wukong.im.base.TraceUtil;
import com.taobao.taopai.mediafw.MediaPipelineException;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class EncodeResultListener implements MediaTranscoder.TranscodeListener {
    public final EncodeTask task;
    public final AtomicInteger progress;
    public final AtomicBoolean errorOptTriggered;

    public EncodeResultListener(EncodeTask encodeTask, AtomicInteger atomicInteger, AtomicBoolean atomicBoolean) {
        this.task = encodeTask;
        this.progress = atomicInteger;
        this.errorOptTriggered = atomicBoolean;
    }

    @Override
    public void onComplete(MediaTranscoder mediaTranscoder) {
        task.encoder.removeTimeoutCallback();
        TraceUtil.logInfo(TaoPaiVideoEncoder.LOG_TAG, "encodeVideoByTaoPai onComplete");
        // A new Timer is created for each completion, and cancelling it in finally ends its thread
        // even if the check throws.
        final Timer timer = new Timer();
        final CompleteCheckTask check = new CompleteCheckTask(this, mediaTranscoder);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    check.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 100L);
    }

    @Override
    public void onError(MediaTranscoder mediaTranscoder, MediaPipelineException mediaPipelineException) {
        task.encoder.removeTimeoutCallback();
        if (mediaTranscoder != null) {
            mediaTranscoder.close();
            Integer valueOf = Integer.valueOf(mediaTranscoder.hashCode());
            // Hash codes recorded in handledEncoders make a second error for the same transcoder
            // return here, for example a pipeline error arriving after the timeout fired. A null
            // transcoder skips this check.
            if (task.encoder.handledEncoders.contains(valueOf)) {
                return;
            }
            task.encoder.handledEncoders.add(valueOf);
        }
        // Holds fallbackMode and is used only in the log line and the event map.
        boolean hardEncode = task.encoder.fallbackMode;
        String stackTraceString = Log.getStackTraceString(mediaPipelineException);
        // Error-opt applies only when it is enabled, a transcoder exists and progress has reached
        // 995 per mille. For example, an error at 996 goes to onComplete and CompleteCheckTask
        // keeps whatever temp output exists, while an error at 900 is a failure.
        if (!TaoPaiVideoEncoder.errorOptEnabled || mediaTranscoder == null || progress.get() < TaoPaiVideoEncoder.ERROR_OPT_PROGRESS) {
            task.encoder.handleFailure(String.valueOf(mediaPipelineException.getCode()), mediaPipelineException.getMessage(), "taoPai", progress.get());
            TraceUtil.logError(TaoPaiVideoEncoder.LOG_TAG, StringUtils.concat2("hardEncode:", String.valueOf(hardEncode), " process:", String.valueOf(progress.get()), " ", task.encoder.inputUrl, " encodeVideoByTaoPai onError message:", stackTraceString));
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("url", task.encoder.inputUrl);
            // Size, dimensions, duration, progress and stack are attached only when the task has
            // VideoInfo; the map holds just the url otherwise.
            if (task.info != null) {
                hashMap.put("size", String.valueOf(task.info.size));
                hashMap.put("height", String.valueOf(task.info.height));
                hashMap.put("width", String.valueOf(task.info.width));
                hashMap.put("hardEncode", String.valueOf(hardEncode));
                hashMap.put("duration", String.valueOf(task.info.duration));
                hashMap.put("process", String.valueOf(progress.get()));
                hashMap.put("stack", stackTraceString);
            }
            DoraemonUT.customEvent(null, "tao_pai_encode_error", hashMap);
            return;
        }
        // Set before onComplete so CompleteCheckTask reports the result with error-opt value 1.
        errorOptTriggered.set(true);
        TraceUtil.logError(TaoPaiVideoEncoder.LOG_TAG, StringUtils.concat2("hardEncode:", String.valueOf(hardEncode), " process:", String.valueOf(progress.get()), " do errorOpt, ", task.encoder.inputUrl, " encodeVideoByTaoPai onError message:", stackTraceString));
        onComplete(mediaTranscoder);
    }
}
