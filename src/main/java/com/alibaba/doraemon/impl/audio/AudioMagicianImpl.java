/*
 * Records audio and plays local or downloaded clips on Android, choosing the Opus engine (.ogg)
 * when Utils reports support and MediaRecorder or MediaPlayer (.amr) otherwise. Remote URLs go
 * through a Request backed by AudioCache. The AudioRequestReceiver writes each finished body to a
 * fixed play file and then replays it through doPlayLocalFile, so network and local playback end
 * in the same two players. State is shared across the public calls, the 250 ms progress timer, the
 * 66 ms amplitude timer and the request callbacks: mCurUrl, mCurPlayListener, mCurRecordListener,
 * mAllSamples and the downloading pool. Starting playback releases any previous player and stops
 * recording, and starting a recording releases the player and stops any earlier recording, so each
 * kind of work is held by at most one object at a time. Most public entry points call
 * CommonUtils.throwExceptionNotMainThread, and listener callbacks are posted through
 * CallbackUtils.runOnUiThread.
 */
package com.alibaba.doraemon.impl.audio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.IPermissionChecker;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.AudioMagicianEx;
import com.alibaba.doraemon.audio.OnOpusBufferListener;
import com.alibaba.doraemon.audio.OnPlayListener;
import com.alibaba.doraemon.audio.OnRecordChangedListener;
import com.alibaba.doraemon.audio.OnRecordListener;
import com.alibaba.doraemon.audio.RecordResult;
import com.alibaba.doraemon.audio.SampleConverter;
import com.alibaba.doraemon.audio.opus.IOpusPlayer;
import com.alibaba.doraemon.audio.opus.NewOpusPlayer;
import com.alibaba.doraemon.audio.opus.OpusRecorder;
import com.alibaba.doraemon.audio.opus.OpusTool;
import com.alibaba.doraemon.audio.opus.Utils;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.impl.RequestUtils;
import com.alibaba.doraemon.impl.audio.track.AudioPlayerTrack;
import com.alibaba.doraemon.impl.audio.track.AudioPlayerTrackV2;
import com.alibaba.doraemon.impl.audio.track.AudioRecorderTrack;
import com.alibaba.doraemon.impl.audio.track.AudioTrackHelper;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.request.RetryPolicy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.multimedia.R;
import com.selrovel.protocol.media.MediaIdEncodingException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Holds one playback and one recording session in plain instance fields. Only mDownloadingPool and
 * mDownloadingRequests are guarded by a lock, and the download write also holds the instance
 * monitor. Every other field is read and written without locks from the calling thread, the timers
 * and the request callbacks. Posted runnables read mCurUrl and mCurPlayListener when they run, not
 * when they are posted, so a field changed in between is what the listener sees.
 */
@TargetApi(10)
public class AudioMagicianImpl implements AudioMagician {
    /**
     * Matches the 2048 literal that the copy loops in onRequestFinsh and both update2RemoteUrl
     * variants pass to ByteArrayPool.getBuf and read with.
     */
    private static final int BYTE_BUFFER_SIZE = 2048;
    /**
     * Same value that opusEncoderFrameSize starts with and that resetEncoderFrameSize restores.
     */
    private static final int DEFAULT_OPUS_ENCODER_FRAME_SIZE = 960;
    /**
     * Same 66 ms period that triggerTimerSample gives its timer. With the default window of 50
     * samples, a listener sees about 50 × 66 = 3300 ms of amplitude history in each
     * notifySampleResult.
     */
    private static final int EVERY_SAMPLE_TIME = 66;
    /**
     * Same 250 ms period that timerShowProgress schedules, so a playing listener receives about
     * four onProgressListener calls per second.
     */
    private static final int EVERY_TIME = 250;
    /**
     * Extension-map key that holds the .amr URL when doPlayNetworkFile swaps it for .ogg.
     * onRequestFinsh removes it and uses it both to match mCurUrl and as the fallback download
     * target.
     */
    private static final String ORIGIN_AUDIO_URL = "origin_amr_url";
    /**
     * Request tag key whose Boolean value says whether the download was started by
     * preDownloadAudio. onRequestFinsh unboxes it without a null check, so every request given
     * mResponseReceiver must set it, as doPlayNetworkFile and preDownloadAudio both do.
     */
    private static final int PRE_DOWN_TAG = 537986823;
    /**
     * Folder name for new recordings. createPlayFile writes the same name as a literal, so
     * downloaded play files land in the same folder.
     */
    private static final String RECORD_DIR = "doraemon_records";
    /**
     * Same value that mRecordSampleCounts starts with.
     */
    private static final int RECORD_SAMPLE_COUNT = 50;
    /**
     * Extension-map key that markRequestOggStatus sets to "true" or "false". The value "false"
     * makes requestOggFirst decline the .ogg swap for that extension map.
     */
    private static final String REQUEST_OGG_STATUS = "request_ogg_status";
    /**
     * Request tag key whose Integer value is the position at which playback should start once the
     * download ends, with -1 meaning no seek. Like the pre-download tag, it must be set on every
     * request, because onRequestFinsh unboxes it directly.
     */
    private static final int SEEK_TO_TAG = 537986566;
    private static final String TAG = "AudioMagicianImpl";
    private OnPlayListener mCurPlayListener;
    private File mCurRecordFile;
    /**
     * URL of the current playback as stored by setCurrentUrl, which may have converted a media id.
     * Request callbacks and stop, pause, resume and seekTo compare against it, and it is set to
     * null when playback ends or fails.
     */
    private String mCurUrl;
    /**
     * Listener for the active recording. Completion and error paths set it to null after
     * notifying, so a later posted runnable that finds it null skips the callback.
     */
    OnRecordListener mCurRecordListener;
    /**
     * Extension map passed to record(). stopCommonRecord captures it for tracking before
     * stopRecord's finally block sets it to null.
     */
    private Map<String, String> mRecordExt;
    private Context mContext = null;
    private MediaRecorder mRecorder = null;
    private OpusRecorder mOpusRecorder = null;
    private MediaPlayer mPlayer = null;
    private NewOpusPlayer mOpusPlayer = null;
    private AudioCache mAudioCache = null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * URLs with a download in flight, kept together with mDownloadingRequests under the lock on
     * this list. Entries are added by doPlayNetworkFile and preDownloadAudio and removed in
     * onRequestFinsh, so a repeated play of a URL still downloading reuses the pending request.
     */
    private final List<String> mDownloadingPool = new ArrayList();
    private Map<String, Request> mDownloadingRequests = new HashMap();
    private AudioRequestReceiver mResponseReceiver = null;
    private Timer mSampleTimer = null;
    private TimerTask mSampleTimerTask = null;
    /**
     * Wall-clock time in milliseconds when capture began, or 0 before any recording.
     * notifySampleResult reports elapsed time from it, and stopCommonRecord falls back to it when
     * the file metadata gives no duration.
     */
    private long mSampleStartTime = 0;
    private int mOutputFormat = 3;
    private int mBitRate = 5525;
    /**
     * Size of the sliding window of recent samples that notifySampleResult sends.
     * setRecordSampleCounts changes it.
     */
    private int mRecordSampleCounts = 50;
    private int mAudioSource = 1;
    /**
     * When false, the Opus recorder's completion and error callbacks are dropped. stopOpusRecord
     * sets it to the caller's notify flag, and initOpusRecord sets it back to true before each new
     * recording.
     */
    private boolean notifyForOpusResult = true;
    /**
     * Same role for the MediaRecorder error callback. stopCommonRecord sets it to its notify
     * argument, and initCommonRecord sets it back to true.
     */
    private boolean notifyForCommonResult = true;
    private int mPlayStreamType = 3;
    /**
     * Playback rate applied when a player starts. setPlaySpeed keeps it positive, and
     * resetPlaySpeed and onPlayError put it back to 1.0.
     */
    private float mPlaySpeed = 1.0f;
    /**
     * Amplitude samples of the current recording. The sample timer thread appends to it, while
     * stop, completion and pause paths copy or clear it from other threads. A copy-on-write list
     * lets those copies iterate without a lock.
     */
    private List<Integer> mAllSamples = new CopyOnWriteArrayList();
    private SampleConverter mSampleConverter = null;
    /**
     * One executor shared by every NewOpusPlayer created here, including the throwaway players in
     * getPlayDurationInner, so their work runs one task at a time.
     */
    private ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor();
    private OnOpusBufferListener mOpusBufListener = null;
    /**
     * The three switch values are read once per instance, in field initialisation, so a later
     * change to the switch does not reach an existing AudioMagicianImpl.
     */
    private boolean mErrReportEmas = DoraemonSwitch.getBooleanSwitchValue("general", "is_err_audio_report_emas_android", false, true);
    private boolean mCanGetAudioFoucs = DoraemonSwitch.getBooleanSwitchValue("general", "audio_can_get_audio_focus_opt_v2_android", false, true);
    private boolean mCheckUrlEnable = DoraemonSwitch.getBooleanSwitchValue("general", "check_audio_url_android", false, false);
    /**
     * These four Opus settings are copied onto each new OpusRecorder in initOpusRecord, so setters
     * called during a recording take effect from the next one.
     */
    private boolean enableRecordFrameOffsets = false;
    private boolean enableHeaderPadding = true;
    private boolean singlePacketPage = false;
    private int opusEncoderFrameSize = 960;
    /**
     * Path of the most recently written play file. It is assigned under the instance monitor in
     * onRequestFinsh and read later by the posted runnable that starts local playback.
     */
    private String tmpFilePath;

    /**
     * Posts one progress report to the UI thread on each 250 ms tick of the progress timer.
     * MediaPlayer is checked first, then the Opus player. Each must be playing with a positive
     * position and duration, so ticks before the first decoded frame send nothing. Any exception,
     * such as a player released between the checks and the calls, is printed and dropped.
     */
    private void showPlayProgress() {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (AudioMagicianImpl.this.mCurPlayListener != null) {
                        if (AudioMagicianImpl.this.mPlayer != null && AudioMagicianImpl.this.mPlayer.isPlaying() && AudioMagicianImpl.this.mPlayer.getDuration() > 0 && AudioMagicianImpl.this.mPlayer.getCurrentPosition() > 0) {
                            AudioMagicianImpl.this.mCurPlayListener.onProgressListener(AudioMagicianImpl.this.mCurUrl, AudioMagicianImpl.this.mPlayer.getCurrentPosition(), AudioMagicianImpl.this.mPlayer.getDuration());
                        } else if (AudioMagicianImpl.this.mOpusPlayer != null && AudioMagicianImpl.this.mOpusPlayer.isPlaying() && AudioMagicianImpl.this.mOpusPlayer.getCurrentPosition() > 0 && AudioMagicianImpl.this.mOpusPlayer.getDuration() > 0) {
                            AudioMagicianImpl.this.mCurPlayListener.onProgressListener(AudioMagicianImpl.this.mCurUrl, (int) AudioMagicianImpl.this.mOpusPlayer.getCurrentPosition(), (int) AudioMagicianImpl.this.mOpusPlayer.getDuration());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the download cache client and the single shared response receiver, and registers the
     * "AUDIO" group with a concurrency of 1 on the shared Thread artifact. The audio source
     * default comes from AudioMagicianHelper, and setAudioSource can override it per instance.
     */
    public AudioMagicianImpl(Context context) {
        this.mContext = context;
        this.mAudioCache = new AudioCache();
        this.mResponseReceiver = new AudioRequestReceiver();
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("AUDIO");
        thread.setGroupConcurrents(1);
        this.mAudioSource = AudioMagicianHelper.getAudioSource();
    }

    private static boolean isDebug() {
        return Doraemon.isDebugMode();
    }

    /**
     * Error families for notifyError. Each prefix is added to the path's small error code, so an
     * Opus playback error with code 3 is reported as 2100 + 3 = 2103.
     */
    public enum ErrType {
        RECORD_OPUS(1100),
        RECORD_COMMON(1200),
        PLAY_OPUS(2100),
        PLAY_COMMON(2200);

        private final int codePrefix;

        ErrType(int prefix) {
            this.codePrefix = prefix;
        }
    }

    /**
     * Sends nothing unless the reporting switch read at construction is on. A null type leaves the
     * code unchanged.
     */
    private void notifyError(ErrType type, int errCode, String errMsg) {
        if (this.mErrReportEmas) {
            if (type != null) {
                errCode += type.codePrefix;
            }
            DoraemonSwitch.audioReportEmas(errCode, errMsg);
        }
    }

    /**
     * Sends the newest mRecordSampleCounts samples, or all of them when there are fewer. For
     * example, with 80 samples and a window of 50, subList(30, 80) is sent. A window of 0 yields
     * an empty list, and a negative window makes subList throw IndexOutOfBoundsException, which is
     * caught and printed. The samples are copied before posting, so the UI thread gets a fixed
     * snapshot while the timer keeps appending.
     */
    private void notifySampleResult() {
        final List<Integer> instantSamples = new ArrayList<>();
        try {
            int frameAmpCount = this.mAllSamples.size();
            if (frameAmpCount <= this.mRecordSampleCounts) {
                instantSamples.addAll(this.mAllSamples);
            } else {
                List<Integer> src = this.mAllSamples;
                int srcSize = src.size();
                instantSamples.addAll(src.subList(srcSize - this.mRecordSampleCounts, srcSize));
            }
            // Elapsed capture time for the listener. It is 0 if mSampleStartTime was never set.
            final long finalSamplDuration = this.mSampleStartTime != 0 ? System.currentTimeMillis() - this.mSampleStartTime : 0L;
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AudioMagicianImpl.this.mCurRecordListener != null) {
                        AudioMagicianImpl.this.mCurRecordListener.notifySampleResult(finalSamplDuration, instantSamples);
                    }
                }
            });
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception ex2) {
            ex2.printStackTrace();
            DoraemonLog.outLogError(TAG, "notify sample result error:" + ex2.toString());
        }
    }

    /**
     * Runs on the sample timer thread. It reads the peak amplitude from whichever recorder exists,
     * passes it through the optional SampleConverter and appends the result.
     * MediaRecorder.getMaxAmplitude returns the peak since its previous call, so each 66 ms tick
     * records the peak of that interval. A RuntimeException, such as one from a recorder in the
     * wrong state, drops that tick's sample.
     */
    private void doUpdateSample() {
        OpusRecorder opusRecorder = this.mOpusRecorder;
        if (opusRecorder != null) {
            try {
                int originSample = opusRecorder.getMaxAmplitude();
                int transSample = originSample;
                SampleConverter sampleConverter = this.mSampleConverter;
                if (sampleConverter != null) {
                    transSample = sampleConverter.convertTo(Integer.valueOf(originSample)).intValue();
                }
                this.mAllSamples.add(Integer.valueOf(transSample));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        MediaRecorder mediaRecorder = this.mRecorder;
        if (mediaRecorder != null) {
            try {
                int originSample2 = mediaRecorder.getMaxAmplitude();
                int transSample2 = originSample2;
                SampleConverter sampleConverter2 = this.mSampleConverter;
                if (sampleConverter2 != null) {
                    transSample2 = sampleConverter2.convertTo(Integer.valueOf(originSample2)).intValue();
                }
                this.mAllSamples.add(Integer.valueOf(transSample2));
            } catch (RuntimeException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Wraps the caller's map rather than copying it. Later puts such as play_with_opus and
     * origin_amr_url are therefore visible in the map the caller passed. A null argument gets a
     * fresh empty map.
     */
    private Map<String, String> getSynchronizedMap(Map<String, String> extension) {
        if (extension == null) {
            return Collections.synchronizedMap(new HashMap<String, String>());
        }
        return Collections.synchronizedMap(extension);
    }

    /**
     * Adds recNum to the given map in place, creating a map only when none is passed. Error
     * tracking therefore also leaves recNum in the caller's extension map.
     */
    private Map<String, String> getRecorderTrackExt(int recNum, Map<String, String> exts) {
        Map<String, String> ret = exts;
        if (ret == null) {
            ret = new HashMap<>();
        }
        ret.put("recNum", String.valueOf(recNum));
        return ret;
    }

    /**
     * Applies mPlaySpeed to MediaPlayer through PlaybackParams, but only when the speed switch in
     * supportSetPlaySpeed is on. It must run on a MediaPlayer that has been prepared.
     */
    private void setPlayerPlaySpeed() {
        if (supportSetPlaySpeed()) {
            PlaybackParams param = new PlaybackParams();
            param.setSpeed(this.mPlaySpeed);
            this.mPlayer.setPlaybackParams(param);
        }
    }

    /**
     * Every start of MediaPlayer, whether the first start, a resume or a restart after a seek,
     * goes through here, so the speed set by setPlaySpeed is applied again each time.
     */
    private void startPlayer() {
        setPlayerPlaySpeed();
        this.mPlayer.start();
    }

    /**
     * Runs on the UI thread after the listener has seen the state. It resets speed to 1.0 only for
     * state 2, sent on stop or release, and state 6, sent on completion. Pause (3) and resume (5)
     * keep the chosen speed.
     */
    private void resetPlaySpeed(int state) {
        if (state != 2 && state != 6) {
            return;
        }
        setPlaySpeed(1.0f);
    }

    /**
     * An empty path does nothing. A missing file is reported to the play listener as error 5, as
     * the players report it.
     */
    private void doPlayLocalFile(final String filePath, int seekTo, @Nullable Map<String, String> exts) {
        if (!TextUtils.isEmpty(filePath)) {
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("new doPlayLocalFile:", filePath, ", ", exts));
            File f = new File(filePath);
            if (!f.exists()) {
                DoraemonLog.outLogError(TAG, StringUtils.getAppendString("file not exist, filePath:", filePath));
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AudioMagicianImpl.this.releasePlayer();
                        AudioMagicianImpl.this.onPlayError(5, CommonUtils.getAppendString(filePath, " is not existed!"));
                        AudioMagicianImpl.this.mCurPlayListener = null;
                        AudioMagicianImpl.this.setCurrentUrl(null);
                    }
                });
                return;
            }
            // A result of 0 or more selects the Opus player. The raw value is stored under
            // play_with_opus so tracking can tell which engine played the file.
            int opusRet = Utils.canPlayWithOpus(filePath);
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("can play with opus ret:", Integer.valueOf(opusRet)));
            // When the caller passed a map, it is modified in place. play and seekTo pass the
            // synchronized wrapper built around the caller's extension.
            Map<String, String> exts2 = exts == null ? new HashMap<>() : exts;
            exts2.put("play_with_opus", String.valueOf(opusRet));
            if (opusRet >= 0) {
                playByOpusPlayer(filePath, seekTo, exts2);
            } else {
                // Runs only on the fallback path, so the counter records files that ended up on
                // MediaPlayer.
                statistics(filePath);
                playByCommonPlayer(filePath, seekTo, exts2);
            }
        }
    }

    /**
     * Counts .ogg files that Utils.canPlayWithOpus rejected, logging whether the file exists and
     * whether Opus is supported. Paths with other suffixes are ignored. A failure to reach the
     * statistics artifact is printed and does not stop playback.
     */
    private void statistics(String filePath) {
        if (!TextUtils.isEmpty(filePath) && filePath.endsWith("ogg")) {
            File file = new File(filePath);
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("downgrade to CommonPlayer path:", filePath, ",isOpusSupported:", OpusTool.isOpusSupported(), ",recognize not opus file fail", " file is exist:", String.valueOf(file.exists())));
            try {
                Statistics ex = (Statistics) Doraemon.getArtifact("STATISTICS");
                ex.commitCountEvent("AudioMagician", "OpusFileFail", 1.0d);
            } catch (Throwable ex2) {
                ex2.printStackTrace();
            }
        }
    }

    private boolean isLocalFile(String url) {
        String scheme = Uri.parse(url).getScheme();
        return TextUtils.isEmpty(scheme) || scheme.compareTo("file") == 0 || scheme.compareTo("content") == 0;
    }

    private String toLocalPath(String url) {
        Uri uri = Uri.parse(url);
        if ("file".equals(uri.getScheme()) && !TextUtils.isEmpty(uri.getPath())) {
            return uri.getPath();
        }
        return url;
    }

    /**
     * Asks for the .ogg version of a clip only when the URL ends in ".amr", a case-sensitive
     * match, and the extension map has not recorded a failed .ogg attempt.
     */
    private boolean requestOggFirst(String url, Map<String, String> map) {
        return url != null && url.endsWith(".amr") && !isRequestOggFailed(map);
    }

    /**
     * Reads the marker left by markRequestOggStatus. A missing map or key counts as not failed.
     */
    private boolean isRequestOggFailed(Map<String, String> map) {
        return map != null && TextUtils.equals(map.get(REQUEST_OGG_STATUS), String.valueOf(false));
    }

    /**
     * Label for download and error tracking. It is based only on mCurUrl ending in ".ogg", not on
     * the engine that later plays the file.
     */
    private String getTypeFromUrl() {
        String str = this.mCurUrl;
        return (str == null || !str.endsWith(".ogg")) ? "common" : "opus";
    }

    private void doPlayNetworkFile(String url, int seekTo, Map requestParams, Map requestHeaders, @Nullable Map<String, String> exts) {
        String tempUrl = url;
        if (requestOggFirst(tempUrl, exts) && DoraemonSwitch.isAudioDownloadOggFirst()) {
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("doPlayNetworkFile ", UrlUtil.getDesensitizationData(tempUrl), ", amr change to ogg first"));
            if (exts == null) {
                exts = new HashMap<>();
            }
            // Remember the amr url so a failed ogg download can fall back to it
            exts.put(ORIGIN_AUDIO_URL, tempUrl);
            // Drops the last four characters, which requestOggFirst has already confirmed are
            // ".amr".
            tempUrl = tempUrl.substring(0, tempUrl.length() - 4).concat(".ogg");
        }
        // The request object is created before the pool check and is simply discarded when a
        // download for the same URL is already pending.
        Request request = RequestUtils.getRequest(RequestUtils.getReqArtifactName(requestParams));
        synchronized (this.mDownloadingPool) {
            if (this.mDownloadingPool.contains(tempUrl)) {
                Request req = this.mDownloadingRequests.get(tempUrl);
                if (req != null) {
                    req.setTag(SEEK_TO_TAG, Integer.valueOf(seekTo));
                    req.setTag(PRE_DOWN_TAG, false);
                }
                // Returns before setExtension, so the receiver keeps the extension map it already
                // holds.
                return;
            }
            this.mDownloadingPool.add(tempUrl);
            this.mDownloadingRequests.put(tempUrl, request);
        }
        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("doPlayNetworkFile ", UrlUtil.getDesensitizationData(tempUrl)));
        if (this.mResponseReceiver != null) {
            // The receiver is one shared instance, so this replaces the extension map used by
            // every request still in flight, not just this one.
            this.mResponseReceiver.setExtension(exts);
        }
        // The URL doubles as the cache key read back in onRequestFinsh. Play requests run at LOW
        // priority, while preDownloadAudio uses HIGH.
        request.setCacheKey(tempUrl).setCacheClient(this.mAudioCache).setRequestUrl(tempUrl).setPriority(Priority.LOW).setTag(SEEK_TO_TAG, Integer.valueOf(seekTo)).setTag(PRE_DOWN_TAG, false).setRequestParams(requestParams).setRequestHeaders(requestHeaders).setResponseReceiver(this.mResponseReceiver);
        // Opus .ogg downloads get a 5000 ms timeout with one retry. Other types keep the request's
        // own policy.
        if (AudioMagicianHelper.parseCustomMediaType(tempUrl) == AudioMagicianEx.CustomMediaType.OPUS_OGG) {
            request.setRequestPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 5000;
                }

                @Override
                public int getRetryCount() {
                    return 1;
                }
            });
        }
        request.start();
    }

    /**
     * Returns a fixed file name, doraemon_audio_play.ogg or doraemon_audio_play.amr, so each
     * finished download overwrites the previous one of the same type. External app storage is used
     * when it is mounted and the caller did not ask for internal storage. If the folder cannot be
     * created there, the app's internal files directory is used instead.
     */
    private File createPlayFile(String url, boolean isSaveFile2Internal) {
        File recordParentDir = null;
        if (!isSaveFile2Internal) {
            String state = Environment.getExternalStorageState();
            if (state != null && state.equals("mounted")) {
                String dir = null;
                File externalDir = this.mContext.getExternalFilesDir("");
                if (externalDir != null) {
                    dir = externalDir.getAbsolutePath();
                    if (TextUtils.isEmpty(dir)) {
                        dir = Environment.getExternalStorageDirectory().getAbsolutePath();
                    }
                }
                File recordParentDir2 = new File(dir, "doraemon_records");
                // Keeps an existing directory, creates a missing one, and yields null when mkdirs
                // fails, which sends the code to the internal fallback below.
                recordParentDir = !recordParentDir2.isDirectory() ? !recordParentDir2.mkdirs() ? null : recordParentDir2 : recordParentDir2;
            }
        }
        if (recordParentDir == null) {
            String dir2 = this.mContext.getFilesDir().getAbsolutePath();
            recordParentDir = new File(dir2, "doraemon_records");
            if (!recordParentDir.isDirectory()) {
                recordParentDir.mkdirs();
            }
        }
        if (AudioMagicianHelper.parseCustomMediaType(url) == AudioMagicianEx.CustomMediaType.OPUS_OGG) {
            return new File(recordParentDir, "doraemon_audio_play.ogg");
        }
        return new File(recordParentDir, "doraemon_audio_play.amr");
    }

    /**
     * Builds a new recording path named "record", then the current milliseconds, then the
     * extension, so a clock value of 123456 gives "record123456.ogg". The file is not created
     * here. The recorder creates it when writing starts.
     */
    private File createRecordFile(String extName) {
        String state = Environment.getExternalStorageState();
        File recordParentDir = null;
        if (state != null && state.equals("mounted")) {
            String dir = null;
            File externalDir = this.mContext.getExternalFilesDir("");
            if (externalDir != null) {
                dir = externalDir.getAbsolutePath();
                if (TextUtils.isEmpty(dir)) {
                    dir = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            }
            File recordParentDir2 = new File(dir, RECORD_DIR);
            recordParentDir = !recordParentDir2.isDirectory() ? !recordParentDir2.mkdirs() ? null : recordParentDir2 : recordParentDir2;
        }
        if (recordParentDir == null) {
            String dir2 = this.mContext.getFilesDir().getAbsolutePath();
            File recordParentDir3 = new File(dir2, RECORD_DIR);
            if (!recordParentDir3.isDirectory()) {
                recordParentDir3.mkdirs();
            }
            recordParentDir = recordParentDir3;
        }
        return new File(recordParentDir, CommonUtils.getAppendString("record", Long.toString(System.currentTimeMillis()), extName));
    }

    /**
     * Requires the path to exist and to be both readable and writable by this process.
     */
    private boolean isFileValid(File src) {
        return src != null && src.exists() && src.canRead() && src.canWrite();
    }

    /**
     * Stricter variant chosen by a switch. The external folder is used only if isFileValid accepts
     * it, and the file itself is created at once. It returns null when a file with that name
     * already exists, when createNewFile refuses, or when the new file fails isFileValid, and both
     * callers turn null into an exception.
     */
    private File createRecordFileSafe(String extName) throws IOException {
        String state = Environment.getExternalStorageState();
        File recordParentDir = null;
        if (state != null && state.equals("mounted")) {
            String dir = null;
            File externalDir = this.mContext.getExternalFilesDir("");
            if (externalDir != null) {
                dir = externalDir.getAbsolutePath();
                if (TextUtils.isEmpty(dir)) {
                    dir = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            }
            File recordParentDir2 = new File(dir, RECORD_DIR);
            if (recordParentDir2.isDirectory() ? isFileValid(recordParentDir2) : recordParentDir2.mkdirs() && isFileValid(recordParentDir2)) {
                recordParentDir = recordParentDir2;
            }
        }
        if (recordParentDir == null) {
            String dir2 = this.mContext.getFilesDir().getAbsolutePath();
            File recordParentDir3 = new File(dir2, RECORD_DIR);
            if (!recordParentDir3.isDirectory()) {
                recordParentDir3.mkdirs();
            }
            recordParentDir = recordParentDir3;
        }
        File targetFile = new File(recordParentDir, CommonUtils.getAppendString("record", Long.toString(System.currentTimeMillis()), extName));
        if (!targetFile.exists() && targetFile.createNewFile() && isFileValid(targetFile)) {
            return targetFile;
        }
        return null;
    }

    /**
     * Reports the peak amplitude of whichever recorder is active, or 0 with none. For
     * MediaRecorder this shares the "since last call" peak with the sample timer, so calls
     * interleaved with sampling each see part of the same interval.
     */
    @Override
    public int getOriginMaxAmplitude() {
        OpusRecorder opusRecorder = this.mOpusRecorder;
        if (opusRecorder != null) {
            return opusRecorder.getOriginMaxAmplitude();
        }
        MediaRecorder mediaRecorder = this.mRecorder;
        if (mediaRecorder != null) {
            return mediaRecorder.getMaxAmplitude();
        }
        return 0;
    }

    /**
     * Runs on the thread it is called from, and every caller here is already inside a posted
     * runnable. Speed is reset only when a listener is present to be told.
     */
    private void onPlayError(int errCode, String msg) {
        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("onPlayError errCode:", Integer.valueOf(errCode), ", errorMsg:", msg));
        OnPlayListener onPlayListener = this.mCurPlayListener;
        if (onPlayListener != null) {
            onPlayListener.onPlayErrorListener(this.mCurUrl, errCode, msg);
            setPlaySpeed(1.0f);
        }
    }

    /**
     * The listener call and the optional speed reset both run inside the same posted runnable, in
     * that order. The listener is read when the runnable runs, so a listener installed in the
     * meantime receives the state.
     */
    private void onPlayStateChanged(final int state, final boolean resetPlaySpeed) {
        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("onPlayStateChanged state:", Integer.valueOf(state), ", resetPlaySpeed:", Boolean.valueOf(resetPlaySpeed)));
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AudioMagicianImpl.this.mCurPlayListener != null) {
                    AudioMagicianImpl.this.mCurPlayListener.onPlayStateListener(AudioMagicianImpl.this.mCurUrl, state);
                }
                if (resetPlaySpeed) {
                    AudioMagicianImpl.this.resetPlaySpeed(state);
                }
            }
        });
    }

    private void onPlayStateChanged(int state) {
        onPlayStateChanged(state, true);
    }

    private void onStop() {
        onPlayStateChanged(2);
    }

    /**
     * Cancels the player progress timer and its task and sets both fields to null. Calling it with
     * nothing scheduled does nothing.
     */
    public void stopProgress() {
        Timer timer = this.mTimer;
        if (timer != null) {
            timer.cancel();
            this.mTimer = null;
        }
        TimerTask timerTask = this.mTimerTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.mTimerTask = null;
        }
    }

    /**
     * Stops and releases MediaPlayer. An exception from stop or release is printed, and the field
     * is set to null and progress stopped in every case.
     */
    private void releaseCommonPlayer() {
        MediaPlayer mediaPlayer = this.mPlayer;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                this.mPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            stopProgress();
            this.mPlayer = null;
        }
    }

    /**
     * Plays a local file through MediaPlayer. It releases any previous player and opens the file
     * to hand its descriptor to setDataSource, then prepares asynchronously. onPrepared seeks if
     * asked, starts the progress timer and playback, and sends state 1. Listener error codes on
     * this path are 1 for IO, 2 for internal, 3 for player errors and 5 when no descriptor is
     * available.
     */
    private void playByCommonPlayer(String filePath, final int seekTo, @Nullable final Map<String, String> exts) {
        final String prefl = filePath;
        FileInputStream fis = null;
        try {
            checkAndReleaseLastPlayer();
            this.mPlayer = new MediaPlayer();
            this.mPlayer.reset();
            // Tracking starts before the file is opened, with -1 for the sample rate, which is
            // unknown for MediaPlayer.
            AudioPlayerTrackV2.commitStart("common", this.mPlayStreamType, -1, this.mCurUrl, exts);
            fis = new FileInputStream(prefl);
            if (fis.getFD() != null) {
                // MediaPlayer takes its own hold on the descriptor, so the finally block below can
                // close the stream right after prepareAsync is queued.
                this.mPlayer.setDataSource(fis.getFD());
                this.mPlayer.setAudioStreamType(this.mPlayStreamType);
                this.mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        AudioMagicianImpl.this.startPlayer(seekTo, exts);
                        AudioMagicianImpl.this.onPlayStateChanged(1);
                    }
                });
                // On completion, the listener is set to null before the posted state-6 runnable
                // runs, and commitEnd reads mCurUrl before it is cleared.
                this.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        CallbackUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AudioMagicianImpl.this.releasePlayer();
                                AudioMagicianImpl.this.onPlayStateChanged(6);
                                AudioMagicianImpl.this.mCurPlayListener = null;
                                AudioPlayerTrackV2.commitEnd("common", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.mCurUrl, exts);
                                AudioMagicianImpl.this.setCurrentUrl(null);
                            }
                        });
                    }
                });
                // Returning false makes MediaPlayer go on to call the completion listener as well.
                // That runnable is posted after this one, by which time mCurPlayListener is
                // already null.
                this.mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, final int what, final int extra) {
                        DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("MediaPlayer error type: ", Integer.toString(what), " extra-code:", Integer.toString(extra)));
                        CallbackUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AudioMagicianImpl.this.releasePlayer();
                                AudioMagicianImpl.this.onPlayError(3, CommonUtils.getAppendString("MediaPlayer error type: ", Integer.toString(what), " extra-code:", Integer.toString(extra)));
                                AudioMagicianImpl.this.mCurPlayListener = null;
                                String msg = CommonUtils.getAppendString("Playing err ", Integer.toString(what), " extra ", Integer.toString(extra));
                                AudioPlayerTrack.commitError("common", 3, msg);
                                AudioPlayerTrackV2.commitError("common", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.mCurUrl, 3, msg, exts);
                                AudioMagicianImpl.this.setCurrentUrl(null);
                                AudioMagicianImpl.this.notifyError(ErrType.PLAY_COMMON, 3, msg);
                            }
                        });
                        return false;
                    }
                });
                this.mPlayer.prepareAsync();
            } else {
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AudioMagicianImpl.this.releasePlayer();
                        AudioMagicianImpl.this.onPlayError(5, CommonUtils.getAppendString(prefl, " is not existed!"));
                        AudioMagicianImpl.this.mCurPlayListener = null;
                        String msg = CommonUtils.getAppendString("File not exist");
                        AudioPlayerTrack.commitError("common", 5, msg);
                        AudioPlayerTrackV2.commitError("common", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.mCurUrl, 5, msg, exts);
                        AudioMagicianImpl.this.setCurrentUrl(null);
                    }
                });
                this.mPlayer = null;
            }
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e2) {
            final Exception error = e2;
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("OnPlayListener.INTERNAL_ERROR ", getStackTraceAsString(error)));
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioMagicianImpl.this.releasePlayer();
                    AudioMagicianImpl.this.onPlayError(2, CommonUtils.getAppendString("INTERNAL_ERROR: ", error.getMessage()));
                    AudioMagicianImpl.this.mCurPlayListener = null;
                    String msg = CommonUtils.getAppendString("INTERNAL_ERROR");
                    AudioPlayerTrack.commitError("common", 2, msg);
                    AudioPlayerTrackV2.commitError("common", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.mCurUrl, 2, msg, exts);
                    AudioMagicianImpl.this.setCurrentUrl(null);
                    AudioMagicianImpl.this.notifyError(ErrType.PLAY_COMMON, 2, msg);
                }
            });
            this.mPlayer = null;
        } catch (IOException e3) {
            final IOException exception = e3;
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("PlayLocalFile IO_ACCESS_ERROR ", getStackTraceAsString(exception)));
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioMagicianImpl.this.releasePlayer();
                    AudioMagicianImpl.this.onPlayError(1, CommonUtils.getAppendString("PlayLocalFile IO_ACCESS_ERROR: ", exception.getMessage()));
                    AudioMagicianImpl.this.mCurPlayListener = null;
                    String errStr = CommonUtils.getAppendString("IO_ACCESS_ERROR");
                    AudioPlayerTrack.commitError("common", 1, errStr);
                    AudioPlayerTrackV2.commitError("common", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.mCurUrl, 1, errStr, exts);
                    AudioMagicianImpl.this.setCurrentUrl(null);
                    AudioMagicianImpl.this.notifyError(ErrType.PLAY_COMMON, 1, errStr);
                }
            });
        } catch (Exception e4) {
            final Exception error2 = e4;
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("OnPlayListener.INTERNAL_ERROR ", getStackTraceAsString(error2)));
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioMagicianImpl.this.releasePlayer();
                    AudioMagicianImpl.this.onPlayError(2, CommonUtils.getAppendString("INTERNAL_ERROR: ", error2.getMessage()));
                    AudioMagicianImpl.this.mCurPlayListener = null;
                    String msg = CommonUtils.getAppendString("INTERNAL_ERROR");
                    AudioPlayerTrack.commitError("common", 2, msg);
                    AudioPlayerTrackV2.commitError("common", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.mCurUrl, 2, msg, exts);
                    AudioMagicianImpl.this.setCurrentUrl(null);
                    AudioMagicianImpl.this.notifyError(ErrType.PLAY_COMMON, 2, msg);
                }
            });
            this.mPlayer = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
    }

    /**
     * Plays a local file through NewOpusPlayer on the shared executor. The stream is opened only
     * to confirm the file can be read, and the player receives the path itself. Speed is set
     * before play. A seek follows only for positions above 0, so the -1 used by play and a request
     * for 0 both start at the beginning. Unlike the MediaPlayer path, the progress timer starts
     * right away instead of in onPrepared.
     */
    private void playByOpusPlayer(final String filePath, final int seekTo, @Nullable final Map<String, String> exts) {
        FileInputStream fis = null;
        try {
            checkAndReleaseLastPlayer();
            this.mOpusPlayer = new NewOpusPlayer(this.mSingleExecutor, supportSetPlaySpeed());
            AudioPlayerTrackV2.commitStart("opus", this.mPlayStreamType, getSampleRate(), this.mCurUrl, exts);
            fis = new FileInputStream(filePath);
            if (fis.getFD() != null) {
                this.mOpusPlayer.setAudioStreamType(this.mPlayStreamType);
                // onPrepared sends state 1 and begins both tracking sessions. The sample rate
                // comes from getSampleRate, which reads the live Opus player.
                this.mOpusPlayer.setOnPreparedListener(new IOpusPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IOpusPlayer opusPlayer) {
                        AudioMagicianImpl.this.onPlayStateChanged(1);
                        AudioPlayerTrack.start("opus");
                        AudioPlayerTrackV2.start("opus", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.getSampleRate(), AudioMagicianImpl.this.mCurUrl, exts);
                    }
                });
                // Tracking ends before releasePlayer, so getSampleRate still finds the player when
                // commitEnd reads it.
                this.mOpusPlayer.setOnCompletionListener(new IOpusPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IOpusPlayer opusPlayer) {
                        CallbackUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AudioPlayerTrackV2.commitEnd("opus", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.getSampleRate(), AudioMagicianImpl.this.mCurUrl, exts);
                                AudioMagicianImpl.this.releasePlayer();
                                AudioMagicianImpl.this.onPlayStateChanged(6);
                                AudioMagicianImpl.this.mCurPlayListener = null;
                                AudioMagicianImpl.this.setCurrentUrl(null);
                            }
                        });
                    }
                });
                // The error is tracked before release for the same reason, so the sample rate is
                // still readable. The player-level code is then reported to the listener as error
                // 3.
                this.mOpusPlayer.setOnErrorListener(new IOpusPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IOpusPlayer opusPlayer, final int errorType, final int errorExtra) {
                        DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("OpusPlayer error type: ", Integer.toString(errorType), " extra-code:", Integer.toString(errorExtra)));
                        CallbackUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = CommonUtils.getAppendString("Playing err ", Integer.toString(errorType), " extra ", Integer.toString(errorExtra));
                                AudioPlayerTrackV2.commitError("opus", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.getSampleRate(), AudioMagicianImpl.this.mCurUrl, 3, msg, exts);
                                AudioMagicianImpl.this.releasePlayer();
                                AudioMagicianImpl.this.onPlayError(3, CommonUtils.getAppendString("OpusPlayer error type: ", Integer.toString(errorType), " extra-code:", Integer.toString(errorExtra)));
                                AudioMagicianImpl.this.mCurPlayListener = null;
                                AudioPlayerTrack.commitError("opus", 3, msg);
                                AudioMagicianImpl.this.setCurrentUrl(null);
                                AudioMagicianImpl.this.notifyError(ErrType.PLAY_OPUS, 3, msg);
                            }
                        });
                        return false;
                    }
                });
                this.mOpusPlayer.setPlaySpeed(this.mPlaySpeed);
                this.mOpusPlayer.play(filePath);
                // Values of 0 and -1 both skip the seek, since playback already starts at the
                // beginning.
                if (seekTo > 0) {
                    this.mOpusPlayer.seekTo(seekTo);
                }
                timerShowProgress();
            } else {
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String errStr = CommonUtils.getAppendString("File not existed");
                        AudioPlayerTrackV2.commitError("opus", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.getSampleRate(), AudioMagicianImpl.this.mCurUrl, 5, errStr, exts);
                        AudioMagicianImpl.this.releasePlayer();
                        AudioMagicianImpl.this.onPlayError(5, CommonUtils.getAppendString(filePath, " is not existed!"));
                        AudioMagicianImpl.this.mCurPlayListener = null;
                        AudioPlayerTrack.commitError("opus", 5, errStr);
                        AudioMagicianImpl.this.setCurrentUrl(null);
                    }
                });
                this.mPlayer = null;
            }
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e2) {
            final Exception error = e2;
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("OnPlayListener.INTERNAL_ERROR ", getStackTraceAsString(error)));
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String errStr = CommonUtils.getAppendString("INTERNAL_ERROR");
                    AudioPlayerTrackV2.commitError("opus", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.getSampleRate(), AudioMagicianImpl.this.mCurUrl, 2, errStr, exts);
                    AudioMagicianImpl.this.releasePlayer();
                    AudioMagicianImpl.this.onPlayError(2, CommonUtils.getAppendString("INTERNAL_ERROR: ", error.getMessage()));
                    AudioMagicianImpl.this.mCurPlayListener = null;
                    AudioPlayerTrack.commitError("opus", 2, errStr);
                    AudioMagicianImpl.this.setCurrentUrl(null);
                    AudioMagicianImpl.this.notifyError(ErrType.PLAY_OPUS, 2, errStr);
                }
            });
            this.mPlayer = null;
        } catch (IOException e3) {
            final IOException exception = e3;
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("PlayLocalFile IO_ACCESS_ERROR ", getStackTraceAsString(exception)));
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String errStr = CommonUtils.getAppendString("IO_ACCESS_ERROR");
                    AudioPlayerTrackV2.commitError("opus", AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.getSampleRate(), AudioMagicianImpl.this.mCurUrl, 1, errStr, exts);
                    AudioMagicianImpl.this.releasePlayer();
                    AudioMagicianImpl.this.onPlayError(1, CommonUtils.getAppendString("PlayLocalFile IO_ACCESS_ERROR: ", exception.getMessage()));
                    AudioMagicianImpl.this.mCurPlayListener = null;
                    AudioPlayerTrack.commitError("opus", 1, errStr);
                    AudioMagicianImpl.this.setCurrentUrl(null);
                    AudioMagicianImpl.this.notifyError(ErrType.PLAY_OPUS, 1, errStr);
                }
            });
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts a new 250 ms progress timer on a thread named VoicePlayer, with no initial delay. The
     * fields keep only the newest timer and task, so stopProgress can cancel only those two.
     */
    private void timerShowProgress() {
        this.mTimer = new Timer("VoicePlayer");
        this.mTimerTask = new TimerTask() {
            @Override
            public void run() {
                AudioMagicianImpl.this.showPlayProgress();
            }
        };
        this.mTimer.schedule(this.mTimerTask, 0L, 250L);
    }

    /**
     * Reads position from the Opus player first and MediaPlayer second, and returns -1 when no
     * player is held.
     */
    @Override
    public long getCurrentPosition() {
        NewOpusPlayer opusPlayer = this.mOpusPlayer;
        if (opusPlayer != null) {
            return opusPlayer.getCurrentPosition();
        }
        MediaPlayer mediaPlayer = this.mPlayer;
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return -1L;
    }

    /**
     * Same order and -1 result as getCurrentPosition, applied to total length.
     */
    @Override
    public long getCurrentDuration() {
        NewOpusPlayer opusPlayer = this.mOpusPlayer;
        if (opusPlayer != null) {
            return opusPlayer.getDuration();
        }
        MediaPlayer mediaPlayer = this.mPlayer;
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return -1L;
    }

    /**
     * An active Opus recorder reports its own duration. Otherwise the duration is read from the
     * metadata of the current record file, or -1 when there is no file or its metadata cannot be
     * read.
     */
    @Override
    public long getCurrentRecordDuration() {
        OpusRecorder opusRecorder = this.mOpusRecorder;
        if (opusRecorder != null) {
            return opusRecorder.getDuration();
        }
        File file = this.mCurRecordFile;
        if (file != null) {
            return getRealRecordDuration(file);
        }
        return -1L;
    }

    /**
     * Returns the recording duration, not the playback duration.
     */
    @Override
    public long getDuration() {
        return getCurrentRecordDuration();
    }

    @Override
    public int getAudioSessionId() {
        OpusRecorder opusRecorder = this.mOpusRecorder;
        if (opusRecorder != null) {
            return opusRecorder.getAudioSessionId();
        }
        return 0;
    }

    @Override
    public float getPlaySpeed() {
        return this.mPlaySpeed;
    }

    /**
     * Both cache methods act on the shared AUDIOCACHE artifact rather than on mAudioCache.
     */
    @Override
    public long getDiskCacheSize() {
        Cache cache = (Cache) Doraemon.getArtifact("AUDIOCACHE");
        return cache.getCacheSize();
    }

    @Override
    public boolean clearDiskCache() {
        Cache cache = (Cache) Doraemon.getArtifact("AUDIOCACHE");
        return cache.clear();
    }

    /**
     * A MediaRecorder counts as recording for as long as the field is set, including while paused.
     * An Opus recorder counts only while it reports isRecording.
     */
    @Override
    public boolean isRecording() {
        return this.mRecorder != null || (this.mOpusRecorder != null && this.mOpusRecorder.isRecording());
    }

    @Override
    public boolean isPlaying() {
        MediaPlayer mediaPlayer = this.mPlayer;
        return (mediaPlayer != null && mediaPlayer.isPlaying()) || (this.mOpusPlayer != null && this.mOpusPlayer.isPlaying());
    }

    /**
     * Looks the URL up in this instance's AudioCache, the same cache client that download requests
     * use.
     */
    @Override
    public boolean hasAudioCache(String cacheUrl) {
        return this.mAudioCache.hasCache(cacheUrl);
    }

    @Override
    public String record(OnRecordListener listener) {
        return record(listener, null);
    }

    /**
     * extractMetadata(9) is the duration key and returns milliseconds as a string. A missing
     * value, non-numeric text or an unreadable file ends in the catch and yields -1, and the
     * retriever is released either way.
     */
    private long getRealRecordDuration(@NonNull File curRecordFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(curRecordFile.getAbsolutePath());
            return Long.valueOf(retriever.extractMetadata(9)).longValue();
        } catch (Exception e) {
            return -1L;
        } finally {
            try {
                retriever.release();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Must be called on the main thread. It stops any playback, with a state-2 callback and a
     * speed reset, and silently ends any earlier recording through stopRecord(false). It then
     * picks Opus when canRecordWithOpus returns 0 or more. The extension map is modified in place
     * with record_with_opus, and the return value is the new file path, or null when setup fails.
     */
    @Override
    public String record(OnRecordListener listener, @Nullable Map<String, String> extension) {
        CommonUtils.throwExceptionNotMainThread();
        checkAndReleaseLastPlayer();
        stopRecord(false);
        this.mRecordExt = extension;
        int canRecordWithOpus = Utils.canRecordWithOpus();
        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("init record:", extension, ", can record with opus:", Integer.valueOf(canRecordWithOpus)));
        Map<String, String> exts = extension == null ? new HashMap<>() : extension;
        exts.put("record_with_opus", String.valueOf(canRecordWithOpus));
        boolean useOpus = false;
        if (canRecordWithOpus >= 0) {
            useOpus = true;
        }
        // The audio-focus probe result is counted every time, but it blocks recording only when
        // the checker exists, the switch is on and focus is unavailable. In that case error 4 is
        // delivered on the calling thread, not posted, and null is returned.
        IPermissionChecker checker = Doraemon.getPermissionChecker();
        if (checker != null) {
            boolean canGetAudio = checker.canGetAudioFocus();
            try {
                Statistics ex = (Statistics) Doraemon.getArtifact("STATISTICS");
                ex.commitCountEvent("AudioMagician", "canGetAudioFocusV2", String.valueOf(canGetAudio), 1.0d);
            } catch (Throwable ex2) {
                ex2.printStackTrace();
            }
            if (this.mCanGetAudioFoucs && !canGetAudio) {
                if (listener != null) {
                    listener.onRecordErrorListener(4, this.mContext.getString(R.string.audio_in_focues));
                }
                String tag = useOpus ? "opus" : "common";
                DoraemonLog.outLogError(TAG, CommonUtils.getAppendString(tag, ": Call in progress"));
                AudioRecorderTrack.commitError(tag, 4, "Call in progress", exts);
                return null;
            }
        }
        if (useOpus) {
            return initOpusRecord(listener, exts);
        }
        return initCommonRecord(listener, exts);
    }

    /**
     * Builds and starts an OpusRecorder only when none is held. record() has just cleared it
     * through stopRecord(false). The path is returned at once, while onRecordStart arrives later
     * from the recorder's prepared callback. The listeners are attached before startRecording so
     * that no early callback is missed, and the file is created between the error listener and the
     * rest.
     */
    private String initOpusRecord(OnRecordListener listener, @Nullable final Map<String, String> exts) {
        String recPath = null;
        try {
            if (this.mOpusRecorder == null) {
                AudioRecorderTrack.commitInit("opus", exts);
                OpusRecorder opusRecorder = new OpusRecorder();
                this.mOpusRecorder = opusRecorder;
                opusRecorder.setRecordFrameOffsets(this.enableRecordFrameOffsets);
                this.mOpusRecorder.setHeaderPadding(this.enableHeaderPadding);
                this.mOpusRecorder.setSinglePacketPage(this.singlePacketPage);
                this.mOpusRecorder.setEncoderFrameSize(this.opusEncoderFrameSize);
                this.mCurRecordListener = listener;
                // With notify off, errors are only logged. Otherwise the listeners are unbound
                // first, so the stop that stopRecord performs cannot reach onCompleted. The
                // listener then receives error 3 and the file reference is cleared without
                // deleting the file.
                this.mOpusRecorder.setOnErrorListener(new OpusRecorder.OnErrorListener() {
                    @Override
                    public void onError(OpusRecorder recorder, final int error, final int extra) {
                        if (!AudioMagicianImpl.this.notifyForOpusResult) {
                            OpusRecorder.popLog(StringUtils.getAppendString("No err notify: ", String.valueOf(error), ", extra ", String.valueOf(extra)));
                            return;
                        }
                        AudioMagicianImpl.this.unbindOpusRecordListener();
                        AudioMagicianImpl.this.stopRecord();
                        AudioMagicianImpl.this.mCurRecordFile = null;
                        CallbackUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AudioMagicianImpl.this.mCurRecordListener != null) {
                                    AudioMagicianImpl.this.mCurRecordListener.onRecordErrorListener(3, CommonUtils.getAppendString("MediaRecorder.OnErrorListener what=", Integer.toString(error), " extra-code:", Integer.toString(extra)));
                                    AudioMagicianImpl.this.mCurRecordListener = null;
                                }
                                List<AudioTrackHelper.RecordConfInfo> recordConfInfo = AudioTrackHelper.getRecordConfInfo(AudioMagicianImpl.this.mContext);
                                DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("[opus]IO_ACCESS_ERROR REC_INFO: ", AudioTrackHelper.recordInfosToString(recordConfInfo)));
                                AudioRecorderTrack.commitError("opus", 3, CommonUtils.getAppendString("Recorder err ", Integer.toString(error), " extra ", Integer.toString(extra)), AudioMagicianImpl.this.getRecorderTrackExt(AudioTrackHelper.size(recordConfInfo), exts));
                                AudioMagicianImpl.this.notifyError(ErrType.RECORD_OPUS, 3, CommonUtils.getAppendString("[opus]Recorder err ", Integer.toString(error), " extra ", Integer.toString(extra)));
                            }
                        });
                    }
                });
                // A null file from either creator becomes an exception, which the catch below
                // turns into error 3.
                if (DoraemonSwitch.isAudioRecordFileCreateOpt()) {
                    File createRecordFileSafe = createRecordFileSafe(".ogg");
                    this.mCurRecordFile = createRecordFileSafe;
                    if (createRecordFileSafe == null) {
                        throw new Exception("Record file create fail");
                    }
                } else {
                    File createRecordFile = createRecordFile(".ogg");
                    this.mCurRecordFile = createRecordFile;
                    if (createRecordFile == null) {
                        throw new Exception("Record file create fail");
                    }
                }
                // handleOpusPrepared runs only if the recorder still exists and is recording, so a
                // stop that lands before preparation ends skips the start notification and
                // sampling. Start tracking is committed either way.
                this.mOpusRecorder.setOnPreparedListener(new OpusRecorder.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        if (AudioMagicianImpl.this.mOpusRecorder != null && AudioMagicianImpl.this.mOpusRecorder.isRecording()) {
                            AudioMagicianImpl.this.handleOpusPrepared();
                        }
                        AudioRecorderTrack.start("opus", exts);
                    }
                });
                // Hands over the buffer listener set through setOnRecordBufferListener.
                // releaseOpusRecord clears it, so it has to be set again before each recording.
                this.mOpusRecorder.setOnRecordBufferListener(this.mOpusBufListener);
                // Takes a snapshot of the samples and clears the shared list. It sets
                // mCurRecordFile to null before posting, so a new recording started in the
                // meantime cannot be mixed up with this result. The listener receives both
                // onRecordCompleted overloads, first the path-samples-duration form and then
                // RecordResult, and is then cleared. commitEnd runs even when no listener remains.
                this.mOpusRecorder.setOnCompletedListener(new OpusRecorder.OnCompletedListener() {
                    @Override
                    public void onCompleted(final long duration, final int maxAmplitude) {
                        if (!AudioMagicianImpl.this.notifyForOpusResult) {
                            OpusRecorder.popLog("No notify for complete");
                            return;
                        }
                        AudioMagicianImpl.this.unbindOpusRecordListener();
                        OpusRecorder.popLog(StringUtils.getAppendString("AudioMagicianImpl record complete: ", String.valueOf(AudioMagicianImpl.this.mSampleStartTime), ",", String.valueOf(duration)));
                        List<Integer> samples = new ArrayList<>(1200);
                        samples.addAll(AudioMagicianImpl.this.mAllSamples);
                        AudioMagicianImpl.this.mAllSamples.clear();
                        final File completedFile = AudioMagicianImpl.this.mCurRecordFile;
                        AudioMagicianImpl.this.mCurRecordFile = null;
                        final List<Integer> completedSamples = samples;
                        CallbackUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AudioMagicianImpl.this.mCurRecordListener != null && completedFile != null) {
                                    String filePath = completedFile.getAbsolutePath();
                                    AudioMagicianImpl.this.mCurRecordListener.onRecordCompleted(filePath, completedSamples, duration);
                                    RecordResult result = new RecordResult();
                                    result.filePath = filePath;
                                    result.sampleList = completedSamples;
                                    result.duration = duration;
                                    result.maxAmplitude = maxAmplitude;
                                    AudioMagicianImpl.this.mCurRecordListener.onRecordCompleted(result);
                                    AudioMagicianImpl.this.mCurRecordListener = null;
                                    AudioMagicianImpl.this.mCurRecordFile = null;
                                }
                                AudioRecorderTrack.commitEnd("opus", 16000, AudioMagicianImpl.this.mAudioSource, exts);
                            }
                        });
                    }
                });
                // Pause and resume are forwarded only to listeners that implement
                // OnRecordChangedListener. The pause duration comes from getDuration, which for
                // Opus is the recorder's own count.
                this.mOpusRecorder.setOnStateChangedListener(new OpusRecorder.OnStateChnangedListener() {
                    @Override
                    public void onPause() {
                        final long duration = AudioMagicianImpl.this.getDuration();
                        OpusRecorder.popLog(StringUtils.getAppendString("OpusRecord pause: ", String.valueOf(AudioMagicianImpl.this.mSampleStartTime), ",", String.valueOf(duration)));
                        CallbackUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AudioMagicianImpl.this.mCurRecordListener instanceof OnRecordChangedListener) {
                                    ((OnRecordChangedListener) AudioMagicianImpl.this.mCurRecordListener).onRecordPause(duration);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResume() {
                        OpusRecorder.popLog("OpusRecord resume");
                        CallbackUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AudioMagicianImpl.this.mCurRecordListener instanceof OnRecordChangedListener) {
                                    ((OnRecordChangedListener) AudioMagicianImpl.this.mCurRecordListener).onRecordResume();
                                }
                            }
                        });
                    }
                });
                // Re-enables callbacks that an earlier stopRecord(false) turned off. It must come
                // before startRecording so that this session's completion and errors are
                // delivered.
                this.notifyForOpusResult = true;
                // A provisional start time. handleOpusPrepared sets it again once capture actually
                // begins.
                this.mSampleStartTime = System.currentTimeMillis();
                this.mOpusRecorder.startRecording(this.mCurRecordFile.getAbsolutePath(), this.mAudioSource);
                File file = this.mCurRecordFile;
                if (file != null) {
                    recPath = file.getAbsolutePath();
                }
            }
            // Also runs on the path where a recorder already existed, which swaps the listener and
            // returns null.
            this.mCurRecordListener = listener;
            return recPath;
        } catch (Exception ex) {
            File file2 = this.mCurRecordFile;
            if (file2 != null) {
                file2.delete();
                this.mCurRecordFile = null;
            }
            releaseOpusRecord();
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AudioMagicianImpl.this.mCurRecordListener != null) {
                        AudioMagicianImpl.this.mCurRecordListener.onRecordErrorListener(3, CommonUtils.getAppendString("RuntimeException: ", ex.getMessage()));
                        AudioMagicianImpl.this.mCurRecordListener = null;
                    }
                    List<AudioTrackHelper.RecordConfInfo> recordConfInfo = AudioTrackHelper.getRecordConfInfo(AudioMagicianImpl.this.mContext);
                    DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("[opus]IN_RECORD_ERROR REC_INFO: ", AudioTrackHelper.recordInfosToString(recordConfInfo)));
                    AudioRecorderTrack.commitError("opus", 3, "IN_RECORD_ERROR", AudioMagicianImpl.this.getRecorderTrackExt(AudioTrackHelper.size(recordConfInfo), exts));
                    AudioMagicianImpl.this.notifyError(ErrType.RECORD_OPUS, 3, "[opus]IN_RECORD_ERROR");
                }
            });
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("OnRecordListener.IN_RECORD_ERROR: ", getStackTraceAsString(ex)));
            return recPath;
        }
    }

    /**
     * Called from the recorder's prepared callback. It starts the amplitude timer and sets the
     * start time again so that elapsed time counts from real capture, then posts onRecordStart
     * with the file path, or null if the file was already cleared.
     */
    private void handleOpusPrepared() {
        OpusRecorder.popLog("AudioMagicianImpl handleOpusPrepared");
        triggerTimerSample();
        this.mSampleStartTime = System.currentTimeMillis();
        File file = this.mCurRecordFile;
        final String finalPath = file != null ? file.getAbsolutePath() : null;
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AudioMagicianImpl.this.mCurRecordListener != null) {
                    AudioMagicianImpl.this.mCurRecordListener.onRecordStart(finalPath);
                }
            }
        });
    }

    /**
     * Detaches the prepared, buffer, completion and error listeners. The pause and resume listener
     * stays attached.
     */
    private void unbindOpusRecordListener() {
        OpusRecorder opusRecorder = this.mOpusRecorder;
        if (opusRecorder != null) {
            opusRecorder.setOnPreparedListener(null);
            this.mOpusRecorder.setOnRecordBufferListener(null);
            this.mOpusRecorder.setOnCompletedListener(null);
            this.mOpusRecorder.setOnErrorListener(null);
        }
    }

    /**
     * Starts amplitude sampling on a thread named VoiceRecorderSample, with the first tick
     * immediate and then every 66 ms. Each tick appends a sample and posts the current window.
     * Fields that are already set are only logged and then overwritten, so stopSample can cancel
     * only the newest timer.
     */
    private void triggerTimerSample() {
        if (this.mSampleTimer != null || this.mSampleTimerTask != null) {
            OpusRecorder.popLog("sampleTimer or task is not null");
        }
        this.mSampleTimer = new Timer("VoiceRecorderSample");
        this.mSampleTimerTask = new TimerTask() {
            @Override
            public void run() {
                AudioMagicianImpl.this.doUpdateSample();
                AudioMagicianImpl.this.notifySampleResult();
            }
        };
        this.mSampleTimer.schedule(this.mSampleTimerTask, 0L, 66L);
    }

    /**
     * Cancels the sample timer and task and sets both fields to null. It is safe to call with
     * nothing scheduled.
     */
    private void stopSample() {
        Timer timer = this.mSampleTimer;
        if (timer != null) {
            timer.cancel();
            this.mSampleTimer = null;
        }
        TimerTask timerTask = this.mSampleTimerTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.mSampleTimerTask = null;
        }
    }

    /**
     * Configures MediaRecorder in the order its state machine requires: source, bit rate, output
     * format, encoder, error listener, output file, prepare, start. Unlike Opus, start is
     * synchronous, so sampling, the start time and onRecordStart all follow right here. A
     * RuntimeException is reported as error 3 and an IOException, from file creation or prepare,
     * as error 1. Both reset and release the recorder, delete the file and return null.
     */
    private String initCommonRecord(OnRecordListener listener, @Nullable final Map<String, String> exts) {
        String recPath = null;
        try {
            if (this.mRecorder == null) {
                AudioRecorderTrack.commitInit("common", exts);
                this.mCurRecordListener = listener;
                MediaRecorder mediaRecorder = new MediaRecorder();
                this.mRecorder = mediaRecorder;
                mediaRecorder.setAudioSource(this.mAudioSource);
                this.mRecorder.setAudioEncodingBitRate(this.mBitRate);
                this.mRecorder.setOutputFormat(this.mOutputFormat);
                this.mRecorder.setAudioEncoder(1);
                // With notify on, the failing recorder is stopped and released, sampling stops and
                // the samples are cleared, and the listener receives error 3. The recorder's field
                // is left set.
                this.mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                    @Override
                    public void onError(MediaRecorder mr, final int what, final int extra) {
                        DoraemonLog.outLogDebug(AudioMagicianImpl.TAG, CommonUtils.getAppendString("MediaRecorder error type:", Integer.toString(what), " extra-code:", Integer.toString(extra)));
                        if (AudioMagicianImpl.this.notifyForCommonResult) {
                            mr.stop();
                            mr.release();
                            AudioMagicianImpl.this.stopSample();
                            AudioMagicianImpl.this.mAllSamples.clear();
                            CallbackUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AudioMagicianImpl.this.mCurRecordListener != null) {
                                        AudioMagicianImpl.this.mCurRecordListener.onRecordErrorListener(3, CommonUtils.getAppendString("MediaRecorder.OnErrorListener what=", Integer.toString(what), " extra-code:", Integer.toString(extra)));
                                        AudioMagicianImpl.this.mCurRecordListener = null;
                                    }
                                    List<AudioTrackHelper.RecordConfInfo> recordConfInfo = AudioTrackHelper.getRecordConfInfo(AudioMagicianImpl.this.mContext);
                                    DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("[common]IN_RECORD_ERROR REC_INFO: ", AudioTrackHelper.recordInfosToString(recordConfInfo)));
                                    AudioRecorderTrack.commitError("common", 3, CommonUtils.getAppendString("Recorder err ", Integer.toString(what), " extra ", Integer.toString(extra)), AudioMagicianImpl.this.getRecorderTrackExt(AudioTrackHelper.size(recordConfInfo), exts));
                                    AudioMagicianImpl.this.notifyError(ErrType.RECORD_COMMON, 3, CommonUtils.getAppendString("[common]Recorder err ", Integer.toString(what), " extra ", Integer.toString(extra)));
                                }
                            });
                        }
                    }
                });
                if (DoraemonSwitch.isAudioRecordFileCreateOpt()) {
                    File createRecordFileSafe = createRecordFileSafe(".amr");
                    this.mCurRecordFile = createRecordFileSafe;
                    if (createRecordFileSafe == null) {
                        throw new IOException("Record file create fail");
                    }
                } else {
                    File createRecordFile = createRecordFile(".amr");
                    this.mCurRecordFile = createRecordFile;
                    if (createRecordFile == null) {
                        throw new IOException("Record file create fail");
                    }
                }
                // Re-enables error callbacks that an earlier stopCommonRecord(false) turned off.
                this.notifyForCommonResult = true;
                this.mRecorder.setOutputFile(this.mCurRecordFile.getAbsolutePath());
                this.mRecorder.prepare();
                this.mRecorder.start();
                AudioRecorderTrack.start("common", exts);
                triggerTimerSample();
                this.mSampleStartTime = System.currentTimeMillis();
                File file = this.mCurRecordFile;
                if (file != null) {
                    recPath = file.getAbsolutePath();
                }
                final String finalPath = recPath;
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AudioMagicianImpl.this.mCurRecordListener != null) {
                            AudioMagicianImpl.this.mCurRecordListener.onRecordStart(finalPath);
                        }
                    }
                });
            }
            // Also runs when a recorder already existed, which only swaps the listener and returns
            // null.
            this.mCurRecordListener = listener;
        } catch (RuntimeException ex) {
            stopSample();
            this.mAllSamples.clear();
            MediaRecorder mediaRecorder2 = this.mRecorder;
            if (mediaRecorder2 != null) {
                mediaRecorder2.reset();
                this.mRecorder.release();
                this.mRecorder = null;
            }
            File file2 = this.mCurRecordFile;
            if (file2 != null) {
                file2.delete();
                this.mCurRecordFile = null;
            }
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AudioMagicianImpl.this.mCurRecordListener != null) {
                        AudioMagicianImpl.this.mCurRecordListener.onRecordErrorListener(3, CommonUtils.getAppendString("RuntimeException: ", ex.getMessage()));
                        AudioMagicianImpl.this.mCurRecordListener = null;
                    }
                    List<AudioTrackHelper.RecordConfInfo> recordConfInfo = AudioTrackHelper.getRecordConfInfo(AudioMagicianImpl.this.mContext);
                    DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("[common]IN_RECORD_ERROR REC_INFO: ", AudioTrackHelper.recordInfosToString(recordConfInfo)));
                    AudioRecorderTrack.commitError("common", 3, "IN_RECORD_ERROR", AudioMagicianImpl.this.getRecorderTrackExt(AudioTrackHelper.size(recordConfInfo), exts));
                    AudioMagicianImpl.this.notifyError(ErrType.RECORD_COMMON, 3, "[common]IN_RECORD_ERROR");
                }
            });
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("OnRecordListener.IN_RECORD_ERROR: ", getStackTraceAsString(ex)));
            return null;
        } catch (IOException exception) {
            stopSample();
            this.mAllSamples.clear();
            MediaRecorder mediaRecorder3 = this.mRecorder;
            if (mediaRecorder3 != null) {
                mediaRecorder3.reset();
                this.mRecorder.release();
                this.mRecorder = null;
            }
            File file3 = this.mCurRecordFile;
            if (file3 != null) {
                file3.delete();
                this.mCurRecordFile = null;
            }
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AudioMagicianImpl.this.mCurRecordListener != null) {
                        AudioMagicianImpl.this.mCurRecordListener.onRecordErrorListener(1, CommonUtils.getAppendString("RuntimeException: ", exception.getMessage()));
                        AudioMagicianImpl.this.mCurRecordListener = null;
                    }
                    List<AudioTrackHelper.RecordConfInfo> recordConfInfo = AudioTrackHelper.getRecordConfInfo(AudioMagicianImpl.this.mContext);
                    DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("[common]IO_ACCESS_ERROR REC_INFO: ", AudioTrackHelper.recordInfosToString(recordConfInfo)));
                    AudioRecorderTrack.commitError("common", 1, "IO_ACCESS_ERROR", AudioMagicianImpl.this.getRecorderTrackExt(AudioTrackHelper.size(recordConfInfo), exts));
                    AudioMagicianImpl.this.notifyError(ErrType.RECORD_COMMON, 1, "[common]IO_ACCESS_ERROR");
                }
            });
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("OnRecordListener.IO_ACCESS_ERROR: ", getStackTraceAsString(exception)));
            return null;
        }
        return recPath;
    }

    @Override
    public String recordCommon(OnRecordListener listener) {
        return recordCommon(listener, null);
    }

    /**
     * Forces MediaRecorder even when Opus is available, and skips the audio-focus check that
     * record() performs.
     */
    @Override
    public String recordCommon(OnRecordListener listener, @Nullable Map<String, String> extension) {
        CommonUtils.throwExceptionNotMainThread();
        checkAndReleaseLastPlayer();
        stopRecord(false);
        return initCommonRecord(listener, extension);
    }

    /**
     * Stops sampling, then the Opus recorder, then MediaRecorder. The finally block releases both
     * and clears mRecordExt even when a stop throws. stopCommonRecord copies the samples before
     * releaseCommonRecord clears mAllSamples here. A RuntimeException deletes the current file
     * and, with notify on, posts error 3, so a pending completion runnable then finds no file and
     * skips the callback.
     */
    private void stopRecord(boolean notifyResult) {
        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("stopRecord, notify:", Boolean.valueOf(notifyResult)));
        try {
            stopSample();
            AudioRecorderTrack.stop();
            stopOpusRecord(notifyResult);
            stopCommonRecord(notifyResult);
        } catch (RuntimeException ex) {
            File file = this.mCurRecordFile;
            if (file != null) {
                file.delete();
                this.mCurRecordFile = null;
            }
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("OnRecordListener.IN_RECORD_ERROR: ", getStackTraceAsString(ex)));
            if (notifyResult) {
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AudioMagicianImpl.this.mCurRecordListener != null) {
                            AudioMagicianImpl.this.mCurRecordListener.onRecordErrorListener(3, "RuntimeException: " + ex.getMessage());
                            AudioMagicianImpl.this.mCurRecordListener = null;
                        }
                    }
                });
            }
        } finally {
            releaseOpusRecord();
            releaseCommonRecord();
            this.mRecordExt = null;
        }
    }

    /**
     * Asks the Opus recorder to stop, and its completion arrives through onCompleted. The notify
     * flag is stored after stopRecording returns. With notify off, the listeners are also unbound,
     * so no later callback reaches the old listener.
     */
    private void stopOpusRecord(boolean notify) {
        if (this.mOpusRecorder != null) {
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("[opus]stopOpusRecord, notify:", Boolean.valueOf(notify)));
            this.mOpusRecorder.stopRecording();
        }
        this.notifyForOpusResult = notify;
        if (!notify) {
            unbindOpusRecordListener();
        }
    }

    /**
     * Drops the recorder and also clears mOpusBufListener, so a buffer listener lasts for only one
     * recording.
     */
    private void releaseOpusRecord() {
        if (this.mOpusRecorder != null) {
            this.mOpusRecorder.setOnRecordBufferListener(null);
            this.mOpusBufListener = null;
            this.mOpusRecorder = null;
        }
    }

    /**
     * Reads the peak amplitude before stop, since MediaRecorder no longer supports it after
     * stopping. With notify on, the duration comes from the file metadata, falling back to
     * wall-clock time since mSampleStartTime. For example, a stop 4200 ms after start reports 4200
     * if metadata gives -1. The file and listener are read when the posted runnable runs. With
     * notify off, only the error listener is removed.
     */
    private void stopCommonRecord(final boolean notifyResult) {
        final Map tempRecordExt = this.mRecordExt;
        MediaRecorder mediaRecorder = this.mRecorder;
        if (mediaRecorder != null) {
            final int maxAmplitude = mediaRecorder.getMaxAmplitude();
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("stopCommonRecord, notify:", Boolean.valueOf(notifyResult), ", maxAmplitude:", Integer.valueOf(maxAmplitude)));
            this.mRecorder.stop();
            if (notifyResult) {
                final long duration = System.currentTimeMillis() - this.mSampleStartTime;
                final List<Integer> allSamples = new ArrayList<>(1200);
                allSamples.addAll(this.mAllSamples);
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long realDuration;
                        if (AudioMagicianImpl.this.mCurRecordListener != null && AudioMagicianImpl.this.mCurRecordFile != null) {
                            long realDuration2 = AudioMagicianImpl.this.getRealRecordDuration(AudioMagicianImpl.this.mCurRecordFile);
                            if (realDuration2 < 0) {
                                DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("[common] error recordDuration:", Long.valueOf(realDuration2)));
                                realDuration = duration;
                            } else {
                                realDuration = realDuration2;
                            }
                            OpusRecorder.popLog(StringUtils.getAppendString("stopCommonRecord notify: ", String.valueOf(AudioMagicianImpl.this.mSampleStartTime), ",", String.valueOf(realDuration)));
                            String filePath = AudioMagicianImpl.this.mCurRecordFile.getAbsolutePath();
                            AudioMagicianImpl.this.mCurRecordListener.onRecordCompleted(filePath, allSamples, realDuration);
                            RecordResult result = new RecordResult();
                            result.filePath = filePath;
                            result.sampleList = allSamples;
                            result.duration = realDuration;
                            result.maxAmplitude = maxAmplitude;
                            AudioMagicianImpl.this.mCurRecordListener.onRecordCompleted(result);
                            AudioMagicianImpl.this.mCurRecordListener = null;
                            AudioMagicianImpl.this.mCurRecordFile = null;
                        }
                        AudioRecorderTrack.commitEnd("common", 8000, AudioMagicianImpl.this.mAudioSource, tempRecordExt);
                    }
                });
            } else {
                this.mRecorder.setOnErrorListener(null);
            }
        }
        this.notifyForCommonResult = notifyResult;
    }

    /**
     * Releases MediaRecorder and clears the samples. It is safe to call when no recorder is held.
     */
    private void releaseCommonRecord() {
        if (this.mRecorder != null) {
            this.mRecorder.release();
            this.mRecorder = null;
            this.mAllSamples.clear();
        }
    }

    /**
     * Pauses both recorders after stopping the sample timer. The finally block clears mAllSamples,
     * so samples reported later cover only the time since the last resume. A failure is sent to
     * the listener as error 3 and the listener is cleared, but the recording itself is not
     * stopped.
     */
    @Override
    public void pauseRecord(boolean notify) {
        try {
            try {
                stopSample();
                AudioRecorderTrack.stop();
                pauseOpusRecord(notify);
                pauseCommonRecord();
            } catch (Exception e) {
                DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("Pause record exception: ", getStackTraceAsString(e)));
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AudioMagicianImpl.this.mCurRecordListener != null) {
                            AudioMagicianImpl.this.mCurRecordListener.onRecordErrorListener(3, "Pause record exception: " + e.getMessage());
                            AudioMagicianImpl.this.mCurRecordListener = null;
                        }
                    }
                });
            }
        } finally {
            if (this.mAllSamples != null) {
                this.mAllSamples.clear();
            }
        }
    }

    private void pauseOpusRecord(boolean notify) {
        OpusRecorder opusRecorder = this.mOpusRecorder;
        if (opusRecorder != null) {
            opusRecorder.pauseRecording(notify);
        }
    }

    /**
     * MediaRecorder.pause needs API 24 or later. The duration sent to the listener comes from
     * getDuration, which reads the file still being written and can be -1.
     */
    private void pauseCommonRecord() {
        MediaRecorder mediaRecorder = this.mRecorder;
        if (mediaRecorder == null) {
            return;
        }
        mediaRecorder.pause();
        final long duration = getDuration();
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("Pause common record : ", Long.valueOf(duration)));
                if (AudioMagicianImpl.this.mCurRecordListener instanceof OnRecordChangedListener) {
                    ((OnRecordChangedListener) AudioMagicianImpl.this.mCurRecordListener).onRecordPause(duration);
                }
            }
        });
    }

    /**
     * The notify argument is not used here. Sampling restarts before both recorders resume, and a
     * failure is handled like one in pauseRecord.
     */
    @Override
    public void resumeRecord(boolean notify) {
        try {
            triggerTimerSample();
            resumeOpusRecord();
            resumeCommonRecord();
        } catch (Exception e) {
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("Resume record exception: ", getStackTraceAsString(e)));
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AudioMagicianImpl.this.mCurRecordListener != null) {
                        AudioMagicianImpl.this.mCurRecordListener.onRecordErrorListener(3, "Resume record exception: " + e.getMessage());
                        AudioMagicianImpl.this.mCurRecordListener = null;
                    }
                }
            });
        }
    }

    private void resumeOpusRecord() {
        OpusRecorder opusRecorder = this.mOpusRecorder;
        if (opusRecorder != null) {
            opusRecorder.resumeRecording();
        }
    }

    private void resumeCommonRecord() {
        MediaRecorder mediaRecorder = this.mRecorder;
        if (mediaRecorder == null) {
            return;
        }
        mediaRecorder.resume();
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DoraemonLog.outLogError(AudioMagicianImpl.TAG, "Resume common record");
                if (AudioMagicianImpl.this.mCurRecordListener instanceof OnRecordChangedListener) {
                    ((OnRecordChangedListener) AudioMagicianImpl.this.mCurRecordListener).onRecordResume();
                }
            }
        });
    }

    @Override
    public void resumeRecord() {
        resumeRecord(false);
    }

    @Override
    public void pauseRecord() {
        pauseRecord(false);
    }

    /**
     * Public stop: it enforces the main thread and delivers completion to the listener.
     */
    @Override
    public void stopRecord() {
        DoraemonLog.outLogError(TAG, "stopRecord");
        CommonUtils.throwExceptionNotMainThread();
        stopRecord(true);
    }

    @Override
    public void play(String url, OnPlayListener listener) {
        play(url, listener, null, null);
    }

    @Override
    public void play(String url, OnPlayListener listener, Map requestParams, Map requestHeaders) {
        play(url, listener, requestParams, requestHeaders, null);
    }

    /**
     * An empty URL is logged and ignored before the main-thread check. The previous player is
     * released with a state-2 callback but without a speed reset, so the current speed carries
     * over to the new clip. Recording stops with notification, and the URL and listener are stored
     * before the local or network path begins at position -1.
     */
    @Override
    public void play(String url, OnPlayListener listener, Map requestParams, Map requestHeaders, @Nullable Map<String, String> extension) {
        if (TextUtils.isEmpty(url)) {
            DoraemonLog.d(TAG, "Url audio playing is null");
            return;
        }
        CommonUtils.throwExceptionNotMainThread();
        DoraemonLog.outLogDebug(TAG, CommonUtils.getAppendString("play ", UrlUtil.getDesensitizationData(url)));
        checkAndReleaseLastPlayer(false);
        stopRecord();
        setCurrentUrl(url);
        this.mCurPlayListener = listener;
        Map<String, String> tempRecordExt = getSynchronizedMap(extension);
        if (isLocalFile(url)) {
            doPlayLocalFile(toLocalPath(url), -1, tempRecordExt);
        } else {
            doPlayNetworkFile(url, -1, requestParams, requestHeaders, tempRecordExt);
        }
    }

    /**
     * Media-id strings are converted to an HTTP URL only when the check switch is on. If
     * conversion fails, the id is kept. With the switch off, the id is stored as given and
     * counted. Later equality checks in stop, pause, resume and seekTo compare against the stored
     * value.
     */
    private void setCurrentUrl(String url) {
        if (MediaIdManagerWrapper.isMediaIdString(url)) {
            DoraemonLog.e(TAG, StringUtils.getAppendString("url is mediaId:", url));
            if (this.mCheckUrlEnable) {
                try {
                    url = MediaIdManagerWrapper.transferToHttpUrl(url);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                AudioTrackHelper.commitCountEvent("urlIsMediaId");
            }
        }
        this.mCurUrl = url;
    }

    /**
     * Acts only on an exact, case-sensitive match with mCurUrl. With notify on, the listener
     * receives state 2 through onStop, which also resets speed to 1.0. The listener and URL are
     * then cleared.
     */
    @Override
    public void stop(String url, boolean notify) {
        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("stop url:", url, ", notify:", Boolean.valueOf(notify)));
        CommonUtils.throwExceptionNotMainThread();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(this.mCurUrl) && url.compareTo(this.mCurUrl) == 0) {
            releasePlayer();
            if (notify) {
                onStop();
            }
            setCurrentUrl(null);
            this.mCurPlayListener = null;
        }
    }

    @Override
    public void stop(String url) {
        stop(url, true);
    }

    @Override
    public void pause(String url) {
        pause(url, true);
    }

    /**
     * Requires the exact current URL and a held player. Each engine pauses only if it is actually
     * playing, stops its progress timer and optionally sends state 3. Tracking is stopped whenever
     * the URL matches.
     */
    @Override
    public void pause(String url, boolean notify) {
        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("pause url:", url, ", notify:", Boolean.valueOf(notify)));
        CommonUtils.throwExceptionNotMainThread();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(this.mCurUrl) && url.compareTo(this.mCurUrl) == 0 && (this.mPlayer != null || this.mOpusPlayer != null)) {
            pauseCommonPlayer(notify);
            pauseOpusPlayer(notify);
            AudioPlayerTrack.stop();
            AudioPlayerTrackV2.stop();
        }
    }

    private void pauseOpusPlayer(boolean notify) {
        NewOpusPlayer opusPlayer = this.mOpusPlayer;
        if (opusPlayer != null && opusPlayer.isPlaying()) {
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("pauseOpusPlayer notify:", Boolean.valueOf(notify)));
            this.mOpusPlayer.pause();
            stopProgress();
            if (notify) {
                onPlayStateChanged(3);
            }
        }
    }

    private void pauseCommonPlayer(boolean notify) {
        MediaPlayer mediaPlayer = this.mPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("pauseCommonPlayer notify:", Boolean.valueOf(notify)));
            this.mPlayer.pause();
            stopProgress();
            if (notify) {
                onPlayStateChanged(3);
            }
        }
    }

    @Override
    public void seekTo(String url, int ms, OnPlayListener listener, Map requestParams, Map requestHeaders) {
        seekTo(url, ms, listener, requestParams, requestHeaders, null);
    }

    @Override
    public void seekTo(String url, int ms, OnPlayListener listener) {
        seekTo(url, ms, listener, null, null);
    }

    /**
     * Seeks MediaPlayer only. From API 26 on, mode 3 asks for the closest frame rather than a sync
     * point.
     */
    private void seekTo(int ms) {
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.O) {
            this.mPlayer.seekTo(ms, 3);
        } else {
            this.mPlayer.seekTo(ms);
        }
    }

    /**
     * For the current URL, MediaPlayer is paused if needed, seeked, given a new progress timer and
     * started, so a paused clip resumes too. Opus only seeks and restarts the timer, leaving its
     * play state as it was. If the URL is current but no player exists yet, for example while
     * downloading, playback restarts at msec with the new listener. Any other URL behaves like
     * play starting at msec.
     */
    @Override
    public void seekTo(String url, int msec, OnPlayListener listener, Map requestParams, Map requestHeaders, @Nullable Map<String, String> extension) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CommonUtils.throwExceptionNotMainThread();
        if (!TextUtils.isEmpty(this.mCurUrl) && url.compareTo(this.mCurUrl) == 0) {
            MediaPlayer mediaPlayer = this.mPlayer;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    this.mPlayer.pause();
                    stopProgress();
                    seekTo(msec);
                    timerShowProgress();
                    startPlayer();
                    return;
                }
                seekTo(msec);
                timerShowProgress();
                startPlayer();
                return;
            }
            NewOpusPlayer opusPlayer = this.mOpusPlayer;
            if (opusPlayer != null) {
                if (opusPlayer.isPlaying()) {
                    stopProgress();
                    this.mOpusPlayer.seekTo(msec);
                    timerShowProgress();
                    return;
                }
                this.mOpusPlayer.seekTo(msec);
                timerShowProgress();
                return;
            }
            // Reached when the URL matches but neither player exists. mCurUrl is kept, so a
            // pending download for it still counts as current.
            releasePlayer();
            stopRecord();
            this.mCurPlayListener = listener;
            Map<String, String> tempRecordExt = getSynchronizedMap(extension);
            if (isLocalFile(url)) {
                doPlayLocalFile(toLocalPath(url), msec, tempRecordExt);
                return;
            } else {
                doPlayNetworkFile(url, msec, requestParams, requestHeaders, tempRecordExt);
                return;
            }
        }
        checkAndReleaseLastPlayer(false);
        stopRecord();
        setCurrentUrl(url);
        this.mCurPlayListener = listener;
        Map<String, String> tempRecordExt2 = getSynchronizedMap(extension);
        if (isLocalFile(url)) {
            doPlayLocalFile(toLocalPath(url), msec, tempRecordExt2);
        } else {
            doPlayNetworkFile(url, msec, requestParams, requestHeaders, tempRecordExt2);
        }
    }

    /**
     * Releases the Opus player, then MediaPlayer, and stops both tracking sessions, without
     * sending any listener state.
     */
    private void releasePlayer() {
        releaseOpusPlayer();
        releaseCommonPlayer();
        AudioPlayerTrack.stop();
        AudioPlayerTrackV2.stop();
    }

    private void releaseOpusPlayer() {
        NewOpusPlayer opusPlayer = this.mOpusPlayer;
        if (opusPlayer != null) {
            try {
                opusPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            stopProgress();
            this.mOpusPlayer = null;
        }
    }

    private void checkAndReleaseLastPlayer() {
        checkAndReleaseLastPlayer(true);
    }

    /**
     * The flag is passed on as the speed-reset choice, not as a notify switch, so the state-2
     * callback is posted either way. Because the listener is cleared right after posting, the
     * callback goes to whichever listener is stored when the runnable runs.
     */
    private void checkAndReleaseLastPlayer(boolean notify) {
        if (this.mPlayer != null || this.mOpusPlayer != null) {
            releasePlayer();
            onPlayStateChanged(2, notify);
            setCurrentUrl(null);
            this.mCurPlayListener = null;
        }
    }

    /**
     * Starts a HIGH-priority fetch of a remote URL into the cache, with pre-download set to true
     * and no seek. The .amr to .ogg swap is not applied. onRequestFinsh then only clears the pool
     * entry. A play of the same URL before completion clears the pre-download tag, so the result
     * is played.
     */
    @Override
    public void preDownloadAudio(String curUrl, Map requestParams, Map requestHeaders) {
        if (!TextUtils.isEmpty(curUrl) && !isLocalFile(curUrl)) {
            CommonUtils.throwExceptionNotMainThread();
            synchronized (this.mDownloadingPool) {
                if (!this.mDownloadingPool.contains(curUrl)) {
                    Request request = RequestUtils.getRequest(RequestUtils.getReqArtifactName(requestParams));
                    this.mDownloadingPool.add(curUrl);
                    this.mDownloadingRequests.put(curUrl, request);
                    request.setCacheKey(curUrl).setCacheClient(this.mAudioCache).setRequestUrl(curUrl).setPriority(Priority.HIGH).setRequestHeaders(requestHeaders).setRequestParams(requestParams).setTag(SEEK_TO_TAG, -1).setTag(PRE_DOWN_TAG, true).setResponseReceiver(this.mResponseReceiver);
                    request.start();
                }
            }
        }
    }

    /**
     * This overload does nothing.
     */
    @Override
    public void preDownloadAudio(String curUrl) {
    }

    /**
     * Receives the result of every download started here. The single instance holds one
     * mExtension, the map from the most recent play or seek, which is used by all finished
     * requests.
     */
    public class AudioRequestReceiver implements ResponseReceiver {
        private Map<String, String> mExtension;

        /**
         * Matches either the requested URL or the original .amr. For example, play("h/v.amr")
         * stores mCurUrl "h/v.amr" and downloads "h/v.ogg" with origin "h/v.amr", which matches
         * through the origin.
         */
        private boolean isCurrentUrl(String url, String originUrl) {
            return AudioMagicianImpl.this.mCurUrl != null && (AudioMagicianImpl.this.mCurUrl.compareTo(url) == 0 || (originUrl != null && AudioMagicianImpl.this.mCurUrl.compareTo(originUrl) == 0));
        }

        @Override
        public void onRequestStarted(Request request) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AudioMagicianImpl.this.mCurPlayListener != null) {
                        AudioMagicianImpl.this.mCurPlayListener.onRequestStart(AudioMagicianImpl.this.mCurUrl);
                    }
                    AudioPlayerTrackV2.commitDownloadBegin(AudioMagicianImpl.this.getTypeFromUrl(), AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.mCurUrl, AudioRequestReceiver.this.mExtension);
                }
            });
        }

        /**
         * The pool entry is removed before anything else, so a later play can request the URL
         * again. The origin URL is removed from the extension map only for play requests.
         * Pre-downloads stop after the pool cleanup, and results for a URL that is no longer
         * current are dropped without a callback.
         */
        @Override
        public void onRequestFinsh(final Request request, final Response response) {
            int statusCode;
            final String urlKey = request.getCacheKey();
            final int pos = ((Integer) request.getTag(AudioMagicianImpl.SEEK_TO_TAG)).intValue();
            boolean isPreDown = ((Boolean) request.getTag(AudioMagicianImpl.PRE_DOWN_TAG)).booleanValue();
            String originAudioUrl = null;
            Map<String, String> map = this.mExtension;
            if (map != null && !isPreDown) {
                originAudioUrl = map.remove(AudioMagicianImpl.ORIGIN_AUDIO_URL);
            }
            synchronized (AudioMagicianImpl.this.mDownloadingPool) {
                AudioMagicianImpl.this.mDownloadingPool.remove(urlKey);
                AudioMagicianImpl.this.mDownloadingRequests.remove(urlKey);
            }
            if (isPreDown) {
                return;
            }
            if (isCurrentUrl(urlKey, originAudioUrl)) {
                if (response == null || !response.isSuccess()) {
                    if (response != null) {
                        statusCode = response.getStatusCode();
                    } else {
                        statusCode = 0;
                    }
                    final String erroDescp = response != null ? response.getErrorDescription() : null;
                    DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("DOWNLOAD_RECORD_ERROR ", erroDescp, ", statusCode:", Integer.valueOf(statusCode)));
                    final String sourceUrl = originAudioUrl;
                    final int status = statusCode;
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed .ogg download is retried as the .amr original when one was
                            // recorded, the status is not 408 and the switch is on. The failure is
                            // marked so that requestOggFirst declines the swap this time. For
                            // example, a 404 on "h/v.ogg" retries "h/v.amr" at the same position,
                            // while a 408 or a failure with no origin becomes error 4.
                            if (!TextUtils.isEmpty(sourceUrl) && status != 408 && DoraemonSwitch.isAudioDownloadOggFirst()) {
                                DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("try to request originAudioUrl, ", UrlUtil.getDesensitizationData(sourceUrl)));
                                AudioRequestReceiver.this.markRequestOggStatus(sourceUrl, false);
                                AudioMagicianImpl.this.doPlayNetworkFile(sourceUrl, pos, request.getRequestParams(), request.getRequestHeaders(), AudioRequestReceiver.this.mExtension);
                                return;
                            }
                            AudioMagicianImpl.this.onPlayError(4, CommonUtils.getAppendString("DOWNLOAD_RECORD_ERROR: ", erroDescp));
                            AudioMagicianImpl.this.mCurPlayListener = null;
                            String msg = CommonUtils.getAppendString("DOWNLOAD_RECORD_ERROR ", erroDescp);
                            AudioPlayerTrack.commitError("opus", 4, msg);
                            AudioPlayerTrackV2.commitError(AudioMagicianImpl.this.getTypeFromUrl(), AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.getSampleRate(), AudioMagicianImpl.this.mCurUrl, 4, msg, String.valueOf(status), AudioRequestReceiver.this.mExtension);
                            AudioMagicianImpl.this.setCurrentUrl(null);
                        }
                    });
                    return;
                }
                // Marks the .ogg attempt as successful. When originAudioUrl is null, as for a
                // plain download, markRequestOggStatus does nothing.
                markRequestOggStatus(originAudioUrl, true);
                final RequestInputStream inputStream = response.getResponseBody();
                if (inputStream != null) {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AudioMagicianImpl.this.mCurPlayListener != null) {
                                AudioMagicianImpl.this.mCurPlayListener.onRequestFinsh(AudioMagicianImpl.this.mCurUrl, inputStream.length());
                            }
                            AudioPlayerTrackV2.commitDownloadSuccess(AudioMagicianImpl.this.getTypeFromUrl(), AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.mCurUrl, AudioRequestReceiver.this.mExtension);
                        }
                    });
                    // The instance monitor serializes writes to the shared fixed-name play file
                    // and to tmpFilePath, so two downloads finishing together cannot interleave
                    // their bytes.
                    synchronized (AudioMagicianImpl.this) {
                        byte[] buff = ByteArrayPool.getBuf(2048);
                        FileOutputStream fos = null;
                        boolean streamRead = false;
                        try {
                            // External storage first, with the internal-storage retry in the catch
                            // below.
                            File playFile = AudioMagicianImpl.this.createPlayFile(urlKey, false);
                            fos = new FileOutputStream(playFile);
                            streamRead = true;
                            while (true) {
                                int len = inputStream.read(buff);
                                if (len == -1) {
                                    break;
                                }
                                fos.write(buff, 0, len);
                            }
                            fos.close();
                            AudioMagicianImpl audioMagicianImpl = AudioMagicianImpl.this;
                            // The posted runnable reads tmpFilePath when it runs, after checking
                            // that the URL is still current.
                            audioMagicianImpl.tmpFilePath = playFile.getAbsolutePath();
                            final String sourceUrl2 = originAudioUrl;
                            CallbackUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AudioRequestReceiver.this.isCurrentUrl(urlKey, sourceUrl2)) {
                                        AudioMagicianImpl.this.doPlayLocalFile(AudioMagicianImpl.this.tmpFilePath, pos, AudioRequestReceiver.this.mExtension);
                                    }
                                }
                            });
                        } catch (IOException e) {
                            // Writing to external storage failed, retry in internal storage
                            byte[] buf = ByteArrayPool.getBuf(2048);
                            FileOutputStream fos2 = null;
                            try {
                                // Once the external file has been opened, the stream may already
                                // be partly consumed, so the exception is passed on to the error
                                // report below instead of writing a second copy.
                                if (streamRead) {
                                    throw e;
                                }
                                File newFile = AudioMagicianImpl.this.createPlayFile(urlKey, true);
                                fos2 = new FileOutputStream(newFile);
                                while (true) {
                                    int len2 = inputStream.read(buf);
                                    if (len2 == -1) {
                                        break;
                                    }
                                    fos2.write(buf, 0, len2);
                                }
                                fos2.close();
                                AudioMagicianImpl audioMagicianImpl2 = AudioMagicianImpl.this;
                                audioMagicianImpl2.tmpFilePath = newFile.getAbsolutePath();
                                final String sourceUrl3 = originAudioUrl;
                                CallbackUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (AudioRequestReceiver.this.isCurrentUrl(urlKey, sourceUrl3)) {
                                            AudioMagicianImpl.this.doPlayLocalFile(AudioMagicianImpl.this.tmpFilePath, pos, AudioRequestReceiver.this.mExtension);
                                        }
                                    }
                                });
                            } catch (IOException e2) {
                                // The log records the first exception, while the listener receives
                                // error 1 with the message of the exception that ended the retry.
                                DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getAppendString("IO_ACCESS_ERROR ", CommonUtils.getStackMsg(e)));
                                final IOException exception = e2;
                                CallbackUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AudioMagicianImpl.this.onPlayError(1, CommonUtils.getAppendString("onRequestFinish IO_ACCESS_ERROR: ", exception.getMessage()));
                                        AudioMagicianImpl.this.mCurPlayListener = null;
                                        String msg = CommonUtils.getAppendString("Request finish IO_ACCESS_ERROR");
                                        AudioPlayerTrack.commitError("opus", 1, msg);
                                        AudioPlayerTrackV2.commitError(AudioMagicianImpl.this.getTypeFromUrl(), AudioMagicianImpl.this.mPlayStreamType, AudioMagicianImpl.this.getSampleRate(), AudioMagicianImpl.this.mCurUrl, 1, msg, AudioRequestReceiver.this.mExtension);
                                        AudioMagicianImpl.this.setCurrentUrl(null);
                                    }
                                });
                            } finally {
                                // The stream is closed here and again by the outer finally block,
                                // which runs after this one.
                                IOUtils.close(inputStream);
                                IOUtils.close(fos2);
                                ByteArrayPool.returnBuf(buf);
                            }
                        } finally {
                            IOUtils.close(inputStream);
                            IOUtils.close(fos);
                            ByteArrayPool.returnBuf(buff);
                        }
                    }
                }
            }
        }

        @Override
        public void onProgressChange(Request request, long currentLength, long totalLength) {
        }

        /**
         * Replaces the extension map used by all in-flight requests, because this receiver is
         * shared.
         */
        public void setExtension(Map<String, String> extension) {
            this.mExtension = extension;
        }

        /**
         * Records the .ogg outcome as the string "true" or "false" under request_ogg_status,
         * creating an extension map if none is held. An empty URL, meaning no fallback applies,
         * records nothing.
         */
        private void markRequestOggStatus(String url, boolean success) {
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> map = this.mExtension;
                if (map == null) {
                    map = new HashMap<>();
                    this.mExtension = map;
                }
                map.put(AudioMagicianImpl.REQUEST_OGG_STATUS, String.valueOf(success));
            }
        }
    }

    /**
     * Stored for the next recording. A running recorder keeps the source it started with.
     */
    @Override
    public AudioMagician setAudioSource(int audioSource) {
        CommonUtils.throwExceptionNotMainThread();
        this.mAudioSource = audioSource;
        return this;
    }

    /**
     * Writes the bytes into the AUDIOCACHE artifact under the URL as its key, on the
     * "AudioMagicianImpl" thread group. Null data or an empty URL does nothing.
     */
    @Override
    public void update2RemoteUrl(final byte[] fileData, final String url) {
        if (fileData != null && !TextUtils.isEmpty(url)) {
            Thread thread = (Thread) Doraemon.getArtifact("THREAD");
            thread.addThread2Group("AudioMagicianImpl");
            thread.setGroupConcurrents(1);
            thread.start(new Runnable() {
                @Override
                public void run() {
                    Cache cache = (Cache) Doraemon.getArtifact("AUDIOCACHE");
                    cache.write(url, fileData, null);
                }
            });
        }
    }

    /**
     * Reads the whole file into memory, writes it to the cache under the URL, and deletes the
     * source file only after the cache write returns. On a read failure the error is logged and
     * the file is kept.
     */
    @Override
    public void update2RemoteUrl(final String filePath, final String url) {
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(url)) {
            Thread thread = (Thread) Doraemon.getArtifact("THREAD");
            thread.addThread2Group("AudioMagicianImpl");
            thread.setGroupConcurrents(1);
            thread.start(new Runnable() {
                @Override
                public void run() {
                    FileInputStream fis = null;
                    ByteArrayOutputStream bytesOutStream = null;
                    byte[] buff = null;
                    Cache cache = (Cache) Doraemon.getArtifact("AUDIOCACHE");
                    File file = new File(filePath);
                    try {
                        fis = new FileInputStream(file);
                        bytesOutStream = new ByteArrayOutputStream();
                        buff = ByteArrayPool.getBuf(2048);
                        while (true) {
                            int len = fis.read(buff, 0, 2048);
                            if (len == -1) {
                                break;
                            }
                            bytesOutStream.write(buff, 0, len);
                        }
                        cache.write(url, bytesOutStream.toByteArray(), null);
                        file.delete();
                    } catch (FileNotFoundException e3) {
                        DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getStackMsg(e3));
                    } catch (IOException e5) {
                        DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getStackMsg(e5));
                    } finally {
                        if (buff != null) {
                            ByteArrayPool.returnBuf(buff);
                        }
                        try {
                            if (fis != null) {
                                fis.close();
                            }
                            if (bytesOutStream != null) {
                                bytesOutStream.close();
                            }
                        } catch (IOException e2) {
                            DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getStackMsg(e2));
                        }
                    }
                }
            });
        }
    }

    /**
     * Same copy into the cache as the overload above, but the source file is left in place.
     */
    @Override
    public void update2RemoteUrlWithNoDel(final String filePath, final String url) {
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(url)) {
            Thread thread = (Thread) Doraemon.getArtifact("THREAD");
            thread.addThread2Group("AudioMagicianImpl");
            thread.setGroupConcurrents(1);
            thread.start(new Runnable() {
                @Override
                public void run() {
                    Cache cache = (Cache) Doraemon.getArtifact("AUDIOCACHE");
                    File file = new File(filePath);
                    FileInputStream fis = null;
                    ByteArrayOutputStream bytesOutStream = null;
                    byte[] buff = null;
                    try {
                        fis = new FileInputStream(file);
                        bytesOutStream = new ByteArrayOutputStream();
                        buff = ByteArrayPool.getBuf(2048);
                        while (true) {
                            int len = fis.read(buff, 0, 2048);
                            if (len == -1) {
                                break;
                            }
                            bytesOutStream.write(buff, 0, len);
                        }
                        cache.write(url, bytesOutStream.toByteArray(), null);
                    } catch (FileNotFoundException e2) {
                        DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getStackMsg(e2));
                    } catch (IOException e4) {
                        DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getStackMsg(e4));
                    } finally {
                        if (buff != null) {
                            ByteArrayPool.returnBuf(buff);
                        }
                        try {
                            if (fis != null) {
                                fis.close();
                            }
                            if (bytesOutStream != null) {
                                bytesOutStream.close();
                            }
                        } catch (IOException e6) {
                            DoraemonLog.outLogError(AudioMagicianImpl.TAG, CommonUtils.getStackMsg(e6));
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the window size used by notifySampleResult from the next tick. Unlike most setters, it
     * does not check the thread.
     */
    @Override
    public AudioMagician setRecordSampleCounts(int sampleCounts) {
        this.mRecordSampleCounts = sampleCounts;
        return this;
    }

    @Override
    public AudioMagician setSampleConverter(SampleConverter sampleConverter) {
        CommonUtils.throwExceptionNotMainThread();
        this.mSampleConverter = sampleConverter;
        return this;
    }

    /**
     * Affects only recordings made with MediaRecorder, on the next initCommonRecord. The Opus path
     * ignores these values.
     */
    @Override
    public AudioMagician setRecordParams(int bitRate, int outputFormat) {
        CommonUtils.throwExceptionNotMainThread();
        this.mBitRate = bitRate;
        this.mOutputFormat = outputFormat;
        return this;
    }

    /**
     * Uses the same group name as the update2RemoteUrl methods but sets a concurrency of 4 instead
     * of 1.
     */
    private Thread getToCacheThread() {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group("AudioMagicianImpl");
        thread.setGroupConcurrents(4);
        return thread;
    }

    /**
     * The opposite thread rule from most methods: this call must run off the main thread, because
     * it removes the entry synchronously.
     */
    @Override
    public void removeAudioCache(String key) {
        if (TextUtils.isEmpty(key)) {
            DoraemonLog.e(TAG, "removeImageCache: url should not be null !");
            return;
        }
        CommonUtils.throwExceptionIfInMainThread();
        Cache cache = (Cache) Doraemon.getArtifact("AUDIOCACHE");
        cache.remove(key);
    }

    @Override
    public void removeAudioCacheAsync(final String key) {
        getToCacheThread().start(new Runnable() {
            @Override
            public void run() {
                Cache cache = (Cache) Doraemon.getArtifact("AUDIOCACHE");
                cache.remove(key);
            }
        });
    }

    @Override
    public long getPlayDuration(String url) {
        return getPlayDurationInner(url);
    }

    /**
     * Uses the live player's duration only when the URL is current and that player is playing.
     * Otherwise a throwaway player is prepared synchronously on the calling thread, which for an
     * HTTP URL means a blocking fetch. Zero, negative or failed results all return 0.
     */
    private long getPlayDurationInner(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0L;
        }
        long duration = 0L;
        if (TextUtils.equals(url, this.mCurUrl)) {
            MediaPlayer mediaPlayer = this.mPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                duration = this.mPlayer.getDuration();
            } else {
                NewOpusPlayer newOpusPlayer = this.mOpusPlayer;
                if (newOpusPlayer != null && newOpusPlayer.isPlaying()) {
                    duration = this.mOpusPlayer.getDuration();
                }
            }
        }
        if (duration <= 0L) {
            // Not the playing url, prepare a temporary player to read the duration
            if (Utils.isOpusFile(url)) {
                NewOpusPlayer player = null;
                try {
                    player = new NewOpusPlayer(this.mSingleExecutor, supportSetPlaySpeed());
                    player.setPlayPath(url);
                    player.prepare();
                    duration = player.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (player != null) {
                        player.release();
                    }
                }
            } else {
                MediaPlayer player = null;
                try {
                    player = new MediaPlayer();
                    // Only IOException is caught on this branch, so other exceptions from
                    // setDataSource or prepare reach the caller after the finally block releases
                    // the player.
                    player.setDataSource(url);
                    player.prepare();
                    duration = player.getDuration();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (player != null) {
                        player.release();
                    }
                }
            }
        }
        return duration > 0L ? duration : 0L;
    }

    /**
     * A value of 0 or below becomes 1.0, so -2 gives 1.0 and 1.5 stays 1.5. An Opus player in use
     * picks up the new speed immediately, while MediaPlayer receives it the next time startPlayer
     * runs.
     */
    @Override
    public void setPlaySpeed(float speed) {
        float realSpeed = speed <= 0.0f ? 1.0f : speed;
        this.mPlaySpeed = realSpeed;
        NewOpusPlayer newOpusPlayer = this.mOpusPlayer;
        if (newOpusPlayer != null) {
            newOpusPlayer.setPlaySpeed(realSpeed);
        }
        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("setPlaySpeed:", Float.valueOf(speed), ", real speed:", Float.valueOf(this.mPlaySpeed)));
    }

    /**
     * Requires the exact current URL and a held player. Each engine resumes only if it is not
     * playing, restarts the progress timer and sends state 5.
     */
    @Override
    public void resume(String path) {
        CommonUtils.throwExceptionNotMainThread();
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(this.mCurUrl) && path.compareTo(this.mCurUrl) == 0 && (this.mPlayer != null || this.mOpusPlayer != null)) {
            resumeCommonPlayer();
            resumeOpusPlayer();
        }
    }

    private void resumeOpusPlayer() {
        NewOpusPlayer opusPlayer = this.mOpusPlayer;
        if (opusPlayer != null && !opusPlayer.isPlaying()) {
            this.mOpusPlayer.resume();
            timerShowProgress();
            onPlayStateChanged(5);
        }
    }

    private void resumeCommonPlayer() {
        MediaPlayer mediaPlayer = this.mPlayer;
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            startPlayer();
            timerShowProgress();
            onPlayStateChanged(5);
        }
    }

    @Override
    public int getPlayStreamType() {
        return this.mPlayStreamType;
    }

    @Override
    public void setPlayStreamType(int type) {
        this.mPlayStreamType = type;
    }

    /**
     * Called from onPrepared. A position of 0 or more is sought first, so 0 seeks to the start and
     * -1 skips the seek. The progress timer is then scheduled, speed is applied through
     * startPlayer, and tracking is started.
     */
    private void startPlayer(int seekTo, @Nullable Map<String, String> exts) {
        if (seekTo >= 0) {
            seekTo(seekTo);
        }
        timerShowProgress();
        startPlayer();
        AudioPlayerTrack.start("common");
        AudioPlayerTrackV2.start("common", this.mPlayStreamType, this.mCurUrl, exts);
    }

    /**
     * Restores the 960 frame size for the next Opus recorder.
     */
    @Override
    public void resetEncoderFrameSize() {
        DoraemonLog.outLogError(TAG, "AudioMagicianImpl.resetEncoderFrameSize");
        this.opusEncoderFrameSize = 960;
    }

    /**
     * Stored and copied onto the next OpusRecorder. A recording already running keeps its frame
     * size.
     */
    @Override
    public void setEncoderFrameSize(int frameSize) {
        DoraemonLog.outLogError(TAG, "AudioMagicianImpl.setEncoderFrameSize: [" + frameSize + "]");
        this.opusEncoderFrameSize = frameSize;
    }

    /**
     * Applies only to the recorder currently held and is not stored, so the setting is lost when
     * the next recording creates a new recorder.
     */
    @Override
    public void setForceFlush(boolean forceFlush) {
        OpusRecorder opusRecorder = this.mOpusRecorder;
        if (opusRecorder != null) {
            opusRecorder.setForceFlush(forceFlush);
        }
    }

    /**
     * Stored for the next OpusRecorder, as with the other Opus settings.
     */
    @Override
    public void setHeaderPadding(boolean isEnable) {
        DoraemonLog.outLogError(TAG, "AudioMagicianImpl.setRecordFrameOffsets: [" + isEnable + "]");
        this.enableHeaderPadding = isEnable;
    }

    @Override
    public void setSinglePacketPage(boolean isEnable) {
        DoraemonLog.outLogError(TAG, "AudioMagicianImpl.setSinglePacketPage: [" + isEnable + "]");
        this.singlePacketPage = isEnable;
    }

    @Override
    public void setRecordFrameOffsets(boolean isEnable) {
        DoraemonLog.outLogError(TAG, "AudioMagicianImpl.setRecordFrameOffsets: [" + isEnable + "]");
        this.enableRecordFrameOffsets = isEnable;
    }

    /**
     * Returns null when no Opus recorder is held, which is also the case after stopRecord releases
     * it, so offsets have to be read before stopping.
     */
    @Override
    public long[] getRecordedFrameOffsets() {
        OpusRecorder opusRecorder = this.mOpusRecorder;
        if (opusRecorder != null) {
            return opusRecorder.getRecordedFrameOffsets();
        }
        return null;
    }

    /**
     * Kept until initOpusRecord hands it to the next recorder. releaseOpusRecord clears it, so it
     * has to be set before each recording starts.
     */
    @Override
    public void setOnRecordBufferListener(OnOpusBufferListener listener) {
        this.mOpusBufListener = listener;
    }

    /**
     * Sample rate of the active Opus player for tracking, or -1 when only MediaPlayer or no player
     * is held.
     */
    private int getSampleRate() {
        NewOpusPlayer newOpusPlayer = this.mOpusPlayer;
        if (newOpusPlayer != null) {
            return newOpusPlayer.getSampleRate();
        }
        return -1;
    }

    private String getStackTraceAsString(Throwable error) {
        StringWriter writer = new StringWriter();
        error.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * The switch is read on every call, unlike the switches cached at construction. The result
     * decides whether new Opus players support speed changes and whether MediaPlayer receives
     * PlaybackParams.
     */
    @Override
    @SuppressLint({"AnnotateVersionCheck"})
    public boolean supportSetPlaySpeed() {
        return DoraemonSwitch.getBooleanSwitchValue("im", "support_audio_play_speed_android", true, false);
    }
}
