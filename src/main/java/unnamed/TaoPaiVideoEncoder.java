/*
 * Drives compression of one video file and delivers either the compressed output or the original.
 * prepareFfmpeg downloads the native library, then initSession and encodeByTaoPai run on a new
 * thread. needCompress resolves the output and temp paths and may reuse a cached output, and
 * EncodeTask runs the transcoder. Results return through EncodeResultListener and
 * CompleteCheckTask into onEncodeComplete or handleFailure, which may retry once in the other
 * encoder mode, send the original directly or after a prompt, or report failure. Static settings
 * come from remote configuration at class load.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.dingtalkbase.interfaces.FeatureManager;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.AbiUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.video.VideoEncodeTrack;
import com.alibaba.android.dingtalkbase.video.VideoEncoderUtil;
import com.alibaba.android.dingtalkbase.video.VideoFileUtil;
import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.im.base.TraceUtil;
import com.taobao.media.MediaEncoder;
import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.mediafw.MediaPipelineException;

import java.io.File;
import java.util.Set;
import java.util.concurrent.TimeoutException;

public class TaoPaiVideoEncoder implements EncodeControl {
    public static final String LOG_TAG = "TaoPaiVideoEncoder";

    /**
     * 大于一分钟的视频的尺寸
     */
    public static final int LONG_VIDEO_MAX_SIDE = 640;
    /**
     * Short-side limit in computeScale for videos longer than ONE_MINUTE_MS.
     */
    public static final int LONG_VIDEO_MIN_SIDE = 368;
    /**
     * 短视频压缩的尺寸
     */
    public static final int SHORT_VIDEO_MAX_SIDE = 960;
    /**
     * Short-side limit in computeScale for videos up to one minute long.
     */
    public static final int SHORT_VIDEO_MIN_SIDE = 540;

    public static final int MAX_SIDE_LARGE = 1280;
    public static final int MAX_SIDE_SMALL = 720;
    /**
     * Scale used when computeScale lacks usable dimensions or duration, or when it throws inside
     * EncodeTask.
     */
    public static final double DEFAULT_SCALE = 0.5d;

    public static final float DEFAULT_BITRATE_FACTOR = 1.2f;
    public static final float MID_BITRATE_FACTOR = 1.35f;
    public static final float HIGH_BITRATE_FACTOR = 1.5f;

    public static final int MIN_CRF = 27;
    /**
     * Starting crf, and computeScale resets crf to this value for every video with usable info.
     */
    public static final int DEFAULT_CRF = 29;
    public static final int DEFAULT_CRF_ALT = 29;

    public static final float ORIGIN_BITRATE_FACTOR = 1.5f;
    public static final int MAX_BITRATE = 6 * 1000 * 1000;

    public static final long TWO_MINUTES_MS = 120000L;
    /**
     * computeScale uses the long-video limits only when the duration exceeds this, so exactly
     * 60,000 ms counts as short.
     */
    public static final long ONE_MINUTE_MS = 60000L;


    /**
     * true selects encoder mode 1 in EncodeTask. The constructor clears it when closeRealmUser is
     * set, and the failure handlers flip it for their retry.
     */
    public volatile boolean fallbackMode;
    public String inputUrl;
    public String outputPath;
    /**
     * Sibling of outputPath with a "tmp_" prefix. The transcoder writes here and CompleteCheckTask
     * renames the file to outputPath.
     */
    public String tempPath;
    public ApiEventListener<String> eventListener;
    public StateListener2 callback;
    /**
     * Set by CompleteCheckTask or the send-original path, and reported durations are endTime minus
     * startTime.
     */
    public long endTime;
    /**
     * Bit set built by setBits and passed to MediaTranscoder in EncodeTask.
     */
    public int flags;
    /**
     * volatile because EncodeTask assigns it on a worker thread while the timeout runnable, cancel
     * and the listeners read it on other threads.
     */
    public volatile MediaTranscoder transcoder;
    /**
     * A cached output is reused when the input's duration exceeds the cached file's by less than
     * this many milliseconds.
     */
    public static int CACHE_TOLERANCE_MS = 100;
    /**
     * Guards the one-time Sessions initialization across all instances and is checked twice in
     * initSession.
     */
    public static volatile boolean ffmpegLoaded;
    public static final String CODE_NOT_FOUND = "404";
    public static final String CODE_ENCODE_ERROR = "400";
    public long outputSize;
    public static final long MIN_FREE_SPACE_BYTES = 100 * 1024 * 1024;
    public boolean sendOrigin = false;
    /**
     * 0 means unset. setScale stores only values in (0, 1], and a stored value then overrides
     * computeScale in EncodeTask.
     */
    public double scale;
    /**
     * Passed as both bits-per-pixel fields of VideoEncoderFactory2, and computeScale resets it to
     * DEFAULT_BITRATE_FACTOR.
     */
    public float bitrateScale = DEFAULT_BITRATE_FACTOR;
    public int crf = DEFAULT_CRF;
    /**
     * Reported to tracking, and set to true when a failure handler starts a retry.
     */
    public volatile boolean hardwareFlag = false;
    /**
     * Integer.MIN_VALUE marks the thread id and priority as not yet recorded, so
     * restoreThreadPriority does nothing before EncodeTask runs.
     */
    public int threadId = Integer.MIN_VALUE;
    public int threadPriority = Integer.MIN_VALUE;
    /**
     * Cleared by a "404" failure, which makes isEncodeAllowed false from then on.
     */
    public volatile boolean allowCompress = true;
    /**
     * Hash codes of transcoders whose errors were already handled, so onError acts once per
     * transcoder.
     */
    public Set<Integer> handledEncoders = SynchronizedSetFactory.create();

    public static final long BYTES_PER_MB = 1024 * 1024;
    /**
     * Permits at most one retry in handleFailureFirst.
     */
    public boolean firstAttempt = true;

    /**
     * Main-looper handler that runs the timeout and is also passed to MediaTranscoder.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // Reports a timeout error to the encode listener when no progress arrives in time
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (TaoPaiVideoEncoder.this.transcoder != null && TaoPaiVideoEncoder.this.encodeListener != null) {
                // Wrapping the timeout as a MediaPipelineException makes onError treat it like a
                // pipeline error, including closing the transcoder and recording it in
                // handledEncoders.
                MediaPipelineException e = new MediaPipelineException(new TimeoutException("onTimeout"));
                e.nodeName = "onTimeout";
                TaoPaiVideoEncoder.this.encodeListener.onError(TaoPaiVideoEncoder.this.transcoder, e);
            }
        }
    };
    /**
     * Makes removeTimeoutCallback act only once per resetTimeout.
     */
    public volatile boolean timeoutRemoved;
    /**
     * Set on each prepareFfmpeg call, so reported durations run from the latest attempt's library
     * check.
     */
    public long startTime;
    public VideoInfo videoInfo;
    public String sessionId;

    /**
     * When true, failures go to handleFailureFirst, encoding starts outside fallback mode, encoder
     * mode 6 is used and crf is lowered by crfAdjust.
     */
    public static boolean closeRealmUser = true;
    /**
     * Progress in per mille (99.5%) at or above which an error is treated as completion when
     * errorOptEnabled is set.
     */
    public static final int ERROR_OPT_PROGRESS = 995;
    public MediaTranscoder.TranscodeListener encodeListener;
    /**
     * Replaced at class load by the configured value when it parses; the configuration default is
     * "2".
     */
    public static int crfAdjust = 1;
    public static boolean closeLimitFfEncode;
    /**
     * Replaced by the configured value only when that value is above 1000 ms; the configuration
     * default is "3000".
     */
    public static int timeoutMs = 1000;
    public static boolean errorOptEnabled;
    public static boolean alignSizeEnabled;

    static {
        boolean z = false;
        // False only in running mode 4; when true it forces closeLimitFfEncode, errorOptEnabled
        // and alignSizeEnabled on.
        boolean sIsFFEncodeFirst = Doraemon.getRunningMode() != 4;
        boolean closeRealmUserNew = GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.GENERAL.getValue(), "video_compress_close_realm_user_opt_android", false, true);
        FeatureManager.getInstance().getFeatureInterface();
        TraceUtil.logError(LOG_TAG, StringUtils.concatObjects("sIsFFEncodeFirst: ", Boolean.valueOf(closeRealmUser), ", closeRealmUser: ", Boolean.valueOf(closeRealmUserNew), ", isRealmUser: ", Boolean.FALSE));
        String adjustStr = GaeaConfigInterface.companion.getInstance().readStringValue(Module.GENERAL.getValue(), "video_compress_adjust_crf_android", "2", true);
        // An unparsable value leaves crfAdjust at 1.
        if (!TextUtils.isEmpty(adjustStr)) {
            try {
                crfAdjust = Integer.parseInt(adjustStr);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        VideoEncodeTrack.adjustCfr = crfAdjust;
        VideoEncodeTrack.softFirst = closeRealmUser;
        if (sIsFFEncodeFirst || GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.GENERAL.getValue(), "video_close_limit2_ff_encode_android", false, true)) {
            z = true;
        }
        closeLimitFfEncode = z;
        String timeStr = GaeaConfigInterface.companion.getInstance().readStringValue(Module.GENERAL.getValue(), "video_compress_timeout_value_android", "3000", true);
        if (!TextUtils.isEmpty(timeStr)) {
            // Example: "2500" sets 2500 ms, while "800" or "1000" leave timeoutMs at 1000.
            int value = ConvertVoUtil.toInt(timeStr, 3000);
            if (value > 1000) {
                timeoutMs = value;
            }
        }
        VideoEncodeTrack.timeOut = timeoutMs;
        // Without sIsFFEncodeFirst, both configuration switches must be on.
        errorOptEnabled = sIsFFEncodeFirst || (GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.GENERAL.getValue(), "video_compress_error_opt_android", false, true) && GaeaConfigInterface.companion.getInstance().readBooleanValue("general", "is_open_hdr_track_android", false, true));
        // The configuration default for size alignment is true.
        alignSizeEnabled = sIsFFEncodeFirst || GaeaConfigInterface.companion.getInstance().readBooleanValue(Module.GENERAL.getValue(), "alignment_video_size_opt_android", true, true);
    }

    /**
     * str is the input path and str2 the session id used for tracking. The encoder starts in
     * fallback mode unless closeRealmUser is set, and bits 30 and 31 of flags are set.
     */
    public TaoPaiVideoEncoder(String str, ApiEventListener<String> apiEventListener, String str2) {
        this.inputUrl = str;
        this.eventListener = apiEventListener;
        this.fallbackMode = true;
        if (closeRealmUser) {
            this.fallbackMode = false;
            this.firstAttempt = true;
        }
        this.sessionId = str2;
        setBit30(true);
        setBit31(true);
    }

    /**
     * Returns null when the lifecycle artifact is unavailable, and callers check that the activity
     * is alive before using it.
     */
    public static Activity getTopActivity() {
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (lifecycleMonitor != null) {
            return lifecycleMonitor.getForegroundTopActivity();
        }
        return null;
    }

    /**
     * Scale is min(max-side limit / longer side, min-side limit / shorter side, 1), using 960/540
     * up to a minute and 640/368 beyond; it also resets crf and bitrateScale. Example: 1920x1080
     * for 30 s gives 0.5, 1280x720 for 90 s gives min(0.5, 0.511) = 0.5, and 480x360 gives 1, so
     * video is never enlarged. Missing info or a non-positive size or duration returns 0.5.
     */
    public final double computeScale(VideoInfo videoInfo2) {
        int width;
        int height;
        double d = DEFAULT_SCALE;
        if (videoInfo2 != null && (width = videoInfo2.width) > 0 && (height = videoInfo2.height) > 0 && videoInfo2.millisecondsDuration > 0) {
            if (sendOrigin) {
                FeatureManager.getInstance().getFeatureInterface();
            }
            FeatureManager.getInstance().getFeatureInterface();

            crf = DEFAULT_CRF;

            bitrateScale = DEFAULT_BITRATE_FACTOR;
            int minSide;
            double minWidthHeight;
            if (videoInfo2.millisecondsDuration > ONE_MINUTE_MS) {
                minSide = LONG_VIDEO_MAX_SIDE;
                minWidthHeight = LONG_VIDEO_MIN_SIDE;

            } else {
                minSide = SHORT_VIDEO_MAX_SIDE;
                minWidthHeight = SHORT_VIDEO_MIN_SIDE;

            }
            double max = Math.max(width, height);
            double min = Math.min(width, height);
            d = Math.min(Math.min(((double) minSide) / max, minWidthHeight / min), (double) 1);
        }
        return d;
    }

    /**
     * Returns 0 for an empty path or a missing file, which onEncodeComplete reads as unknown or
     * empty.
     */
    public final long getFileSize(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        File file = new File(str);
        if (!file.exists()) {
            return 0L;
        }
        return file.length();
    }

    @Override
    public void setCallback(StateListener2 stateListener2) {
        this.callback = stateListener2;
    }

    @Override
    public void setSendOrigin(boolean z) {
        sendOrigin = z;
    }

    @Override
    public void setScale(double d) {
        // Values outside (0, 1], such as 0 or 1.5, are ignored and the previous scale is kept.
        if (d > 0.0d && d <= 1.0d) {
            this.scale = d;
        }
    }

    @Override
    public boolean isEncodeAllowed() {
        // False once a "404" failure has cleared allowCompress, or whenever AbiUtils.detect64Bit()
        // returns true.
        return allowCompress && !AbiUtils.detect64Bit();
    }

    @Override
    public void cancel() {
        TraceUtil.logInfo(LOG_TAG, "cancel encodeVideoByTaoPai");
        // Does nothing before EncodeTask has created a transcoder. The timeout is removed first so
        // a cancelled encode does not later report a timeout.
        if (this.transcoder != null) {
            removeTimeoutCallback();
            this.transcoder.cancel();
        }
    }

    @Override
    public void setEventListener(ApiEventListener<String> apiEventListener) {
        this.eventListener = apiEventListener;
    }

    /**
     * Reports a failure without retrying or offering the original, and the dialog paths use it.
     * The hardware flag is reported as true whenever encoding is still allowed.
     */
    public final void onEncodeFailed(String str, String str2, String str3) {
        if (this.eventListener != null) {
            this.eventListener.onException(str, str2);
        }
        if (this.callback != null) {
            this.callback.notifyChanged(this, false);
        }
        try {
            VideoEncodeTrack.commitEncodeFailure(this.inputUrl, this.sessionId, str, str2, this.videoInfo, str3, this.fallbackMode, isEncodeAllowed() ? true : this.hardwareFlag, false, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the worker thread's priority first, then delivers the path and notifies the
     * callback.
     */
    public final void useOutput(String str) {
        restoreThreadPriority();
        if (this.eventListener != null) {
            this.eventListener.onSuccess(str);
        }
        if (this.callback != null) {
            this.callback.notifyChanged(this, false);
        }
    }

    /**
     * Delivers the output when it is non-empty and the input size is unknown, the output is no
     * larger, or VideoEncoderUtil does not support the video; otherwise it delivers the input.
     * Example: a 40 MB input with a 12 MB output gives the output, and with a 45 MB supported
     * output gives the input. An empty output always gives the input.
     */
    public final void onEncodeComplete(String str, String str2, @NonNull VideoInfo videoInfo2) {
        if (getFileSize(str2) != 0 && (getFileSize(str) <= 0 || getFileSize(str2) <= getFileSize(str) || !VideoEncoderUtil.isSupported(videoInfo2))) {
            useOutput(str2);
        } else {
            TraceUtil.logInfo(LOG_TAG, "encodeVideoByTaoPai onComplete and use origin file");
            useOutput(str);
        }
    }

    /**
     * Failure handling used when closeRealmUser is off. A "404" code disables compression;
     * otherwise, while still in fallback mode, it leaves fallback mode and restarts through
     * prepareFfmpeg. Later failures may send the original or prompt for it before reporting the
     * error. Tracking runs after both the retry and the final report, but not when the original is
     * sent or the dialog is shown.
     */
    public final void handleFailure(String str, String str2, String str3, int i) {
        if (closeRealmUser) {
            handleFailureFirst(str, str2, str3, i);
            return;
        }
        int notFound;
        restoreThreadPriority();
        boolean trackHardware = false;
        if (TextUtils.isEmpty(str) || !CODE_NOT_FOUND.equals(str)) {
            notFound = 0;
        } else {
            allowCompress = false;
            notFound = 1;
        }
        if (this.fallbackMode && notFound == 0) {
            this.fallbackMode = false;
            this.hardwareFlag = true;
            prepareFfmpeg();
        } else {
            // A supported video under 50 MiB qualifies for sending the original. A larger
            // supported one on a 64-bit ABI qualifies on Wi-Fi; without Wi-Fi, a live top activity
            // gets the prompt and the dialog listeners report the outcome instead.
            boolean supported = this.videoInfo != null && VideoEncoderUtil.isSupported(this.videoInfo);
            boolean useOrigin = supported && this.videoInfo.size < 50 * BYTES_PER_MB;
            if (!(useOrigin || !supported || !AbiUtils.detect64Bit() || notFound != 0)) {
                useOrigin = AndTools.isWifiConnected(ServiceLocator3.getInstance().getApplication(), true);
                if (!useOrigin) {
                    Activity activity = getTopActivity();
                    if (AndTools.isActivityAlive(activity)) {
                        showOriginDialog(activity, str, str2, str3, this.videoInfo);
                        return;
                    }
                }
            }
            // The original is sent only when encoding is no longer allowed, for example a 30 MiB
            // supported video on a 64-bit ABI; otherwise the error is reported.
            if (notFound == 0 && !isEncodeAllowed() && useOrigin) {
                onEncodeComplete(this.inputUrl, this.inputUrl, this.videoInfo);
                this.endTime = System.currentTimeMillis();
                try {
                    VideoEncodeTrack.commitEncodeResult(this.inputUrl, this.sessionId, this.videoInfo.size, this.endTime - this.startTime, this.videoInfo, "taoPai", this.fallbackMode, this.hardwareFlag, false, true, 0);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                TraceUtil.logInfo(LOG_TAG, "send video use origin ");
                return;
            }
            if (this.eventListener != null) {
                this.eventListener.onException(str, str2);
            }
            if (this.callback != null) {
                this.callback.notifyChanged(this, false);
            }
        }
        try {
            String str4 = this.inputUrl;
            String str5 = this.sessionId;
            VideoInfo videoInfo2 = this.videoInfo;
            boolean fallback = this.fallbackMode;
            if (isEncodeAllowed()) {
                trackHardware = true;
            } else {
                trackHardware = this.hardwareFlag;
            }
            VideoEncodeTrack.commitEncodeFailure(str4, str5, str, str2, videoInfo2, str3, fallback, trackHardware, false, i);
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Failure handling used when closeRealmUser is on. It mirrors handleFailure except for the
     * retry: while firstAttempt is set and the code is not "404", it switches to fallback mode and
     * restarts once through prepareFfmpeg. It then clears firstAttempt, so later failures take the
     * send-original or report path.
     */
    public final void handleFailureFirst(String str, String str2, String str3, int i) {
        restoreThreadPriority();
        boolean trackHardware = true;
        int notFound;
        if (!TextUtils.isEmpty(str) && CODE_NOT_FOUND.equals(str)) {
            allowCompress = false;
            notFound = 1;
        } else {
            notFound = 0;
        }
        if (this.firstAttempt && notFound == 0) {
            this.fallbackMode = true;
            this.hardwareFlag = true;
            this.firstAttempt = false;
            prepareFfmpeg();
        } else {
            boolean supported = this.videoInfo != null && VideoEncoderUtil.isSupported(this.videoInfo);
            boolean useOrigin = supported && this.videoInfo.size < 50 * BYTES_PER_MB;
            if (!(useOrigin || !supported || !AbiUtils.detect64Bit() || notFound != 0)) {
                useOrigin = AndTools.isWifiConnected(ServiceLocator3.getInstance().getApplication(), true);
                if (!useOrigin) {
                    Activity activity = getTopActivity();
                    if (AndTools.isActivityAlive(activity)) {
                        showOriginDialog(activity, str, str2, str3, this.videoInfo);
                        return;
                    }
                }
            }
            if (notFound == 0 && !isEncodeAllowed() && useOrigin) {
                onEncodeComplete(this.inputUrl, this.inputUrl, this.videoInfo);
                this.endTime = System.currentTimeMillis();
                try {
                    VideoEncodeTrack.commitEncodeResult(this.inputUrl, this.sessionId, this.videoInfo.size, this.endTime - this.startTime, this.videoInfo, "taoPai", this.fallbackMode, this.hardwareFlag, false, true, 0);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                TraceUtil.logInfo(LOG_TAG, "send video use origin ");
                return;
            }
            if (this.eventListener != null) {
                this.eventListener.onException(str, str2);
            }
            if (this.callback != null) {
                this.callback.notifyChanged(this, false);
            }
        }
        try {
            // Reports hardware as true while encoding is allowed, and hardwareFlag otherwise.
            VideoEncodeTrack.commitEncodeFailure(this.inputUrl, this.sessionId, str, str2, this.videoInfo, str3, this.fallbackMode, !isEncodeAllowed() ? this.hardwareFlag : trackHardware, false, i);
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Records startTime, then fetches the "taopai-ffmpeg" library. On success a new thread
     * initializes the session and starts encoding. A download error goes through handleFailure
     * with progress 0, which may retry and call this method again.
     */
    @Override
    public void prepareFfmpeg() {
        this.startTime = System.currentTimeMillis();
        DynamicSoManager.getInstance().downloadSo("taopai-ffmpeg", new DynamicSoManager.DynamicSoCallback<Void>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(Void r1, int i) {
            }

            @Override
            public void onSuccess(Void r3) {
                TraceUtil.logInfo(TaoPaiVideoEncoder.LOG_TAG, "check so success");
                AndTools.newThread(TaoPaiVideoEncoder.LOG_TAG, 1).start(new Runnable() {
                    @Override
                    public void run() {
                        TaoPaiVideoEncoder.this.initSession();
                        TaoPaiVideoEncoder.this.encodeByTaoPai();
                    }
                });
            }

            @Override
            public void onException(String str, String str2) {
                TraceUtil.logError(TaoPaiVideoEncoder.LOG_TAG, StringUtils.concat2("down load taopai-ffmpeg.so fail! ", "code:", str, "errMsg:", str2));
                TaoPaiVideoEncoder.this.handleFailure(str, str2, "taoPai", 0);
            }
        });
    }

    /**
     * Double-checked locking on the class with the volatile flag runs Sessions.initialize once per
     * process, even when several encoders start at once.
     */
    public final void initSession() {
        if (!ffmpegLoaded) {
            synchronized (TaoPaiVideoEncoder.class) {
                if (!ffmpegLoaded) {
                    Sessions.initialize(Doraemon.getContext(), new Intent(), new Bundle());
                    ffmpegLoaded = true;
                }
            }
        }
    }

    /**
     * Checks the input and then hands a new EncodeTask to a new thread. When needCompress returns
     * false, the result or failure has already been delivered.
     */
    public final void encodeByTaoPai() {
        if (TextUtils.isEmpty(this.inputUrl)) {
            TraceUtil.logInfo(LOG_TAG, "mInputUrl is null");
            handleFailure("404", "mInputUrl is null", "taoPai", 0);
            return;
        }
        VideoInfo videoInfo2 = VideoFileUtil.getVideoInfo(this.inputUrl);
        if (!needCompress(videoInfo2)) {
            TraceUtil.logInfo(LOG_TAG, "needCompress is false");
            return;
        }
        TraceUtil.logInfo(LOG_TAG, "start encodeVideoByTaoPai");
        AndTools.newThread(LOG_TAG, 1).start(new EncodeTask(this, videoInfo2));
    }

    /**
     * Returns true only when the input exists and no result was delivered yet. It sets outputPath
     * from VideoFileUtil and puts tempPath beside it, so /d/a.mp4 gives /d/tmp_a.mp4, and deletes
     * any stale temp file. An output path equal to the input is delivered at once.
     */
    public final boolean needCompress(VideoInfo videoInfo2) {
        File file = new File(this.inputUrl);
        boolean z;
        if (!file.exists()) {
            handleFailure(CODE_NOT_FOUND, "file not found", "taoPai", 0);
            z = false;
        } else {
            this.outputPath = VideoFileUtil.getOutputPath(file.getPath(), sendOrigin);
            z = true;
        }
        if (!TextUtils.isEmpty(this.outputPath)) {
            if (inputUrl.equals(outputPath)) {
                useOutput(this.outputPath);
                z = false;
                return z;
            }
            File file2 = new File(this.outputPath);
            this.tempPath = new File(file2.getParentFile().getPath(), "tmp_" + file2.getName()).getPath();

            VideoFileUtil.deleteFileIfExists(this.tempPath);
            if (file2.exists()) {
                VideoInfo videoInfoNew = VideoFileUtil.parseVideoInfo(this.outputPath);
                // An existing output is reused when the input is less than 100 ms longer, e.g.
                // 10,000 vs 9,950 ms. A 200 ms gap, or no input info, means re-encoding, and
                // EncodeTask deletes the old output.
                if (!(videoInfo2 == null || videoInfo2.millisecondsDuration - videoInfoNew.millisecondsDuration >= CACHE_TOLERANCE_MS)) {
                    onEncodeComplete(this.inputUrl, this.outputPath, videoInfo2);
                    TraceUtil.logInfo(LOG_TAG, "onEncodeComplete use cache");
                    z = false;
                }
            }
        }

        return z;
    }

    /**
     * Returns true after delivering the input unchanged and committing a success record, when
     * compression is disallowed or VideoFileUtil.shouldEncodeWithTrack returns true. false lets
     * EncodeTask transcode.
     */
    public final boolean encodeVideo(VideoInfo videoInfo2, String str, String str2) {
        if (isDisallowCompression() || VideoFileUtil.shouldEncodeWithTrack(videoInfo2, sendOrigin, this.sessionId)) {
            useOutput(str);
            MediaEncoder.unRegisterNativeListener();
            VideoEncodeTrack.commitEncodeSuccess(str, this.sessionId, videoInfo2, str2, true);
            return true;
        }
        return false;
    }

    /**
     * True only on API 29 devices that match the DDRomUtils model check while BaseGrayUtil's video
     * compression switch is off. Any error counts as compression allowed.
     */
    public final boolean isDisallowCompression() {
        boolean z = false;
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && DDRomUtils.isSmartisanModel() && !BaseGrayUtil.isVideoCompressionEnabled()) {
                z = true;
            }
            if (z) {
                TraceUtil.logInfo(LOG_TAG, "[encodeVideoByTaoPai]disallowCompression true");
            }
        } catch (Throwable th) {
            TraceUtil.logInfo(LOG_TAG, StringUtils.concat2("[encodeVideoByTaoPai]disallowCompression error: ", th.getMessage()));
            return false;
        }
        return z;
    }

    /**
     * Removing before posting keeps at most one timeout pending, and the flag is cleared so the
     * next progress or result callback can remove it.
     */
    public final void resetTimeout() {
        this.mainHandler.removeCallbacks(this.timeoutTask);
        this.mainHandler.postDelayed(this.timeoutTask, (long) timeoutMs);
        this.timeoutRemoved = false;
    }

    /**
     * Only the first call after resetTimeout removes the callback.
     */
    public final void removeTimeoutCallback() {
        if (!this.timeoutRemoved) {
            this.mainHandler.removeCallbacks(this.timeoutTask);
            this.timeoutRemoved = true;
        }
    }

    /**
     * Does nothing until EncodeTask has saved both the thread id and the priority; errors are
     * printed and ignored.
     */
    public final void restoreThreadPriority() {
        int threadId = this.threadId;
        if (threadId > Integer.MIN_VALUE) {
            int threadPriority = this.threadPriority;
            if (threadPriority > Integer.MIN_VALUE) {
                try {
                    Process.setThreadPriority(threadId, threadPriority);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void setBit30(boolean z) {
        setBits(1073741824, z);
    }

    /**
     * Sets bits with OR and clears them with AND NOT. For example, flags 0 with setBits(4, true)
     * becomes 4, and setBits(4, false) then gives 0 again.
     */
    public final void setBits(int i, boolean z) {
        if (z) {
            this.flags = i | this.flags;
        } else {
            this.flags = (~i) & this.flags;
        }
    }

    /**
     * Integer.MIN_VALUE has only the sign bit set, so this sets bit 31.
     */
    public final void setBit31(boolean z) {
        setBits(Integer.MIN_VALUE, z);
    }

    public final void setBit2(boolean z) {
        setBits(4, z);
    }

    /**
     * Posts the prompt through MainHandler instead of showing it on the calling worker thread.
     */
    public final void showOriginDialog(Activity activity, String err, String msg, String str3, @NonNull VideoInfo videoInfo) {
        MainHandler.getInstance().post(new OriginSendDialogTask(this, activity, err, msg, str3, videoInfo));
    }

    /**
     * Ignores both arguments and restarts the whole pipeline, including the library check.
     */
    @Override
    public void onRetry(double d, int i) {
        prepareFfmpeg();
    }
}
