package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamManager;

/**
 * A client exposing a non-null conference API, its component managers and the call-level media
 * switches. The members are the ones its implementation, MoziClient, answers as overrides.
 */
public interface MoziConferenceClient extends MoziClient2 {
    @NonNull
    owt.conference.api.ExtendedClientInterface getConferenceApi();

    /** The component manager that answers lookups now (the lazy one while lazy loading is on). */
    ComponentManager getComponents();

    ComponentManager getActiveComponentManager();

    CaptureControl getMediaControl();

    StreamManager getStreamApi();

    String getTenantId();

    String getSdkVersion();

    /** The track id of the published camera video. */
    String getPublishTrackId();

    /** Connects to the room at the endpoint with the access token. */
    void joinRoom(String endpoint, String accessToken, ResultCallback6 callback);

    void removeStream(String streamId, ResultCallback6 callback);

    void playTone(int tone);

    void muteAudioRender(boolean mute);

    void setAudioRecordEnabled(boolean enabled);

    void setAudioRecordAllowed(boolean allowed);

    void setAudioVolumeMonitorEnabled(boolean enabled);

    void setPublishMediaParallel(boolean enabled);

    /** stand-in: no evidence of the engine's behaviour (a pass-through beauty filter, the engine's snapshot filters). */
    default MediaFactory getMediaFactory() {
        return new MediaFactory(getSessionConfig());
    }

    /** stand-in: no evidence of the engine's behaviour (the engine's raw-frame snapshot effect, one per call). */
    default VideoEffectFilterBase getSnapshotEffect() {
        return new owt.conference.videoeffect.snapshot.RawSnapshotLocalVideoFrameEffect();
    }

    /** stand-in: no evidence of the engine's behaviour (no settings). */
    default ClientSettings getSettings() {
        return new ClientSettings();
    }

    /** stand-in: no evidence of the engine's behaviour (keeps no stream callback). */
    default VadStreamSource getVideoSource() {
        return new VadStreamSource();
    }

    /** stand-in: no evidence of the engine's behaviour (binds nothing). */
    default StreamRenderBinder getRenderManager() {
        return new StreamRenderBinder();
    }
}
