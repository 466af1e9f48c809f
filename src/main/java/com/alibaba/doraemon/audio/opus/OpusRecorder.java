/*
 * Captures 16 kHz mono 16-bit PCM from an AudioRecord and passes it in fixed-size frames to an
 * OpusTool, which writes the file at the given path. Public start, stop, pause and resume calls
 * are queued on a one-thread executor, so the matching *Inner methods run in call order.
 * startRecordingInner then starts a separate worker that runs writeAudioDataToFile, which reads,
 * measures amplitude and feeds writeAudioDataToOpus. The two threads coordinate only through
 * volatile flags and the AudioRecord's own recording state. Listener callbacks are posted to
 * mUIHandler, which binds to the constructing thread's Looper.
 */
package com.alibaba.doraemon.audio.opus;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.SystemClock;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.audio.OnOpusBufferListener;
import com.alibaba.doraemon.impl.audio.track.AmplitudeStatistic;
import com.alibaba.doraemon.impl.audio.track.OpusRecorderTrack;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class OpusRecorder {
    private static final String LOG_TAG = "OpusRecorder";
    private static final String TAG = OpusRecorder.class.getName();
    private static final String EXECUTOR_GROUPNAME = "DORAEMON_OPUS_RECORDER";

    private static final int RECORDER_SAMPLERATE = 16000;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * AudioRecord construction is attempted at most this many times before a 2004 error is posted.
     */
    private static final int RECORDER_INIT_RETRY_TIMES = 3;

    // bytes of 16-bit mono PCM per millisecond
    private static final int RECORDER_BUFFER_1MS = RECORDER_SAMPLERATE * 16 * 1 / 8 / 1000;

    /**
     * Device-pause handshake: pauseRecordingInner sets REQUEST_PAUSE, the worker stops the device
     * and sets PAUSED; resumeRecordingInner sets REQUEST_RESUME, the worker restarts it and sets
     * RESUMED; stopRecordingInner resets to UNDEFINED.
     */
    private static final int PAUSE_DEVICE_UNDEFINED = 0;
    private static final int PAUSE_DEVICE_REQUEST_PAUSE = 1;
    private static final int PAUSE_DEVICE_PAUSED = 2;
    private static final int PAUSE_DEVICE_REQUEST_RESUME = 3;
    private static final int PAUSE_DEVICE_RESUMED = 4;

    private AudioRecord mRecorder = null;

    private OpusTool opusTool = new OpusTool();

    private int mBufferSize = 0;

    private String mFilePath = null;

    /**
     * Bytes per encoder frame: the default 1920 bytes is 960 samples, or 60 ms at 32 bytes per ms.
     * setEncoderFrameSize sets it to twice the sample count, and startRecordingInner raises it to
     * the device minimum when smaller.
     */
    private int targetBufferSize = 1920;
    /**
     * Holds PCM until exactly its capacity is gathered, then the whole buffer goes to
     * opusTool.writeFrame as one frame.
     */
    private ByteBuffer mFileBuffer = ByteBuffer.allocateDirect(targetBufferSize);

    /**
     * Loop condition used only once device pausing is on, because a stopped device would make
     * isRecording false during the pause.
     */
    private boolean mKeepRecording;

    private OnErrorListener mOnErrorListener;

    private OnOpusBufferListener mBufListener;
    private OnCompletedListener mOnCompletedListener = null;
    private OnPreparedListener mOnPreparedListener;
    private OnStateChnangedListener mStateChangedListener;

    // set when stopping fails or stop is called while not recording
    private volatile boolean mErrorOnStop = false;

    // flag for started and paused
    private volatile boolean mRealStarted;
    private volatile boolean mRealPaused;

    // current state of pause opus device
    private volatile int mPauseDeviceState = PAUSE_DEVICE_UNDEFINED;
    /**
     * Only ever set to true, on the first device pause, so every later recording on this instance
     * loops on mKeepRecording.
     */
    private boolean mSupportPauseDevice;
    private boolean singlePacketPage = false;

    /**
     * Peak RMS since the last getMaxAmplitude call; the worker raises it and getMaxAmplitude reads
     * it and resets it to zero.
     */
    private AtomicInteger mLastMaxValue = new AtomicInteger(0);

    private Handler mUIHandler = new Handler();

    private long mStartRecordingTime;
    /**
     * Bytes handed to the encoder; getDuration turns this into milliseconds.
     */
    private long mTotalBufferSize;
    private long mRecordedDuration;
    private DoraemonThreadExecutor mThreadExecutor = new DoraemonThreadExecutor(EXECUTOR_GROUPNAME,
            1, Priority.IMMEDIATE);

    /**
     * Statistics reset at each start and filled by calculateMaxAmplitude only when amplitude
     * reporting is switched on.
     */
    private int mMaxAmplitude;
    private int mAmplitudeThresholdValue;
    private long mNormalBufCut;
    private long mBufCnt;
    private boolean mReportAmplitudeEnable;

    public OpusRecorder() {
        // Both switches are read once here, so changes take effect only for a new instance.
        mReportAmplitudeEnable = DoraemonSwitch.trackMaxAmplitudeEnable();
        mAmplitudeThresholdValue = DoraemonSwitch.getAmplitudeThresholdValue();
    }

    /**
     * Finds the largest absolute sample in the buffer, raises mMaxAmplitude to it, and counts the
     * buffer in mNormalBufCut when its peak reaches the threshold; reportAmplitude turns the count
     * into a ratio.
     */
    private void calculateMaxAmplitude(byte[] buffers, int pReadSize) {
        mBufCnt++;
        short max = 0;
        int readShort = pReadSize / 2;
        for (int i = 0; i < readShort; i++) {
            // Samples are little-endian, the first byte being the low byte; pReadSize / 2 samples
            // are scanned, so an odd trailing byte is ignored.
            short tmp = (short) Math.abs((short) ((buffers[i * 2] & 0xff)
                | (buffers[i * 2 + 1] << 8)));
            if (tmp > max) {
                max = tmp;
            }
        }

        if (max > mMaxAmplitude) {
            mMaxAmplitude = max;
        }
        if (max >= mAmplitudeThresholdValue) {
            mNormalBufCut++;
        }
    }

    /**
     * Maps a raw level to 120 * 8^(dB/26), with dB taken from convertToDb: 0 gives 0 dB and 120,
     * and 16384 gives 6 dB and 120 * 8^(6/26), about 193.
     */
    private int convertToAudioAmplitude(int mLastMaxValue) {
        double db = 120 * Math.pow(8, convertToDb(mLastMaxValue) * 1.0 / 26);
        return (int) db;
    }

    private int convertToDb(int i) {
        // Magnitude of 20*log10(1 - i/32768), truncated to int; it grows as i nears full scale, so
        // 16384 gives 6.
        double db = 20 * Math.log10(1.0 - i * 1.0 / 32768.0);
        db = Math.abs(db);
        return (int) db;
    }

    /**
     * Gets a thread object from the Doraemon artifact registry, placed in the group named TAG with
     * group concurrency 1, for the per-recording worker.
     */
    private com.alibaba.doraemon.threadpool.Thread createThread() {
        com.alibaba.doraemon.threadpool.Thread t = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        t.setPriority(Priority.IMMEDIATE);
        t.addThread2Group(TAG);
        t.setGroupConcurrents(1);
        return t;
    }

    private void doFailure() {
        // extra 2 differs from 1, so postError also increments the OpusTool error counter; among
        // the calls here, only this write-failure path does so.
        postError(2003, 2);
    }

    /**
     * Splits the buffer into windows of 6 consecutive samples and records the largest window RMS
     * in mLastMaxValue. For 1920 bytes, readShort is 959 and windows start at 0, 6, ..., 954, so
     * 160 windows cover samples 0 to 959. The length passed is the full buffer size, not the count
     * the read returned.
     */
    private void getBufferMax(ByteBuffer p, int pReadSize) {
        int max = 0;
        byte[] buffers = p.array();
        int readShort = (pReadSize - 2) / 2;
        int samples = 6;
        for (int i = 0; i <= readShort - samples + 1; i = i + samples) {
            double sum = 0;
            for (int j = i; j < i + samples; j++) {
                int tmp = (short) ((buffers[j * 2] & 0xff)
                    | (buffers[j * 2 + 1] << 8));
                tmp = Math.abs(tmp);
                sum += tmp * tmp;
            }
            sum = sum / samples;
            double values = Math.sqrt(sum);
            max = (int) values;
            mLastMaxValue.set(Math.max(mLastMaxValue.get(), max));
        }

        if (mReportAmplitudeEnable) {
            calculateMaxAmplitude(buffers, pReadSize);
        }
    }

    private boolean isAudioRecordValid() {
        // Both isRecording and the retry loop in startRecordingInner use this; a null or
        // uninitialized recorder counts as invalid and is logged.
        boolean ret = mRecorder != null && mRecorder.getState() == AudioRecord.STATE_INITIALIZED;
        if (!ret) {
            popLog("OpusRecorder", "isAudioRecordValid: false, MediaRecord.getState()="
                + (mRecorder == null ? "null" : mRecorder.getState()));
        }
        return ret;
    }

    private boolean isDebug() {
        return Doraemon.isDebugMode();
    }

    /**
     * Chooses the worker loop condition: the stop flag once device pausing has been used,
     * otherwise the live AudioRecord state.
     */
    private boolean keepRecordingLooper() {
        if (mSupportPauseDevice) {
            return mKeepRecording;
        } else {
            return isRecording();
        }
    }

    private void pauseRecordingInner(boolean support) {
        // Device pause does not check whether recording runs; it only sets the request the worker
        // acts on at its next iteration.
        if (support) {
            mSupportPauseDevice = true;
            mRealPaused = true;
            mPauseDeviceState = PAUSE_DEVICE_REQUEST_PAUSE;
            popLog("request pause recording device");
            postPause();
        } else {
            // Soft pause leaves the device running; the worker keeps reading but drops each buffer
            // while mRealPaused is set.
            if (isRecording()) {
                if (mErrorOnStop || !mRealStarted) {
                    popLog("Recorder is not started or stop for pause");
                } else {
                    mRealPaused = true;
                    postPause();
                }
            } else {
                popLog("pauseRecording error: recording is not running");
            }
        }
    }

    /**
     * Logs at error level under LOG_TAG; the private two-argument overload takes its own tag.
     */
    public static void popLog(String msg) {
        DoraemonLog.outLogError(LOG_TAG, msg);
    }

    /**
     * mMaxAmplitude is the raw peak sample, which stays 0 when amplitude reporting is off, because
     * it is reset at start and updated only by calculateMaxAmplitude.
     */
    private void postCompleted(final long duration) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCompletedListener != null) {
                    mOnCompletedListener.onCompleted(duration, getOriginMaxAmplitude());
                }
            }
        });
    }

    /**
     * Codes used here: 2004/1 when the device minimum buffer or AudioRecord creation fails, 2003/1
     * when starting throws or does not start recording, 2003/2 when writing fails. The listener
     * runs on the handler thread.
     */
    private void postError(final int what, final int extra) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (extra != 1) {
                    OpusTool.increaseOpusRecordErrorTimes();
                }
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(OpusRecorder.this, what, extra);
                }
            }
        });
    }

    private void postPause() {
        if (mUIHandler != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStateChangedListener != null) {
                        mStateChangedListener.onPause();
                    }
                }
            });
        }
    }

    private void postPrepared() {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
            }
        });
    }

    private void postResume() {
        if (mUIHandler != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStateChangedListener != null) {
                        mStateChangedListener.onResume();
                    }
                }
            });
        }
    }

    /**
     * Queues stopRecording on the handler thread, which in turn queues stopRecordingInner on the
     * executor.
     */
    private void postStop() {
        if (mUIHandler != null) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopRecording();
                }
            });
        }
    }

    private void reportAmplitude(int audioSource) {
        if (!mReportAmplitudeEnable) {
            return;
        }
        // Share of buffers whose peak reached the threshold, rounded to two decimals: 37 of 50
        // gives 0.74. With no buffers, 0/0 is NaN and Math.round gives 0, so the rate is 0.0.
        double rate = 1.0 * mNormalBufCut/mBufCnt;
        rate = Math.round(rate * 100) / 100.0;
        // The last argument is the encoded length in milliseconds (bytes / 32), and
        // mRecordedDuration is wall-clock time from start to the end of the worker.
        AmplitudeStatistic.trackAmplitude(mMaxAmplitude, rate, mRecordedDuration, audioSource, mTotalBufferSize/RECORDER_BUFFER_1MS);
        popLog("[opus]maxAmplitude: " + mMaxAmplitude + ", normalRate: " + rate
                    + ", duration: " + mRecordedDuration);
    }

    private void resumeRecordingInner() {
        // A pending or completed device pause is undone by a resume request to the worker;
        // otherwise only the soft-pause flag is cleared, and only while the device records and a
        // file header exists.
        if (mPauseDeviceState != PAUSE_DEVICE_REQUEST_PAUSE &&
            mPauseDeviceState != PAUSE_DEVICE_PAUSED) {
            if (isRecording()) {
                if (mErrorOnStop || !mRealStarted) {
                    popLog("Recorder is not started or stop for resume");
                } else {
                    mRealPaused = false;
                    postResume();
                }
            } else {
                popLog("resumeRecording error: recording is not running");
            }
        } else {
            mRealPaused = false;
            mPauseDeviceState = PAUSE_DEVICE_REQUEST_RESUME;
            postResume();
            popLog("request resume recording device");
        }
    }

    /**
     * Runs on the executor: sizes the buffers, creates and starts the AudioRecord with retries,
     * then starts the worker that owns reading, encoding, file closing and the final callbacks.
     */
    private void startRecordingInner(final String filePath,final int audioSource) {
        // A second start while recording is ignored without a callback.
        if (isRecording()) {
            popLog("Recording is running and return");
            return;
        }

        int minbuf = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);

        if (minbuf == AudioRecord.ERROR || minbuf == AudioRecord.ERROR_BAD_VALUE) {
            popLog("OpusRecorder", "opusTool, getMinBufferSize fail " + minbuf);
            postError(2004, 1);
            OpusRecorderTrack.onError("1", String.valueOf(minbuf));
            return;
        }

        // A frame must be at least the device minimum, so targetBufferSize is raised; mFileBuffer
        // keeps the capacity it was allocated with.
        if (targetBufferSize < minbuf) {
            popLog("OpusRecorder", "opusTool, targetBufferSize = [" + targetBufferSize
                + "] is invalid, min =[" + minbuf + "]");
            targetBufferSize = minbuf;
        }

        mRealStarted = false;
        mRealPaused = false;
        mErrorOnStop = false;
        // singlePacketPage rounds minbuf up to a multiple of the frame; otherwise the result is
        // the next multiple strictly above. With frame 1920, minbuf 3840 gives 3840 or 5760, and
        // minbuf 1280 gives 1920 either way.
        if (singlePacketPage) {
            mBufferSize = ((minbuf + targetBufferSize-1) / targetBufferSize) * targetBufferSize;
        } else {
            mBufferSize = (minbuf / targetBufferSize + 1) * targetBufferSize;
        }
        mFilePath = filePath;

        mTotalBufferSize = 0;
        mMaxAmplitude = 0;
        mNormalBufCut = 0;
        mBufCnt = 0;

        try {
            int i = 0;
            // Up to three constructions, each failed instance released and followed by a 300 ms
            // sleep before the next try.
            while (true) {
                mRecorder = new AudioRecord(audioSource, RECORDER_SAMPLERATE,
                    RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, mBufferSize);

                if (isAudioRecordValid()) {
                    popLog("OpusRecorder", "[opus]AudioSource: " + audioSource);
                    break;
                } else {
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                    }
                    if (++i < RECORDER_INIT_RETRY_TIMES) {
                        popLog("OpusRecorder", "opusTool, init AudioRecord fail and retry: " + i);
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (i >= RECORDER_INIT_RETRY_TIMES) {
                        break;
                    }
                }
            }

            if (!isAudioRecordValid()) {
                popLog("OpusRecorder", "opusTool, new AudioRecord fail: filePath:" + filePath);
                postError(2004, 1);
                OpusRecorderTrack.onError("2", "AudioRecord fail");
                return;
            }

            // The start time is taken only after startRecording, so mRecordedDuration measures
            // from the device start.
            mRecorder.startRecording();
            mStartRecordingTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            popLog("OpusRecorder", "opusTool, startRecord error: filePath:" + filePath + ",MediaRecorder.startRecord exception:" + e.toString());
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            postError(2003, 1);
            OpusRecorderTrack.onError("3", e.getMessage());
            OpusRecorderTrack.trackError("opus_recorder_init_error", filePath, e);
            return;
        }


        // startRecording can return without the device entering the recording state, which is
        // checked separately here.
        if (!isRecording()) {
            popLog("OpusRecorder", "opusTool, startRecord error: filePath:" + filePath + ", startRecording check is Recording fail after MediaRecord start");
            postError(2003, 1);
            OpusRecorderTrack.onError("4", "AudioRecord fail");
            mRecorder.release();
            mRecorder = null;
            return;
        }
        // Set before the worker starts, so the loop condition holds from its first iteration.
        mKeepRecording = true;
        createThread().start(new Runnable() {
            @Override
            public void run() {
                boolean successful = false;
                try {
                    successful = writeAudioDataToFile();
                } finally {
                    try {
                        // The Opus file is stopped and closed only if writeFileHeader succeeded,
                        // which is the only place mRealStarted becomes true.
                        if (opusTool != null && mRealStarted) {
                            opusTool.stopRecord();
                            opusTool.closeOpusFile();
                        }
                    } catch (Exception e) {
                        popLog("OpusRecorder", "after writeAudioDataToFile() opusTool.stop()/closeOpusFile() exception:" + e.toString());
                        OpusRecorderTrack.trackError("opus_recorder_init_error", filePath, e);
                        e.printStackTrace();
                    }
                    mRecordedDuration = SystemClock.elapsedRealtime() - mStartRecordingTime;
                    // Completion carries the length computed from encoded bytes, not the
                    // wall-clock mRecordedDuration.
                    if (successful) {
                        postCompleted(getDuration());
                    } else {
                        popLog("OpusRecorder", "write audio data to file failed");
                        doFailure();
                    }
                    reportAmplitude(audioSource);
                }
            }
        });
    }

    private void stopRecordingInner() {
        // Clearing these lets the worker loop end even when device pausing has the AudioRecord
        // stopped.
        mPauseDeviceState = PAUSE_DEVICE_UNDEFINED;
        mKeepRecording = false;
        // Stopping the device also makes isRecording false, which ends the worker loop on the
        // default loop condition.
        if (isRecording()) {
            popLog("stopRecordingInner() onStop");
            if (mRecorder != null) {
                try {
                    mRecorder.stop();
                } catch (IllegalStateException e) {
                    popLog("OpusRecorder", "mediaRecorder stop exception:" + e.toString());
                    OpusRecorderTrack.trackError("opus_recorder_stop_error", null, e);
                    mErrorOnStop = true;
                }
                try {
                    mRecorder.release();
                } catch (IllegalStateException e) {
                    popLog("OpusRecorder", "mediaRecorder release exception:" + e.toString());
                    OpusRecorderTrack.trackError("opus_recorder_stop_error", null, e);
                    mErrorOnStop = true;
                }
            }
        } else {
            popLog("stopRecordingInner() error onStop");
            mErrorOnStop = true;
            if (isAudioRecordValid()) {
                try {
                    mRecorder.release();
                } catch (IllegalStateException e) {
                    popLog("OpusRecorder", "mediaRecorder stopRecordingInner not recording release exception:" + e.toString());
                    mErrorOnStop = true;
                }
            }
        }
    }

    /**
     * Worker loop: it serves device-pause requests, reads one buffer per pass, writes the file
     * header after the first non-empty read, and encodes buffers unless soft-paused. After the
     * loop, one more read is flushed as the last frame. Returns false on a header, read or encode
     * failure.
     */
    private boolean writeAudioDataToFile() {
        boolean successful = true;
        if (isRecording()) {
            popLog("OpusRecorder", "[opus]start writeAudioDataToFile");
            ByteBuffer readData = ByteBuffer.allocateDirect(mBufferSize);
            mFileBuffer.clear();
            while (keepRecordingLooper() && !mErrorOnStop) {
                // The device is stopped and restarted only here, on the thread that reads it, and
                // each request advances the state so it is handled once.
                if (mPauseDeviceState == PAUSE_DEVICE_REQUEST_PAUSE) {
                    if (mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        popLog("do pause recording device");
                        mRecorder.stop();
                    } else {
                        popLog("duplicate pause recording device");
                    }
                    mPauseDeviceState = PAUSE_DEVICE_PAUSED;
                    continue;
                } else if (mPauseDeviceState == PAUSE_DEVICE_REQUEST_RESUME) {
                    if (mRecorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        popLog("do resume recording device");
                        mRecorder.startRecording();
                    } else {
                        popLog("duplicate resume recording device");
                    }
                    mPauseDeviceState = PAUSE_DEVICE_RESUMED;
                    continue;
                } else if (mPauseDeviceState == PAUSE_DEVICE_PAUSED &&
                    !isRecording()) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                readData.clear();
                // AudioRecord.read with a ByteBuffer leaves its position unchanged, so after this
                // call the buffer's remaining() still equals mBufferSize.
                int bufferReadResult = mRecorder.read(readData, mBufferSize);
                if (mBufListener != null) {
                    // The listener gets the whole backing array on this worker thread, whatever
                    // number of bytes the read returned.
                    mBufListener.onBufferChangeInWorkerThread(2, readData.array());
                }
                getBufferMax(readData, mBufferSize);

                if (bufferReadResult > 0) {
                    try {
                        // The header is written lazily, so onPrepared fires only once real audio
                        // has arrived. If recording stopped in the meantime, the method returns
                        // true and the finally block closes the empty file.
                        if (!mRealStarted) {
                            successful = writeFileHeader();
                            if (successful) {
                                mRealStarted = true;

                                if (!isRecording()) {
                                    return true;
                                }
                                postPrepared();
                            } else {
                                return false;
                            }

                        }

                        // Soft-paused audio is read and measured but neither counted in the
                        // duration nor encoded.
                        if (mRealPaused) {
                            popLog("Recording is paused and data len " + bufferReadResult);
                            continue;
                        }

                        // Since remaining() equals mBufferSize after the read, each encoded buffer
                        // adds mBufferSize bytes, for example 5760.
                        mTotalBufferSize += Math.max(0, Math.min(mBufferSize, readData.remaining()));
                        successful = writeAudioDataToOpus(readData, false);
                        if (!successful) {
                            break;
                        }

                    } catch (Throwable e) {
                        popLog("OpusRecorder", "writeAudioDataToOpus exception:" + e.toString());
                        OpusRecorderTrack.trackError("opus_recorder_write_error", null, e);
                        successful = false;
                        break;
                    }
                } else {
                    // A non-positive read while the device records is a failure; after a stop it
                    // ends the loop quietly with the current result.
                    if (isRecording()) {
                        popLog("OpusRecorder", "MediaRecord read buffer length invalid: length:" + bufferReadResult);
                        successful = false;
                        break;
                    } else {
                        popLog("readData length not  valid: length:" + bufferReadResult);
                        return successful;
                    }
                }
            }
            // Drains one more buffer after the loop and sends it with isLastPackage so the partial
            // frame in mFileBuffer is flushed; errors here are logged but do not change the
            // result.
            if (successful && mRealStarted) {
                readData.clear();
                if (mRecorder.read(readData, mBufferSize) > 0) {
                    getBufferMax(readData, mBufferSize);
                    try {
                        mTotalBufferSize += Math.max(0, Math.min(mBufferSize, readData.remaining()));
                        writeAudioDataToOpus(readData, true);
                    } catch (Throwable e) {
                        OpusRecorderTrack.trackError("opus_recorder_write_error", null, e);
                        popLog("OpusRecorder", "write last buffer exception:" + e.toString());
                        e.printStackTrace();
                    }
                }
            }
            mFileBuffer.clear();
            readData.clear();
            mRealPaused = false;
        } else {
            popLog("OpusRecorder", "[opus]writeAudioDataToFile isRecording false");
        }
        return successful;
    }

    /**
     * Copies the input into mFileBuffer and sends a frame each time it fills; a 5760-byte buffer
     * with an empty 1920-byte mFileBuffer yields three frames. Bytes left over stay in mFileBuffer
     * for the next call. With isLastPackage, every pass flushes what it holds, so the tail goes
     * out as a short frame.
     */
    private boolean writeAudioDataToOpus(ByteBuffer byteBuffer, boolean isLastPackage) {
        byteBuffer.rewind();
        while (byteBuffer.hasRemaining() || isLastPackage && mFileBuffer.hasRemaining()) {

            int limitBackup = -1;

            // Narrowing the limit lets put copy only what fits, since a ByteBuffer put with a
            // larger source would overflow; the limit is restored below.
            if (byteBuffer.remaining() > mFileBuffer.remaining()) {
                limitBackup = byteBuffer.limit();
                byteBuffer.limit(byteBuffer.position() + mFileBuffer.remaining());
            }

            if (byteBuffer.hasRemaining()) {
                mFileBuffer.put(byteBuffer);
            }

            if (mFileBuffer.position() == mFileBuffer.limit() || isLastPackage) {
                // flip makes the limit equal to the bytes gathered, which is the frame length
                // passed to writeFrame.
                mFileBuffer.flip();
                int ret = opusTool.writeFrame(mFileBuffer, mFileBuffer.limit());
                if (ret <= 0) {
                    popLog("OpusRecorder", "opusTool writeFrame error: return value:" + ret);
                    return false;
                }
                mFileBuffer.clear();
                // Without this break the final pass would not end, because the just-cleared
                // mFileBuffer always has room.
                if (isLastPackage && !byteBuffer.hasRemaining()) {
                    break;
                }
            }

            if (limitBackup != -1) {
                byteBuffer.limit(limitBackup);
            }
        }
        return true;
    }

    private boolean writeFileHeader() {
        int ret = opusTool.startRecord(mFilePath);
        // startRecord returning 1 means success; any other value closes the file and reports
        // failure.
        if (ret != 1) {
            popLog("OpusRecorder", "opusTool, startRecord error: filePath:" + mFilePath + ",return value:" + ret);
            opusTool.closeOpusFile();
        }
        return ret == 1;
    }

    public int getAudioSessionId() {
        if (mRecorder != null) {
            return mRecorder.getAudioSessionId();
        }

        // 0 means no AudioRecord exists yet or it was released.
        return 0;
    }

    public long getDuration() {
        // Milliseconds of encoded audio at 32 bytes per ms: 50 buffers of 5760 bytes give 288000 /
        // 32 = 9000.
        return mTotalBufferSize / RECORDER_BUFFER_1MS;
    }

    public int getMaxAmplitude() {
        // Read-and-reset, so each poll returns the loudest window since the previous poll; a
        // silent span maps to 120.
        int ret = mLastMaxValue.get();
        mLastMaxValue.set(0);
        ret = convertToAudioAmplitude(ret);
        return ret;
    }

    public int getOriginMaxAmplitude() {
        return mMaxAmplitude;
    }

    public long[] getRecordedFrameOffsets() {
        return opusTool.getRecordedFrameOffsets();
    }

    public boolean isRecording() {
        // True only for an initialized recorder whose device is currently recording, so it is
        // false during a device pause.
        return isAudioRecordValid() && mRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    /**
     * 录音暂停，true stops the recording device temporarily instead of releasing it, false only pauses writing
     */
    public void pauseRecording(final boolean pauseDevice) {
        mThreadExecutor.postRunnable(new Runnable() {
            @Override
            public void run() {
                pauseRecordingInner(pauseDevice);
            }
        });
    }

    /**
     * 录音重开
     */
    public void resumeRecording() {
        mThreadExecutor.postRunnable(new Runnable() {
            @Override
            public void run() {
                resumeRecordingInner();
            }
        });
    }

    public void setEncoderFrameSize(int frameSize) {
        popLog("OpusRecorder", "OpusRecorder.setEncoderFrameSize: [" + frameSize + "]");
        // frameSize counts 16-bit samples, so 320 becomes 640 bytes (20 ms). This runs on the
        // caller thread and replaces mFileBuffer, which the worker fills.
        targetBufferSize = 2 * frameSize;
        mFileBuffer.clear();
        mFileBuffer = ByteBuffer.allocateDirect(targetBufferSize);
        opusTool.setEncoderFrameSize(frameSize);
    }

    public void setForceFlush(boolean v) {
        opusTool.setForceFlush(v);
    }

    public void setHeaderPadding(boolean headerPadding) {
        popLog("OpusRecorder", "OpusRecorder.setHeaderPadding: [" + headerPadding + "]");
        opusTool.setHeaderPadding(headerPadding);
    }

    public void setOnCompletedListener(OnCompletedListener l) {
        mOnCompletedListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnRecordBufferListener(OnOpusBufferListener listener) {
        mBufListener = listener;
    }

    public void setOnStateChangedListener(OnStateChnangedListener listener) {
        mStateChangedListener = listener;
    }

    public void setRecordFrameOffsets(boolean v) {
        popLog("OpusRecorder", "OpusRecorder.setRecordFrameOffsets: [" + v + "]");
        opusTool.setRecordFrameOffsets(v);
    }

    /**
     * 设置使用配置singlePacketPage 是否为每次写入的数据（一般不可变）的 倍数
     */
    public void setSinglePacketPage(boolean singlePacketPage) {
        // The rounding choice takes effect at the next startRecordingInner, where mBufferSize is
        // computed.
        this.singlePacketPage = singlePacketPage;
        opusTool.setSinglePacketPage(singlePacketPage);
    }

    /**
     * 开始录音
     *
     * @param filePath 录制音频文件写入路径
     */
    public void startRecording(final String filePath,final int audioSource) {
        // Every start and stop passes through the same one-thread executor, so they run in the
        // order called.
        mThreadExecutor.postRunnable(new Runnable() {
            @Override
            public void run() {
                popLog("[opus]startRecording, filePath: " + filePath);
                startRecordingInner(filePath,audioSource);
            }
        });
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // The log runs on the caller thread; the stop itself is queued behind any earlier start.
        popLog("[opus]stopRecording()");
        mThreadExecutor.postRunnable(new Runnable() {
            @Override
            public void run() {
                stopRecordingInner();
            }
        });
    }

    private void popLog(String logTag, String msg) {
        DoraemonLog.outLogError(logTag, msg);
    }

    /**
     * 录音完成回调接口
     */
    public interface OnCompletedListener {

        /**
         * duration is milliseconds derived from encoded bytes; maxAmplitude is the raw peak
         * sample, or 0 when amplitude reporting is off.
         */
        void onCompleted(long duration, int maxAmplitude);
    }

    /**
     * 录音状态变更回调
     */
    public interface OnStateChnangedListener {

        void onPause();

        void onResume();
    }

    /**
     * 录音出错
     */
    public interface OnErrorListener {

        /**
         * Invoked on the handler thread; the what/extra pairs are those posted by postError.
         */
        void onError(OpusRecorder mr, int what, int extra);
    }

    /**
     * 录音Prepare完成回调
     */
    public interface OnPreparedListener {

        /**
         * Fires on the handler thread after the file header is written on the first non-empty
         * read.
         */
        void onPrepared();
    }

}
