/*
 * Captures screen-cast audio through an IAudioRecordThread obtained from the session's capturer
 * factory, and holds the AudioManager mode at MODE_NORMAL while recording. startRecording saves
 * the current mode, switches to normal, and creates and starts the thread. stopRecording restores
 * the saved mode, then stops and drops the thread; onDestroy goes through stopRecording. A
 * non-null recordThread means recording is active, and most methods return early or fall back when
 * it is null. setSession must come before startRecording, which reads the session.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.alibaba.android.mozisdk.audio.AudioManagerCompat;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.api.IAudioRecordThread;

import unnamed.ApiError;
import unnamed.MoziConferenceClient;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;

/**
 * 屏幕共享声音处理多进程
 */
public class ScreenCastAudioRecordMultiProcess extends MoziComponent {

    public static final String TAG = "ScreenCastAudioRecordMultiProcess";

    @Nullable
    public IAudioRecordThread recordThread = null;

    public Context context;
    public AudioManager audioManager;
    /**
     * MODE_INVALID means nothing is saved, so each saved mode is restored at most once.
     */
    public int savedMode = AudioManager.MODE_INVALID;

    @Deprecated
    public ScreenCastAudioRecordMultiProcess(@NonNull Context context) {
        setupContext(context);
    }

    private void setupContext(@NonNull Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void setEnabled2(boolean enabled) {
        this.enabled = enabled;
        if (this.recordThread != null) {
            this.recordThread.enable(enabled);
        }
    }

    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;
    }

    public String getMediaProjectionId() {
        if (recordThread != null) {
            return recordThread.getMediaProjectionId();
        }
        // An empty string stands for no active recording.
        return "";
    }

    public final void restoreAudioMode() {
        DDLog.info(TAG,"ScreencastAudioRecord stopRecording setMode:" + savedMode);
        // Skips the restore when nothing was saved, for example a second stopRecording or a stop
        // without a start.
        if (savedMode != AudioManager.MODE_INVALID) {
            AudioManagerCompat.restoreMode(audioManager, savedMode, true);
            savedMode = AudioManager.MODE_INVALID;
        }
    }

    public final void saveAndSetAudioMode() {
        savedMode = AudioManagerCompat.getMode(audioManager);
        DDLog.info(TAG,"ScreencastAudioRecord startRecording getMode:" + savedMode);
        AudioManagerCompat.setMode(audioManager, AudioManager.MODE_NORMAL);
    }

    /**
     * Returns false when there is no thread, telling the caller that the interceptor was not
     * installed, so it has to be called after startRecording.
     */
    public boolean setMediaProjectionStopInterceptor(IAudioRecordThread.MediaProjectionStopInterceptor interceptor) {
        if (recordThread != null) {
            recordThread.setMediaProjectionStopInterceptor(interceptor);
            return true;
        }
        return false;
    }

    /**
     * A second call while a thread exists reports success without creating a thread or touching
     * the audio mode. Otherwise the outcome arrives through the ActionCallback given to the
     * factory.
     */
    public void startRecording(Intent originIntent, String url, int sampleRate, int channelCount, ResultCallback6 callback) {
        DDLog.debug(TAG, "ScreencastAudioRecord startRecording");
        if (recordThread != null) {
            DDLog.debug(TAG, "ScreencastAudioRecord startRecording twice");
            CallbackUtil.dispatchSuccess(callback, null);
            return;
        }

        saveAndSetAudioMode();

        // 获取ScreencastAudioRecord对象
        recordThread = session.getConferenceApi().getCapturerFactory().createAudioRecorder(this.context,originIntent,url,sampleRate, channelCount,new ActionCallback() {
            @Override
            public void onSuccess(Object result) {
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onFailure(OwtError error) {
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure(error.errorMessage));
            }
        });
        // Configured before start, while this class manages the mode itself through
        // saveAndSetAudioMode and restoreAudioMode.
        recordThread.enableSetMode(false);
        recordThread.start();
    }

    /**
     * Leaves recordThread set, so stopRecording is still needed to stop the thread and restore the
     * mode.
     */
    public void stopMediaProjection() {
        if (recordThread != null) {
            this.recordThread.stopMediaProjection();
        }
    }

    public void stopRecording() {
        DDLog.debug(TAG, "ScreencastAudioRecord stopRecording");
        if (recordThread == null) {
            DDLog.debug(TAG, "ScreencastAudioRecord stopRecording do nothing");
            return;
        }

        restoreAudioMode();

        recordThread.stopThread();
        // Clearing the reference lets a later startRecording create a new thread.
        recordThread = null;
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        stopRecording();
    }

    public ScreenCastAudioRecordMultiProcess() {
    }
}
