package unnamed;

import com.alibaba.android.mozisdk.mozi.client.AudioSwitchStrategy;

/**
 * Per-business answers a conference session asks while it joins and runs (ConfBizDelegateFactory
 * builds one from the conference type and biz code; MoziConfSession, P2pSession and McsRtcSDK read it).
 */
public interface EngineConfig2 {
    boolean isActive();

    boolean publishOnMcsJoin();

    boolean subscribeOnMcsJoin();

    boolean speakerOnByDefault(boolean call);

    boolean waitAudioBeforeRunning();

    boolean canAnyoneTerminate();

    boolean isVideoCall();

    boolean isCameraDefaultOn();

    boolean isSceneEnabled(String scene);

    boolean isVideoEnabled();

    boolean isNoiseSuppression();

    boolean isMediaParallel();

    boolean hasAudioTrack();

    AudioSwitchStrategy getAudioSwitchStrategy();
}
