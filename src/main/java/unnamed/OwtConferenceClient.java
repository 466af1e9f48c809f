/*
 * Conference client that supplies its own renderer, capture, snapshot and effect objects, each
 * built from the session config. The renderer and capturer factories are created on first request
 * and then reused, while snapshot filters and effects are new on every call. It reports audio
 * processing and virtual background support as off, and its creation time as 0.
 */
package unnamed;

import android.content.Context;

import owt.base.OWTContext;
import owt.base.OwtSessionConfig;
import owt.conference.ConferenceClient;
import owt.conference.api.BeautifyStrategy;
import owt.conference.api.VirtualBgEffect;
import owt.conference.videoeffect.snapshot.RawSnapshotLocalVideoFrameEffect;

public class OwtConferenceClient extends ConferenceClient implements owt.conference.api.ExtendedClientInterface {
    public VideoRendererFactory localRenderer;
    public owt.conference.api.CaptureFactory effectProcessor;
    public Context appContext2;

    public OwtConferenceClient(Context context, OWTContext oWTContext, OwtSessionConfig owtSessionConfig, ConferenceOptions conferenceOptions) {
        // The superclass receives the session config and options before the OWT context, a
        // different order from this constructor's parameters; the Context is also kept for
        // building effects.
        super(context, owtSessionConfig, conferenceOptions, oWTContext);
        this.appContext2 = context;
    }

    @Override
    public long getCreationTime() {
        return 0L;
    }

    @Override
    public VideoEffectFilterBase getRemoteStreams() {
        // Builds a new LocalSnapshotFilter on every call.
        return new LocalSnapshotFilter(getSessionConfig());
    }

    @Override
    public VideoRendererFactory getSecurityState() {
        // Built once from the session config, then the same factory is returned on every later
        // call.
        if (this.localRenderer == null) {
            this.localRenderer = new owt.conference.egl.view.VideoRenderViewFactory(getSessionConfig());
        }
        return this.localRenderer;
    }

    @Override
    public boolean isAudioProcessing() {
        return false;
    }

    @Override
    public VideoEffectFilterBase getScreenStream() {
        return new RawSnapshotLocalVideoFrameEffect();
    }

    @Override
    public boolean isVirtualBgSupported() {
        return false;
    }

    @Override
    public VirtualBgEffect createVirtualBgEffect(VirtualBgEffect.Configuration configuration) {
        // The effects use the Context saved in the constructor, not the one held by the
        // superclass.
        return new DefaultVirtualBgEffect(this.appContext2, configuration, getSessionConfig());
    }

    @Override
    public BeautyEffect createBeautifyEffect(BeautifyStrategy beautifyStrategy) {
        return new DefaultBeautifyEffect(this.appContext2, beautifyStrategy, getSessionConfig());
    }

    @Override
    public owt.conference.api.CaptureFactory getCapturerFactory() {
        if (this.effectProcessor == null) {
            // Created lazily with the audio device control; later calls return the same factory.
            this.effectProcessor = new MediaCaptureFactory(getSessionConfig(), getAudioDeviceCtl());
        }
        return this.effectProcessor;
    }
}
