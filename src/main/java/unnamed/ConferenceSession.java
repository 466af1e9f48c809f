/*
 * Conference client that supplies media factories and effects to its base class. The renderer
 * factory and the capturer factory are created on first request and cached, and both are built
 * from the session config. Snapshot filters and effects are created fresh on every call, with the
 * stored application context passed into the virtual background and beauty effects. The client
 * reports that it does no audio processing and has no virtual background support, and its creation
 * time is 0.
 */
package unnamed;

import android.content.Context;

import owt.base.OWTContext;
import owt.base.OwtSessionConfig;
import owt.conference.api.BeautifyStrategy;
import owt.conference.api.VirtualBgEffect;
import owt.conference.videoeffect.snapshot.RawSnapshotLocalVideoFrameEffect;

public class ConferenceSession extends owt.conference.ConferenceClientOnePC implements owt.conference.api.ExtendedClientInterface {
    /**
     * Context passed to the constructor, kept for building virtual background and beauty effects.
     */
    public Context appContext3;
    public owt.conference.api.CaptureFactory videoEffect;
    /**
     * Null until the first getSecurityState call, which creates it; later calls return the same
     * instance.
     */
    public VideoRendererFactory localView;

    public ConferenceSession(Context context, OWTContext owtContext, OwtSessionConfig owtSessionConfig, ConferenceOptions conferenceOptions) {
        super(context, owtSessionConfig, conferenceOptions, owtContext);
        appContext3 = context;
    }

    @Override
    public VideoRendererFactory getSecurityState() {
        if (localView == null) {
            localView = new owt.conference.egl.view.VideoRenderViewFactory(getSessionConfig());
        }
        return localView;
    }

    @Override
    public VideoEffectFilterBase getScreenStream() {
        // Returns a new effect on each call, so callers do not share one instance.
        return new RawSnapshotLocalVideoFrameEffect();
    }

    @Override
    public VideoEffectFilterBase getRemoteStreams() {
        return new LocalSnapshotFilter(getSessionConfig());
    }

    @Override
    public owt.conference.api.CaptureFactory getCapturerFactory() {
        // Built with the session config and the audio device control from the base class, then
        // reused on later calls.
        if (videoEffect == null) {
            videoEffect = new MediaCaptureFactory(getSessionConfig(), getAudioDeviceCtl());
        }
        return this.videoEffect;
    }

    @Override
    public boolean isAudioProcessing() {
        return false;
    }

    @Override
    public boolean isVirtualBgSupported() {
        return false;
    }

    @Override
    public VirtualBgEffect createVirtualBgEffect(VirtualBgEffect.Configuration configuration) {
        return new DefaultVirtualBgEffect(appContext3, configuration, getSessionConfig());
    }

    @Override
    public BeautyEffect createBeautifyEffect(BeautifyStrategy beautifyStrategy) {
        return new DefaultBeautifyEffect(appContext3, beautifyStrategy, getSessionConfig());
    }

    @Override
    public long getCreationTime() {
        return 0;
    }
}
