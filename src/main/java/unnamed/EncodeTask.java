/*
 * Runs one transcode attempt on a worker thread. It raises the thread priority, saving the old one
 * for restoreThreadPriority, and deletes old output. It then works out scale, encoder mode and
 * quality options and configures a MediaTranscoder that writes into tempPath. Progress and results
 * flow through EncodeProgressListener and EncodeResultListener, which share its progress counter
 * and error-opt flag, and a timeout is armed just before the transcoder starts. When encodeVideo
 * decides no encoding is needed, the input has already been delivered and no transcoder is
 * created.
 */
package unnamed;

import android.os.Process;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.video.VideoFileUtil;
import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.alibaba.wukong.im.base.TraceUtil;
import com.taobao.taopai.opengl.GraphicsDeviceFactory;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class EncodeTask implements Runnable {
    public final TaoPaiVideoEncoder encoder;
    public final VideoInfo info;

    public EncodeTask(TaoPaiVideoEncoder taoPaiVideoEncoder, VideoInfo videoInfo) {
        this.encoder = taoPaiVideoEncoder;
        this.info = videoInfo;
    }

    @Override
    public void run() {
        int mode;
        // Saved so restoreThreadPriority can undo the raise to -1 when a result is delivered or a
        // failure is handled.
        encoder.threadId = Process.myTid();
        encoder.threadPriority = Process.getThreadPriority(encoder.threadId);
        Process.setThreadPriority(-1);
        VideoFileUtil.deleteFileIfExists(encoder.outputPath);
        // The scale stays 0.5 if computeScale throws. A value given through setScale, which is
        // stored only when in (0, 1], overrides both.
        double scale = TaoPaiVideoEncoder.DEFAULT_SCALE;
        try {
            scale = encoder.computeScale(info);
        } catch (Exception e) {
            TraceUtil.logInfo(TaoPaiVideoEncoder.LOG_TAG, StringUtils.concat2("encode adjust failed, error=", e.getMessage()));
        }
        if (encoder.scale != 0.0d) {
            scale = encoder.scale;
        }
        encoder.videoInfo = info;
        if (encoder.encodeVideo(info, encoder.inputUrl, "taoPai")) {
            TraceUtil.logInfo(TaoPaiVideoEncoder.LOG_TAG, "isFreeEncode is true");
            return;
        }
        // closeRealmUser selects mode 6 and sets bit 2 of flags, otherwise mode 0; fallbackMode
        // overrides both with mode 1.
        if (TaoPaiVideoEncoder.closeRealmUser) {
            encoder.setBit2(true);
            mode = 6;
        } else {
            mode = 0;
        }
        int encodeMode = encoder.fallbackMode ? 1 : mode;
        VideoEncoderFactory2 videoEncoderFactory2 = new VideoEncoderFactory2(1, encodeMode, info);
        videoEncoderFactory2.bitratePerPixel = videoEncoderFactory2.bitsPerPixel = encoder.bitrateScale;
        // Example: crf 29 and crfAdjust 2 with closeRealmUser give "crf=27:maxrate=6000000", and
        // sendOrigin raises maxrate to 9000000.
        videoEncoderFactory2.extraOptions = String.format("crf=%d:maxrate=%d", Integer.valueOf((TaoPaiVideoEncoder.closeRealmUser ? encoder.crf - TaoPaiVideoEncoder.crfAdjust : encoder.crf)), Integer.valueOf((int) ((encoder.sendOrigin ? 1.5f : 1.0f) * 6000000.0f)));
        GraphicsDeviceFactory graphicsDeviceFactory = new GraphicsDeviceFactory();
        graphicsDeviceFactory.chooser = GraphicsDeviceFactory.defaultChooser();
        encoder.transcoder = new MediaTranscoder(graphicsDeviceFactory.create(), ServiceLocator3.getInstance().getApplication().getAssets(), encoder.mainHandler, videoEncoderFactory2, 0, encoder.flags);
        encoder.transcoder.setInputFile(new File(encoder.inputUrl));
        encoder.transcoder.setOutputFile(new File(encoder.tempPath));
        AtomicInteger atomicInteger = new AtomicInteger(0);
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        EncodeProgressListener encodeProgressListener = new EncodeProgressListener(this, atomicInteger);
        if (info != null) {
            if (info.width <= 0 || info.height <= 0) {
                TraceUtil.logInfo(TaoPaiVideoEncoder.LOG_TAG, "encodeVideoByTaoPai no set size");
            } else {
                // Scaled sizes are truncated, optionally rounded up to a multiple of 16, then
                // rounded up to an even number. Example: 1920x1080 at 0.5 gives 960x540, which
                // alignment turns into 960x544; an unaligned odd width of 961 would become 962.
                int targetWidth = (int) (((double) info.width) * scale);
                int targetHeight = (int) (((double) info.height) * scale);
                if (TaoPaiVideoEncoder.alignSizeEnabled) {
                    targetWidth = targetWidth % 16 == 0 ? targetWidth : ((targetWidth / 16) + 1) * 16;
                    targetHeight = targetHeight % 16 == 0 ? targetHeight : ((targetHeight / 16) + 1) * 16;
                }
                encoder.transcoder.targetWidth = targetWidth % 2 == 0 ? targetWidth : targetWidth + 1;
                encoder.transcoder.targetHeight = targetHeight % 2 == 0 ? targetHeight : targetHeight + 1;
            }
            if (info.millisecondsDuration > 0) {
                // The transcoder range is in microseconds, so 15,000 ms becomes 15,000,000.
                long endTimeUs = info.millisecondsDuration * 1000;
                encoder.transcoder.startTime = 0L;
                encoder.transcoder.endTime = endTimeUs;
            } else {
                TraceUtil.logInfo(TaoPaiVideoEncoder.LOG_TAG, "encodeVideoByTaoPai no set duration");
            }
        }
        // Must be stored on the encoder before resetTimeout, because the timeout runnable calls
        // onError only when both transcoder and encodeListener are set.
        encoder.encodeListener = new EncodeResultListener(this, atomicInteger, atomicBoolean);
        // Armed before start. The first progress or result callback removes it and nothing re-arms
        // it, so it only covers the wait for that first callback; if none arrives within timeoutMs
        // a timeout error is reported.
        encoder.resetTimeout();
        encoder.transcoder.listener = encoder.encodeListener;
        encoder.transcoder.progressListener = encodeProgressListener;
        encoder.transcoder.start();
        TraceUtil.logInfo(TaoPaiVideoEncoder.LOG_TAG, "start mTranscoder");
    }
}
