/*
 * Plays Opus audio files through an AudioTrack in streaming mode, decoding on a caller-supplied
 * read executor and writing raw 16-bit PCM as it goes. Public commands such as play, pause,
 * resume, seekTo and stop are posted to mCmdExecutor and carried out by the matching *Inner
 * methods. File open, seek and close are handed to the read executor, and the command side waits
 * for them on a semaphore. A ReadRunnableTask drains decoded PCM into the track until the track
 * stops playing or the decoder reports the end. Prepared, completion and error callbacks are
 * posted to mUIHandler, and release() turns them off by nulling that handler.
 */
package com.alibaba.doraemon.audio.opus;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.Priority;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

import unnamed.LinearSolver;
import unnamed.RangeMessageFormatter;
import unnamed.StringConcat;

public class NewOpusPlayer extends BaseOpusPlayer {
    /**
     * Set from getSimpleName(), so a subclass logs under its own name, while LOG_TAG stays fixed.
     */
    private final String TAG;
    private final String LOG_TAG;
    /**
     * Return value of openOpusFile that doPlay treats as a failed open.
     */
    private final int OPEN_FAILED;

    /**
     * Fixed rate used for the track and for the frames-per-millisecond figure in the completion
     * delay, whatever the file's own rate.
     */
    private static final int SAMPLE_RATE_IN_HZ = 48000;
    /**
     * Lower bound in bytes for mBufferSize; also covers getMinBufferSize returning a negative
     * error code, since Math.max then picks 65536.
     */
    private static final int mMinBufferSize = 65536;
    /**
     * Milliseconds added to the completion delay when playback did not start at the file's
     * beginning.
     */
    private static int SEEK_TO_DELAY = 5;
    private boolean mSupportSetPlaySpeed;

    private AudioTrack mAudioTrack;
    /**
     * Set in doPlay for each new track; the read task sizes both its direct buffer and its byte
     * array from it.
     */
    private int mBufferSize = 0;
    private String mFilePath;
    /**
     * Written by the read thread after each decode; seekOpusFile reopens the file when it is true.
     */
    private volatile boolean mIsOpusFileFinished;
    private ReadRunnableTask mReadRunnableTask;
    private ExecutorService mReadExecutor;

    /**
     * Out-parameter filled by readOpusFile: index 0 holds the decoded byte count and index 2
     * equals 1 once the end of the file is reached.
     */
    public int[] readArgs = new int[3];
    private boolean mIsLocalLogEnabled = false;
    private Handler mUIHandler;
    private int mStreamType = AudioManager.STREAM_MUSIC;
    private float mPlaySpeed = 1.0f;
    private OpusTool mOpusTools = new OpusTool();
    /**
     * Queue for the public commands; release() sets it to null, after which stop() and postStop()
     * can no longer use it.
     */
    private DoraemonThreadExecutor mCmdExecutor = new DoraemonThreadExecutor("opusPlayer", 1, Priority.IMMEDIATE);

    public NewOpusPlayer(ExecutorService readExecutor) {
        this(readExecutor, false);
    }

    /**
     * The handler is bound to the looper of the constructing thread; see getHandler.
     */
    public NewOpusPlayer(ExecutorService readExecutor, boolean isSupportSetPlaySpeed) {
        TAG = this.getClass().getSimpleName();
        LOG_TAG = "NewOpusPlayer";
        OPEN_FAILED = 0;
        mReadExecutor = readExecutor;
        mUIHandler = getHandler();
        mSupportSetPlaySpeed = isSupportSetPlaySpeed;
    }

    /**
     * Returns -1 when the path is missing or not an Opus file; the file is checked again on every
     * call.
     */
    @Override
    public long getDuration() {
        if (canDetectFile()) {
            return mOpusTools.getTotalDuration();
        }

        return -1;
    }

    @Override
    public long getCurrentPosition() {
        if (canDetectFile()) {
            return mOpusTools.getCurrentPosition();
        }

        return -1;
    }

    /**
     * False when no track exists or its state is not initialized, for example after stopInner
     * released it.
     */
    @Override
    public boolean isPlaying() {
        return isValid() && (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
    }

    @Override
    public String getPlayPath() {
        return mFilePath;
    }

    @Override
    public void pause() {
        popLog(LOG_TAG, "pause()");
        mCmdExecutor.postRunnable(new Runnable() {
            @Override
            public void run() {
                pauseInner();
            }
        });
    }

    @Override
    public void play(String filePath) {
        showLocalLog(LOG_TAG, "play(filePath) play path:" + filePath);
        play(filePath, 0);
    }

    @Override
    public void play(String filePath, int milliseconds) {
        showLocalLog(LOG_TAG, "play(filePath, milliseconds) filePath:" + filePath + ",milliseconds:" + milliseconds);
        final String realFilePath = filePath;
        final int realMilliseconds = milliseconds;
        mCmdExecutor.postRunnable(new Runnable() {
            @Override
            public void run() {
                doPlay(realFilePath, realMilliseconds);
            }
        });
    }

    /**
     * Blocks the calling thread until the read executor has opened mFilePath. A result of 0 is
     * only logged; no error callback is posted. Nothing happens when no path has been set.
     */
    @Override
    public void prepare() {
        if (! TextUtils.isEmpty(mFilePath)) {
            popLog(LOG_TAG, "opusFile prepare");
            final int[] ret = new int[1];
            ret[0] = 0;
            final Semaphore semaphore = new Semaphore(0);
            mReadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    ret[0] = mOpusTools.openOpusFile(mFilePath);
                    semaphore.release();
                }
            });
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
                popLog(LOG_TAG, "doPlay semaphore.acquire failed,exception:" +e.toString());
            }

            if (ret[0] == 0) {
                popLog(LOG_TAG, "opusTools prepare failed. filePath: " +mFilePath);
            }
        }
    }

    /**
     * stop() has to run while mCmdExecutor is still set, because it posts through that field.
     * Nulling mUIHandler afterwards silences every later prepared, completion and error callback.
     * The close is queued on the read executor because that is where the file is opened and read.
     */
    @Override
    public void release() {

        popLog(TAG, "release");
        if (mCmdExecutor != null) {
            stop();
        }
        mUIHandler = null;
        mCmdExecutor = null;
        if (mReadExecutor != null) {
            mReadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    popLog(TAG, "closeOpusFile");
                    mOpusTools.closeOpusFile();
                }
            });

        }
    }

    @Override
    public void resume() {
        popLog(LOG_TAG, "resume()");
        mCmdExecutor.postRunnable(new Runnable() {
            @Override
            public void run() {
                resumeInner();
            }
        });
    }

    /**
     * The offset is captured as final so the posted runnable reads the value given at call time.
     */
    @Override
    public void seekTo(final int milliseconds) {
        showLocalLog(LOG_TAG, "seekTo(milliseconds()");
        mCmdExecutor.postRunnable(new Runnable() {
            @Override
            public void run() {
                seekToInner(milliseconds);
            }
        });
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mStreamType = streamType;
    }

    @Override
    public void setPlayPath(String path) {
        mFilePath = path;
    }

    /**
     * Only stored here; setPlayerPlaySpeed applies it the next time play() starts the track, and
     * only when speed support was enabled in the constructor.
     */
    @Override
    public void setPlaySpeed(float speed) {
        mPlaySpeed = speed;
    }

    @Override
    public void stop() {
        popLog(LOG_TAG, "stopRunning()");
        mCmdExecutor.postRunnable(new Runnable() {
            @Override
            public void run() {
                stopInner();
            }
        });
    }

    /**
     * Pumps decoded PCM into the current track on the read executor. An instance is used for one
     * run and is then dropped. pauseInner and stopInner stop it, and playInner creates a new one.
     */
    public class ReadRunnableTask implements Runnable {
        /**
         * Remaining PCM length at the time the task was created, used to time the completion
         * callback.
         */
        private int mLeftFrames;
        private boolean mIsStop;
        /**
         * The posted completion checks mIsStop, so a task stopped after it posted the callback
         * reports nothing.
         */
        private Runnable mFinishedRunnable = new Runnable() {
            @Override
            public void run() {
                if (!mIsStop) {

                    handlePlayComplete();
                    postStop();
                }
            }
        };

        /**
         * A non-positive remainder is clamped to 1, so a task created right at the end still has a
         * positive figure.
         */
        public ReadRunnableTask(int leftFrames) {
            mLeftFrames = leftFrames <= 0 ? 1 : leftFrames;
        }

        /**
         * Any Throwable that escapes the read is reported as error 1003 with extra 4 instead of
         * killing the executor thread.
         */
        @Override
        public void run() {
            try {
                readAudioDataFromFile();
            } catch (Throwable e) {
                popLog(LOG_TAG, "makePlayRunnable failed. filePath:" + mFilePath + ",exception:" + e.toString());
                e.printStackTrace();
                handleError(1003, 4);
            }
        }

        private void readAudioDataFromFile() {
            showLocalLog(LOG_TAG, "readAudioDataFromFile()");
            if (!isValid() || mIsStop) {
                return;
            }
            long opusTotalDuration = mOpusTools.getTotalDuration();
            long opusCurPosition = mOpusTools.getCurrentPosition();
            // Already at the end, for example when resumed after the last frames were read:
            // completion is reported at once and nothing is written.
            if (opusTotalDuration == opusCurPosition) {
                showLocalLog(LOG_TAG, "has been finished when called readAudioDataFromFile()");
                handlePlayComplete();
                postStop();
                return;
            }
            // Direct buffer for the native decoder, plus a heap array because the track is fed
            // through write(byte[], int, int).
            ByteBuffer audioBuffer = ByteBuffer.allocateDirect(mBufferSize);
            byte[] audioData = new byte[mBufferSize];
            showLocalLog(LOG_TAG, "before real readAudioDataFromFile()");
            try {
                boolean isFinished = false;
                int length;
                // The loop ends when pause or stop changes the play state or the stop flag, or
                // when the decoder reports the end. In MODE_STREAM, write blocks until the track
                // can take the data, which paces this loop.
                while (!mIsStop && isValid() && (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)) {
                    showLocalLog(LOG_TAG, "while isValid() and playState is Playing");
                    audioBuffer.clear();
                    // Holds the same lock as seekOpusFile, so a seek never repositions the decoder
                    // in the middle of a read.
                    synchronized (NewOpusPlayer.this) {
                        showLocalLog(TAG, "readAudioDataFromFile");
                        mOpusTools.readOpusFile(audioBuffer, mBufferSize, readArgs);
                    }
                    // Decoded data starts at position 0; the limit is set to the reported byte
                    // count so hasRemaining is false on an empty read.
                    audioBuffer.rewind();
                    length = readArgs[0];
                    audioBuffer.limit(length);
                    isFinished = (readArgs[2] == 1);
                    if (audioBuffer.hasRemaining()) {
                        Arrays.fill(audioData, (byte) 0);
                        audioBuffer.get(audioData, 0, length);
                        mAudioTrack.write(audioData, 0, length);
                    }
                    // Published even on a partial pass so that a later seek knows whether the
                    // decoder must be reopened.
                    mIsOpusFileFinished = isFinished;
                    showLocalLog(LOG_TAG, "isFinished()" + isFinished);
                    if (isFinished) {
                        break;
                    }
                }
                // stopped or paused before the end of the file: no completion is posted
                if (!isFinished) {
                    return;
                }
                int allLeftFrames;
                // Delay before completion comes from the playback head position, the remaining PCM
                // length and 48 frames per millisecond (48000 / 1000), rounded up. A task that
                // started mid-file, after a seek or a resume, gets SEEK_TO_DELAY more.
                if (mLeftFrames == mOpusTools.getTotalPCMDuration()) {
                    allLeftFrames = (int) Math.ceil(LinearSolver.solveLinear(mAudioTrack.getPlaybackHeadPosition(), 1.0f, mLeftFrames, SAMPLE_RATE_IN_HZ / 1000.0f));
                }
                else {
                    allLeftFrames = (int) Math.ceil(LinearSolver.solveLinear(mAudioTrack.getPlaybackHeadPosition(), 1.0f, mLeftFrames, SAMPLE_RATE_IN_HZ / 1000.0f))
                            + SEEK_TO_DELAY;
                }

                // A computed delay of zero or less becomes 1 ms so completion is still posted.
                int leftTime = allLeftFrames > 0 ? allLeftFrames : 1;
                if (mUIHandler != null) {
                    mUIHandler.postDelayed(mFinishedRunnable, leftTime);
                }
                showLocalLog(LOG_TAG, "postComplete,leftTime:" + leftTime);
            } catch (Exception e) {
                popLog(LOG_TAG, "readAudioDataFromFile exception:" + e.toString());
                handleError(1003, 4);
            } finally {
                showLocalLog(LOG_TAG, "readAudioDataFromFile() finally");
            }
        }

        /**
         * Called from the command side; the flag stops the loop on its next check, and removing
         * the callback cancels a completion that was posted but has not run yet.
         */
        public void stopRunning() {
            mIsStop = true;
            if (mUIHandler != null) {
                mUIHandler.removeCallbacks(mFinishedRunnable);
            }
        }
    }

    /**
     * Treats a released track as invalid, because release() leaves the track in
     * STATE_UNINITIALIZED; every *Inner method turns into a no-op after stopInner.
     */
    private boolean isValid() {
        boolean res = (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED);
        showLocalLog(LOG_TAG, "isValid()?" + res);
        if (! res) {
            popLog(LOG_TAG, "check isValid false, AudioTrack.getState:" + (mAudioTrack == null ? "null" : mAudioTrack.getState()));
        }

        return res;
    }

    /**
     * The listener is looked up when the posted runnable runs, so a listener changed in between is
     * the one called.
     */
    private void handlePlayComplete() {
        if (mUIHandler == null) return;

        showLocalLog(LOG_TAG, "handlePlayComplete()");
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                showLocalLog(LOG_TAG, "onCompletion()");
                IOpusPlayer.OnCompletionListener completionListener = getOnCompletionListener();
                if (completionListener != null) {
                    completionListener.onCompletion(NewOpusPlayer.this);
                }
            }
        });
    }

    /**
     * Flushing drops PCM queued before the seek so old audio does not play after the jump. An
     * offset outside 0..duration restarts at 0. The offset then becomes a fraction, for example
     * 30000 ms of a 120000 ms file gives 0.25.
     */
    private void seekToImpl(int milliseconds) {
        showLocalLog(LOG_TAG, StringConcat.concatWithInt("seekToImpl(msec),", milliseconds));
        if (isValid()) {
            mAudioTrack.flush();
        }

        if (milliseconds < 0 || milliseconds > getDuration()) {
            milliseconds = 0;
        }
        seekOpusFile(milliseconds * 1.0f / getDuration());
    }

    /**
     * Only a playing track is paused. The read task is stopped and cleared so the next playInner
     * starts a new one with a fresh remaining length.
     */
    private void pauseInner() {
        popLog(LOG_TAG, "pauseInner()");
        if (isValid()) {
            if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                showLocalLog(LOG_TAG, "isPlaying need pause");
                mAudioTrack.pause();
                if (mReadRunnableTask != null) {
                    mReadRunnableTask.stopRunning();
                    mReadRunnableTask = null;
                    showLocalLog(LOG_TAG, "mPlayingThread stopRunning()");
                }
            }
        }
    }

    /**
     * Only a paused track is resumed; a stopped or released track stays as it is.
     */
    private void resumeInner() {
        popLog(LOG_TAG, "resumeInner()");

        if (isValid()) {
            if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                playInner();
            }
        }
    }

    /**
     * The remaining length is taken from the decoder before starting, and it times completion for
     * the new task. If a read task already exists, no second one is started.
     */
    private void playInner() {
        showLocalLog(LOG_TAG, "playInner()");
        if (isValid()) {
            int opusTotalDuration = mOpusTools.getTotalPCMDuration();
            int opusCurPosition = mOpusTools.getCurrentPCMOffset();
            int leftDuration = opusTotalDuration - opusCurPosition;
            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                play();
            }

            if (mReadRunnableTask == null) {
                mReadRunnableTask = new ReadRunnableTask(leftDuration);
                mReadExecutor.execute(mReadRunnableTask);
            }
        }
    }

    /**
     * Runs on the command side. Any current track is torn down first. The file then has to exist
     * and be Opus, with extras 2 and 1 reported otherwise. The open runs on the read executor
     * while this thread waits. Extra 3 means the open failed.
     */
    private void doPlay(String filePath, int milliseconds) {
        showLocalLog(LOG_TAG, "doPlay(filePath, milliseconds) filePath:" + filePath + ",milliseconds:" + milliseconds);
        stopInner();
        mFilePath = filePath;
        if (!Utils.isFileExist(mFilePath)) {
            popLog(LOG_TAG, "file not exists, filePath:" + mFilePath);
            handleError(1003, 2);
            return;
        }

        if (mOpusTools.isOpusFile(mFilePath) == 0) {
            popLog(LOG_TAG, "file is not opus file. filePath:" + mFilePath);
            handleError(1003, 1);
            return;
        }

        final int[] ret = new int[2];
        ret[0] = OPEN_FAILED;
        final Semaphore semaphore = new Semaphore(0);
        mReadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                showLocalLog(TAG, "openOpusFile:");
                ret[0] = mOpusTools.openOpusFile(mFilePath);
                if (ret[0] != OPEN_FAILED) {
                    // The channel count is read on the read executor right after the open and sent
                    // back in ret[1].
                    ret[1] = mOpusTools.getChannelCount();
                }
                semaphore.release();
            }
        });
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            popLog(LOG_TAG, "doPlay semaphore.acquire failed,exception:" + e.toString());
        }

        //init fail
        if (ret[0] == OPEN_FAILED) {
            popLog(LOG_TAG, "opusTools openOpusFile failed. filePath:" + mFilePath);
            handleError(1003, 3);
            return;
        }

        try {
            // Exactly one channel maps to mono; any other count is played as stereo.
            int channelConfig = (ret[1] == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
            mBufferSize = AudioTrack.getMinBufferSize(getSampleRate(), channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            mBufferSize = Math.max(mBufferSize, mMinBufferSize);
            mAudioTrack = new AudioTrack(mStreamType, getSampleRate(),
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, mBufferSize,
                    AudioTrack.MODE_STREAM);

            // The track has to be playing before a seek, so seekToInner takes its PLAYING branch:
            // pause, seek, then playInner. The prepared callback is posted only on the
            // start-from-zero path.
            play();
            if (milliseconds > 0) {
                seekToInner(milliseconds);
            } else {
                handlePrepared();
                playInner();
            }
        } catch (Exception e) {
            Utils.printE(TAG, e);
            popLog(LOG_TAG, "do play failed. filePath:" + mFilePath + ",exception:" + e.toString());
            handleError(1003, 0);
        }

    }

    private void handlePrepared() {
        if (mUIHandler == null) return;

        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                IOpusPlayer.OnPreparedListener preparedListener = getOnPreparedListener();
                if (preparedListener != null) {
                    preparedListener.onPrepared(NewOpusPlayer.this);
                }
            }
        });
    }

    /**
     * Extra 4 also bumps a counter kept by OpusTool before the listener is called on the handler
     * thread.
     */
    private void handleError(final int ecode, final int extra) {
        if (mUIHandler == null) return;

        showLocalLog(LOG_TAG, RangeMessageFormatter.format("handleError() what:", ecode,",extra:",extra));
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                showLocalLog(LOG_TAG, "handleError run() what:" + ecode +",extra:" + extra);
                if (extra == 4) {
                    OpusTool.increaseOpusPlayErrorTimes();
                }
                IOpusPlayer.OnErrorListener errorListener = getOnErrorListener();
                if (errorListener != null) {
                    errorListener.onError(NewOpusPlayer.this, ecode, extra);
                }
            }
        });
    }

    /**
     * Stop is routed through the handler thread instead of being called from the read thread. It
     * is skipped once release() has cleared mCmdExecutor.
     */
    private void postStop() {
        if (mUIHandler == null) return;

        showLocalLog(LOG_TAG, "postStop()");
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCmdExecutor != null) {
                    stop();
                }
            }
        });
    }

    /**
     * Only a playing or paused track is torn down; pause and flush come before stop, so queued
     * audio is dropped rather than played out. Release is tried even when those fail, and the read
     * task is stopped last.
     */
    private void stopInner() {
        popLog(LOG_TAG, "stopInner()");

        if (isValid()) {
            int playState = mAudioTrack.getPlayState();
            if (playState == AudioTrack.PLAYSTATE_PLAYING || playState == AudioTrack.PLAYSTATE_PAUSED) {
                try {
                    mAudioTrack.pause();
                    mAudioTrack.flush();
                    mAudioTrack.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                    popLog(LOG_TAG, "stopInner audioTrack error:" + e.toString());
                }
                try {
                    mAudioTrack.release();
                } catch (Exception e) {
                    popLog(LOG_TAG, "stopInner audioTrack error:" + e.toString());
                    e.printStackTrace();
                }
                if (mReadRunnableTask != null) {
                    mReadRunnableTask.stopRunning();
                    mReadRunnableTask = null;
                }
            }
        }
    }


    /**
     * Waits for the seek on the read executor. If the file had reached its end, it is reopened
     * before the seek. A scale outside 0..1, including NaN, where both comparisons are false,
     * seeks to 0. An interrupted wait is reported as error 1003 with extra 4.
     */
    private void seekOpusFile(final float scale) {
        showLocalLog(LOG_TAG, "seekOpusFile(scale)," + scale);
        final Semaphore semaphore = new Semaphore(0);
        mReadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (NewOpusPlayer.this) {
                    if (mIsOpusFileFinished) {
                        mOpusTools.closeOpusFile();
                        mOpusTools.openOpusFile(mFilePath);
                    }
                    int msec;
                    if (scale >= 0 && scale <= 1) {
                        msec = mOpusTools.seekOpusFile(scale);
                    } else {
                        msec = mOpusTools.seekOpusFile(0);
                    }

                    showLocalLog(LOG_TAG, "result:" + msec + ",current position:" + mOpusTools.getCurrentPosition() + ",totalPosition:" + mOpusTools.getTotalDuration());
                    semaphore.release();
                }
            }
        });

        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            popLog(LOG_TAG, "seekOpusFile semaphore.acquire failed,exception:" + e.toString());
            handleError(1003, 4);
        }
    }

    /**
     * A paused track is seeked and resumed. A playing track is paused first so its read task stops
     * before the decoder moves. A stopped track ignores the seek.
     */
    private void seekToInner(int msec) {
        showLocalLog(LOG_TAG, StringConcat.concatWithInt("seekToInner(milliseconds)", msec));
        if (isValid()) {
            switch (mAudioTrack.getPlayState()) {
                case AudioTrack.PLAYSTATE_PAUSED:
                    seekToImpl(msec);
                    playInner();
                    break;
                case AudioTrack.PLAYSTATE_PLAYING:
                    pauseInner();
                    seekToImpl(msec);
                    playInner();
                    break;
                case AudioTrack.PLAYSTATE_STOPPED:
                default:
                    break;
            }
        }
    }

    public int getSampleRate() {
        return SAMPLE_RATE_IN_HZ;
    }

    /**
     * Both the file's existence and its type are checked again on each call, since the path can
     * change at any time.
     */
    private boolean canDetectFile() {
        return Utils.isFileExist(mFilePath) && mOpusTools.isOpusFile(mFilePath) != 0;
    }

    /**
     * Speed settings have to be applied before every start, since setPlaySpeed only stores the
     * value.
     */
    private void play() {

        setPlayerPlaySpeed();

        mAudioTrack.play();
    }

    /**
     * PlaybackParams exists only on newer Android releases, so the constructor flag keeps this
     * call off older ones.
     */
    private void setPlayerPlaySpeed() {
        if (! mSupportSetPlaySpeed) return;

        PlaybackParams params = new PlaybackParams();
        params.setSpeed(mPlaySpeed);
        mAudioTrack.setPlaybackParams(params);
    }


    /**
     * Local logs go out through Log.e only while mIsLocalLogEnabled is true.
     */
    private void showLocalLog(String tag, String msg) {
        if (mIsLocalLogEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Always writes to DoraemonLog and also writes to the local log when that is enabled.
     */
    private void popLog(String tag, String msg) {
        DoraemonLog.outLogError(tag, msg);
        showLocalLog(tag, msg);
    }

    /**
     * If the constructing thread has no looper, one is prepared for it. Any failure is printed and
     * leaves the handler null, which turns off every posted callback.
     */
    private Handler getHandler() {
        Handler handler = null;
        try {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                Looper.prepare();
                looper = Looper.myLooper();
            }
            handler = new Handler(looper);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return handler;
    }
}
