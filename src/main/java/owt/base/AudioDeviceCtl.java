/*
 * Controls audio through the peer connection factory held by a PCFactoryProxy: capture, playback,
 * recording mute, render mute, external and customized audio sources, frame observers and
 * processing options. Recording, playback and recording mute are shared by all instances through
 * three static lists. An instance joins a list when it starts or mutes, and leaves when it stops
 * or unmutes; the factory is switched off only once that list is empty. Selecting the customized
 * device makes the no-argument start calls return early, and an active external capture does the
 * same for the no-argument recording calls. release undoes this instance's registrations and
 * mutes.
 */
package owt.base;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.audio.AudioFrameObserver;
import org.webrtc.mozi.audio.ExternalAudioSource;
import org.webrtc.mozi.voiceengine.WebRtcAudioRecord;
import org.webrtc.mozi.voiceengine.WebRtcAudioUtils;

import owt.base.api.IAudioDeviceCtl;
import owt.base.api.ICustomizedAudioDevice;
import owt.base.log.OwtLog;
import owt.base.utils.CollectionUtils;

import android.annotation.NonNull;

public class AudioDeviceCtl implements IAudioDeviceCtl{

    private static final String TAG = "AudioDeviceCtl";

    /**
     * Shared by every instance in the process, so factory recording keeps running while any
     * instance is still registered here.
     */
    private static List<AudioDeviceCtl> sRecordingCtrls = new CopyOnWriteArrayList<>();
    private static List<AudioDeviceCtl> sPlayingCtrls = new CopyOnWriteArrayList<>();
    /**
     * Instances that asked for the recorded data to be muted; the factory unmutes only when this
     * list empties.
     */
    private static List<AudioDeviceCtl> sMutingCtrls = new CopyOnWriteArrayList<>();

    private final OwtSessionConfig sessionConfig;
    private final OwtTaskExecutor taskExecutor = new OwtTaskExecutor();
    private final List<IExternalAudioSourceListener> externalAudioSourceListeners = new CopyOnWriteArrayList<>();

    /**
     * Guarded by lock; when true, the no-argument startPlaying and startRecording return without
     * registering this instance.
     */
    private boolean useCustomizedAudioDevice = false;

    /**
     * Guards customizedAudioDevice and useCustomizedAudioDevice.
     */
    private final Object lock = new Object();
    private final PCFactoryProxy pcFactoryProxy;
    private ICustomizedAudioDevice customizedAudioDevice;

    private AudioDeviceCtl(OwtSessionConfig sessionConfig, PCFactoryProxy pcFactoryProxy){
        this.sessionConfig = sessionConfig;
        this.pcFactoryProxy = pcFactoryProxy;
    }

    public static AudioDeviceCtl create(@NonNull OwtSessionConfig sessionConfig,
                                        PCFactoryProxy pcFactoryProxy){

        return new AudioDeviceCtl(sessionConfig, pcFactoryProxy);
    }

    /**
     * Set a Audio Record Delegate which Customize AudioData.
     * <p>If IAudioRecordDelegate is set , AudioData Not Read From WebRtcAudioRecord .
     */
    public static void setAudioRecordDelegate(final IAudioRecordDelegate iAudioRecordDelegate) {
        // A null delegate clears the delegate on WebRtcAudioRecord, which is set through a static
        // call and so is not tied to this instance.
        if (iAudioRecordDelegate == null){
            WebRtcAudioRecord.setAudioRecordDelegate(null);
            return;
        }
        // Adapts the caller's delegate to WebRtcAudioRecord's interface, forwarding each of the
        // five calls and its return value unchanged.
        WebRtcAudioRecord.setAudioRecordDelegate(new WebRtcAudioRecord.IAudioRecordDelegate() {
            @Override
            public int initRecording(int sampleRate, int channels, int bufferSizeInBytes) {
                return iAudioRecordDelegate.initRecording(sampleRate, channels, bufferSizeInBytes);
            }

            @Override
            public int read(ByteBuffer byteBuffer, int capacity) {
                return iAudioRecordDelegate.read(byteBuffer, capacity);
            }

            @Override
            public void release() {
                iAudioRecordDelegate.release();
            }

            @Override
            public boolean startRecording() {
                return iAudioRecordDelegate.startRecording();
            }

            @Override
            public boolean stopRecording() {
                return iAudioRecordDelegate.stopRecording();
            }
        });
    }


    @Override
    public void addExternalAudioSourceListener(IExternalAudioSourceListener listener) {
        // Null and already registered listeners are ignored, so each listener is notified at most
        // once per event.
        if (listener != null && !externalAudioSourceListeners.contains(listener)) {
            externalAudioSourceListeners.add(listener);
        }
    }

    @Override
    public ExternalAudioSource createExternalAudioRenderSource(int sampleRate, int channelCount) {
        return pcFactoryProxy.getPeerConnectionFactory().createExternalAudioRenderSource(
                2, sampleRate, channelCount
        );
    }

    @Override
    public ExternalAudioSource createExternalAudioSource(int sampleRate, int channelCount) {
        ExternalAudioSource externalAudioSource = pcFactoryProxy.getPeerConnectionFactory().createExternalAudioSource(
                2, sampleRate, channelCount
        );
        // Listeners are notified on the caller's thread after the source exists; the copy-on-write
        // list iterates a snapshot, so listeners added or removed during the loop do not disturb
        // it.
        for (IExternalAudioSourceListener listener : externalAudioSourceListeners) {
            listener.onExternalAudioSourceAdd(externalAudioSource);
        }
        return externalAudioSource;
    }


    /**
     * Creates an external audio source without notifying the external audio source listeners.
     */
    public ExternalAudioSource createExternalAudioSourceOld(int sampleRate, int channelCount) {
        return pcFactoryProxy.getPeerConnectionFactory()
                .createExternalAudioSource(2, sampleRate, channelCount);
    }

    @Override
    public void enableSfuAudioMixer(boolean isMixerEnabled) {
        pcFactoryProxy.getPeerConnectionFactory().enableSfuAudioMixer(isMixerEnabled);
    }

    @Override
    public int enableStreamVadChangedNotifier(int id, String name, boolean enabled) {
        return pcFactoryProxy.getPeerConnectionFactory().EnableStreamVadChangedNotifier(id, name, enabled);
    }

    @Override
    public int getAudioDeviceOptionIndex() {
        return pcFactoryProxy.getPeerConnectionFactory().getAudioDeviceOptionIndex();
    }

    @Override
    public int getAudioDeviceOptionSize() {
        return pcFactoryProxy.getPeerConnectionFactory().getAudioDeviceOptionSize();
    }

    @Override
    public ICustomizedAudioDevice getCustomizedAudioDevice() {
        // Creates the device on first use; this is the same lazy path as
        // selectCustomizedAudioDevice, and the lock keeps concurrent callers from creating two
        // devices.
        synchronized (lock) {
            ICustomizedAudioDevice customizedAudioDevice = this.customizedAudioDevice;
            if (customizedAudioDevice == null) {
                customizedAudioDevice = new CustomizedAudioDeviceImpl(pcFactoryProxy);
                this.customizedAudioDevice = customizedAudioDevice;
            }
            return customizedAudioDevice;
        }
    }

    @Override
    public void initAudioOptions(boolean enableAgc, boolean enableAns, boolean enableAec, String asset_path) {
        pcFactoryProxy.getPeerConnectionFactory()
                .initAudioOptions(enableAgc, enableAns, enableAec, asset_path);
    }

    @Override
    public void initAudioOptions2(boolean enableAgc, boolean enableAns, boolean enableAec) {
        pcFactoryProxy.getPeerConnectionFactory().initAudioOptions2(enableAgc, enableAns, enableAec);
    }

    public boolean isAudioPlayEnabled() {
        // Reports whether any instance in the process has playback registered, not just this one.
        return !sPlayingCtrls.isEmpty();
    }

    public boolean isAudioRecordEnabled() {
        return !sRecordingCtrls.isEmpty();
    }

    @Override
    public boolean isExternalSourceAudioCaptureStarted() {
        return mExternalAudioCaptureStarted;
    }

    @Override
    public void logAudioState(String TAG) {
        WebRtcAudioUtils.logAudioState(TAG);
    }

    @Override
    public void muteRecordedData(final boolean muteRecording, boolean isAsync) {
        // Passes isAsync on to the task executor together with a task name; the task adds this
        // instance to, or removes it from, the shared mute list.
        taskExecutor.execute("muteRecordedData", new Runnable() {
                    @Override
                    public void run() {
                        if(muteRecording)  muteRecording(AudioDeviceCtl.this);
                        else unMuteRecording(AudioDeviceCtl.this);
                    }
                }, isAsync);
    }
    public void muteRecording(AudioDeviceCtl ctl) {
        // Duplicate calls for the same instance are ignored. For example, if A and B both mute,
        // the list is [A, B]; when A unmutes it becomes [B] and the data stays muted, and only B's
        // unmute empties it and calls muteRecordedData(false).
        if(ctl!=null&&!sMutingCtrls.contains(ctl)){
            sMutingCtrls.add(ctl);
            OwtLog.i(TAG, "muteRecording, " + ctl);
            pcFactoryProxy.getPeerConnectionFactory().muteRecordedData(true);
        }
    }

    /**
     * Per-instance render mute state, false at construction, so the factory is called only when
     * the requested value differs from this instance's last one.
     */
    private boolean mMuteRender;
    @Override
    public void muteRender(boolean muteRender) {
        if (mMuteRender != muteRender){
            mMuteRender = muteRender;
            OwtLog.i(TAG, "muteRender, mute = "+muteRender +"; " + this);
            pcFactoryProxy.getPeerConnectionFactory().setAudioRemoteDataMute(mMuteRender);
        }
    }

    @Override
    public int playTone(int type) {
        return pcFactoryProxy.getPeerConnectionFactory().playTone(type);
    }

    /**
     * Native handle for the observer manager; 0 means none has been created yet.
     */
    private long mAudioDataObserverManager;

    @Override
    public void registerAudioFrameObserver(int location, int samplesRate, int channel, final AudioFrameObserver observer) {
        // The manager is created once, using the rate and channel count of the first registration;
        // later registrations reuse it, so their samplesRate and channel are not applied.
        if(mAudioDataObserverManager == 0){
            mAudioDataObserverManager = pcFactoryProxy.getPeerConnectionFactory().createAudioDataObserverManager(samplesRate, channel);
        }
        pcFactoryProxy.getPeerConnectionFactory().registerAudioDataObserver(location ,mAudioDataObserverManager, observer);
    }
    @Override
    public void release() {
        // The customized device is released under the same lock that guards its creation.
        synchronized (lock) {
            ICustomizedAudioDevice customizedAudioDevice = this.customizedAudioDevice;
            if (customizedAudioDevice != null) {
                customizedAudioDevice.release();
            }
        }
        OwtLog.i(TAG, "release, " + this);
        // The recording registration is removed directly, so it is dropped even while external
        // capture is on. External capture is stopped at the end of release.
        stopRecording(AudioDeviceCtl.this);
        // Removes this instance from the shared playback list; the factory stops playing only if
        // no other instance remains registered.
        stopPlaying();

        // Runs synchronously through the task executor and removes this instance from the mute
        // list, so recording is unmuted only when no other instance still holds a mute.
        muteRecordedData(false);
        // Reaches the factory only if this instance had set render mute to true.
        muteRender(false);

        // External capture is stopped last, which also clears the flag that blocks the no-argument
        // startRecording and stopRecording.
        if (isExternalSourceAudioCaptureStarted()) {
            stopExternalSourceAudioCapture();
        }
    }

    @Override
    public void releaseExternalAudioRenderSource(ExternalAudioSource externalAudioRenderSource) {
        // A null source is ignored, so release paths can pass whatever they hold.
        if (externalAudioRenderSource == null) {
            return;
        }
        pcFactoryProxy.getPeerConnectionFactory().releaseExternalAudioRenderSource(externalAudioRenderSource);
    }

    @Override
    public void releaseExternalAudioSource(ExternalAudioSource externalAudioSource) {
        // A null source is ignored; listeners are told about the removal only after the factory
        // has released the source.
        if (externalAudioSource != null) {
            pcFactoryProxy.getPeerConnectionFactory().releaseExternalAudioSource(externalAudioSource);
            for (IExternalAudioSourceListener listener : externalAudioSourceListeners) {
                listener.onExternalAudioSourceRemove(externalAudioSource);
            }
        }
    }

    /**
     * Releases an external audio source without notifying the external audio source listeners.
     */
    public void releaseExternalAudioSourceOld(ExternalAudioSource externalAudioSource) {
        pcFactoryProxy.getPeerConnectionFactory().releaseExternalAudioSource(externalAudioSource);
    }

    @Override
    public void removeExternalAudioSourceListener(IExternalAudioSourceListener listener) {
        if (listener != null) {
            externalAudioSourceListeners.remove(listener);
        }
    }

    @Override
    public void resetAudioRecordingOrPlaying(boolean playing, boolean recording) {
        pcFactoryProxy.getPeerConnectionFactory().resetAudioRecordingOrPlaying(playing, recording);
    }

    @Override
    public void selectCustomizedAudioDevice(boolean enabled) {
        synchronized (lock) {
            // The flag is stored before the device is created or toggled, so the no-argument start
            // calls see the new choice as soon as the lock is released.
            useCustomizedAudioDevice = enabled;
            ICustomizedAudioDevice customizedAudioDevice = this.customizedAudioDevice;
            if (customizedAudioDevice == null) {
                customizedAudioDevice = new CustomizedAudioDeviceImpl(pcFactoryProxy);
                this.customizedAudioDevice = customizedAudioDevice;
            }
            customizedAudioDevice.enableCustomizedAudioDevice(enabled);
        }
    }

    @Override
    public void setRemoteAudioSourceMuted(int streamId, boolean muted) {
        pcFactoryProxy.getPeerConnectionFactory().setRemoteAudioSourceMuted(streamId, muted);
    }

    @Override
    public int setStreamVolumeGain(int streamId, float gain) {
        return pcFactoryProxy.getPeerConnectionFactory().setStreamVolumeGain(streamId, gain);
    }

    private boolean mExternalAudioCaptureStarted;
    @Override
    public void startExternalSourceAudioCapture() {
        OwtLog.i(TAG, "startExternalSourceAudioCapture");
        pcFactoryProxy.getPeerConnectionFactory().startExternalSourceAudioCapture();
        // The flag is set after the factory call; while it is true, the no-argument startRecording
        // and stopRecording calls are ignored.
        mExternalAudioCaptureStarted = true;
    }

    public void startPlaying(AudioDeviceCtl ctl) {
        // The factory's startPlaying is called each time a new instance registers, not only for
        // the first; the call always goes through this instance's proxy, whatever ctl is passed.
        if(ctl!= null && !sPlayingCtrls.contains(ctl)){
            sPlayingCtrls.add(ctl);
            OwtLog.i(TAG, "startPlaying, " + ctl );
            pcFactoryProxy.getPeerConnectionFactory().startPlaying();
        }
    }

    public void startRecording(AudioDeviceCtl ctl) {
        if( ctl!= null && !sRecordingCtrls.contains(ctl)){
            sRecordingCtrls.add(ctl);
            OwtLog.i(TAG, "startRecording, " + ctl);
            pcFactoryProxy.getPeerConnectionFactory().startRecording();
        }
    }
    @Override
    public void stopExternalSourceAudioCapture() {
        OwtLog.i(TAG, "stopExternalSourceAudioCapture");
        pcFactoryProxy.getPeerConnectionFactory().stopExternalSourceAudioCapture();
        mExternalAudioCaptureStarted = false;
    }

    public void stopPlaying(AudioDeviceCtl ctl) {
        // Playback stops at the factory only when the last instance leaves. For example, with [A,
        // B] playing, stopping A leaves [B] and audio continues; stopping B empties the list and
        // calls stopPlaying.
        if(ctl!= null && sPlayingCtrls.contains(ctl)){
            sPlayingCtrls.remove(ctl);
            if(CollectionUtils.isEmpty(sPlayingCtrls)) {
                OwtLog.i(TAG, "stopPlaying, " + ctl);
                pcFactoryProxy.getPeerConnectionFactory().stopPlaying();
            }
        }
    }

    public void stopRecording(AudioDeviceCtl ctl) {
        // Same rule as playback: the factory stops recording only after every registered instance
        // has stopped.
        if (ctl!= null && sRecordingCtrls.contains(ctl)){
            sRecordingCtrls.remove(ctl);
            if(CollectionUtils.isEmpty(sRecordingCtrls)) {
                OwtLog.i(TAG, "stopRecording, " + ctl);
                pcFactoryProxy.getPeerConnectionFactory().stopRecording();
            }
        }
    }

    @Override
    public int switchAudioDeviceOption(int index) {
        return pcFactoryProxy.getPeerConnectionFactory().switchAudioDeviceOption(index);
    }

    public void unMuteRecording(AudioDeviceCtl ctl) {
        if(ctl!=null &&  sMutingCtrls.contains(ctl) ){
            sMutingCtrls.remove(ctl);
            if(CollectionUtils.isEmpty(sMutingCtrls)) {
                OwtLog.i(TAG, "unMuteRecording, " + ctl);
                pcFactoryProxy.getPeerConnectionFactory().muteRecordedData(false);
            }
        }
    }

    @Override
    public void unregisterAudioFrameObserver(int location, AudioFrameObserver observer) {
        // Only the location and the manager handle reach the factory; the observer argument is not
        // used, and the handle is kept for later registrations.
        if(mAudioDataObserverManager != 0){
            pcFactoryProxy.getPeerConnectionFactory().unRegisterAudioDataObserver(location, mAudioDataObserverManager);
        }
    }


    @Override
    public void updateAudioDeviceConfig(String config) {
        // These three configuration updates go to the proxy's McsConfig rather than to the peer
        // connection factory.
        pcFactoryProxy.getMcsConfig().updateAudioDeviceConfig(config);
    }

    @Override
    public void updateLibraryPath(String libraryPath) {
        pcFactoryProxy.getMcsConfig().updateLibraryPath(libraryPath);
    }

    @Override
    public void updateModelPath(String modelPath) {
        pcFactoryProxy.getMcsConfig().updateModelPath(modelPath);
    }

    @Override
    public void muteRecordedData(boolean muteRecording) {
        // Always runs the mute change synchronously.
        muteRecordedData(muteRecording, false);
    }

    @Override
    public void startPlaying() {
        // The lock is held only to read the flag; registration happens after it is released.
        synchronized (lock) {
            if (useCustomizedAudioDevice) {
                return;
            }
        }
        startPlaying(AudioDeviceCtl.this);
    }

    @Override
    public void startRecording() {
        synchronized (lock) {
            if (useCustomizedAudioDevice) {
                return;
            }
        }
        // While external capture is on, device recording is not started, so capture from the
        // device and the external source are not registered together.
        if(mExternalAudioCaptureStarted) {
            OwtLog.i(TAG, "startRecording ignored while mExternalAudioCaptureStarted");
            return;
        }
        startRecording(AudioDeviceCtl.this);
    }

    @Override
    public void stopPlaying() {
        stopPlaying(AudioDeviceCtl.this);
    }

    @Override
    public void stopRecording() {
        // The registration is kept while external capture is on; release bypasses this by calling
        // stopRecording with this instance directly.
        if(mExternalAudioCaptureStarted) {
            OwtLog.i(TAG, "stopRecording ignored while mExternalAudioCaptureStarted");
            return;
        }
        stopRecording(AudioDeviceCtl.this);
    }

    /**
     * Callbacks the app supplies to provide recorded audio; setAudioRecordDelegate adapts them so
     * that WebRtcAudioRecord reads from the app instead of the device, with the return values
     * passed back unchanged.
     */
    public interface IAudioRecordDelegate {

        /**
         * 录音初始化
         *
         * @param sampleRate 采样率
         * @param channels 声道数
         * @param bufferSizeInBytes 录音时需要填充的 buffer 长度
         */
        int initRecording(int sampleRate, int channels, int bufferSizeInBytes);

        /**
         * 从录音设备中读取数据
         *
         * @param byteBuffer 需要填充数据的 buffer
         * @param capacity 本次需要填充的长度
         */
        int read(ByteBuffer byteBuffer, int capacity);
        /**
         * 释放录音设备
         */
        void release();
        /**
         * 开始采集音频
         */
        boolean startRecording();
        /**
         * 结束采集音频
         */
        boolean stopRecording();
    }

}
