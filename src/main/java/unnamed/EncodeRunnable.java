/*
 * Runs on the worker thread started once the MediaEncode library has loaded, and drives one
 * re-encode for the shared VideoEncodeTask. It saves the thread's id and priority in the task,
 * raises the priority, and registers the native finish listener. It then either takes one of three
 * early exits (missing source, already-processed supported output, no encoding needed) or starts
 * native re-encoding. Each early exit unregisters the native listener and restores the saved
 * priority. Once encoding starts, FinishCheckTask restores the priority when the job ends.
 */
package unnamed;

import android.os.Process;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.video.VideoEncodeTrack;
import com.alibaba.android.dingtalkbase.video.VideoEncoderUtil;
import com.alibaba.android.dingtalkbase.video.VideoFileUtil;
import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.taobao.media.MediaEncoder;
import com.taobao.media.MediaEncoderMgr;

import java.io.File;

class EncodeRunnable implements Runnable {

    final MediaEncodeCallback mediaCallback;

    EncodeRunnable(MediaEncodeCallback mediaEncodeCallback) {
        mediaCallback = mediaEncodeCallback;
    }

    @Override
    public void run() {
        // The task is reached through the two callback layers, so every step below mutates the
        // same object that cancel and FinishCheckTask read.
        VideoEncodeTask task = mediaCallback.pluginCallback.task;
        // save current thread's info
        task.threadId = Process.myTid();
        // Saved so applyThreadPriority can later put this thread back to its earlier priority.
        task.threadPriority = Process.getThreadPriority(task.threadId);
        // Android priorities are lower-is-more-favourable, so -1 runs this thread slightly ahead
        // of the default 0.
        Process.setThreadPriority(-1);

        // 1. reg the result listener
        task.registerNativeListener();
        // 2. get source path of file
        File file = new File(task.sourcePath);
        // A missing source is reported as "404" both to the optional listener and to error
        // tracking.
        if (!file.exists()) {
            if (task.listener != null) {
                task.listener.onException("404", "file not found");
            }
            task.trackError("404", "file not found");
            MediaEncoder.unRegisterNativeListener();
            task.applyThreadPriority();
            return;
        }

        // The derived output path can equal the source path, and the next step checks for that
        // case.
        task.outputPath = VideoFileUtil.getLegacyOutputPath(file.getName(), file.getPath());

        // 3. get the info
        VideoInfo videoInfo = task.videoInfo = VideoFileUtil.getVideoInfo(task.sourcePath);
        // 4. if source path == output path and supported
        if (task.sourcePath.equals(task.outputPath) && VideoEncoderUtil.isSupported(videoInfo)) {
            // When the source already sits at the output path and is supported, it counts as done
            // and is reported as success without encoding.
            if (task.listener != null) {
                task.listener.onSuccess(task.outputPath);
            }
            MediaEncoder.unRegisterNativeListener();
            task.applyThreadPriority();
            return;
        }

        String[] inputPaths = {task.sourcePath};
        String[] outputPaths = {task.outputPath};
        // Clearing any stale output means FinishCheckTask's file-exists test reflects only this
        // run.
        VideoFileUtil.deleteFileIfExists(task.outputPath);

        // 5. use original file to send if should not encode video
        if (VideoFileUtil.shouldEncodeWithTrack(task.videoInfo, false, "base")) {
            // Here the original file is sent as is; the success report to VideoEncodeTrack is made
            // only inside the listener check.
            MediaEncoder.unRegisterNativeListener();
            if (task.listener != null) {
                task.listener.onSuccess(task.sourcePath);
                VideoEncodeTrack.reportEncodeSuccess(task.sourcePath, "base",
                    task.videoInfo, "taoRecorder");
            }
            task.applyThreadPriority();
            return;
        }

        // The handle is stored in the task so cancel and FinishCheckTask address the same native
        // job. The quality and encodeMode values were range-checked in onRetry.
        task.handle = MediaEncoderMgr.reEncodeMp4Files_createHandle(inputPaths, outputPaths, mediaCallback.pluginCallback.quality, mediaCallback.pluginCallback.encodeMode);
        // Completion is signalled through the listener registered in step 1, which hands off to
        // FinishCheckTask.
        MediaEncoderMgr.reEncodeMp4Files_start(mediaCallback.pluginCallback.task.handle);
        TraceUtils.trace("im", VideoEncodeTask.TAG, "video encode start");
    }
}
