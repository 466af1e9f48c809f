package owt.conference.api;

import unnamed.BeautyEffect;
import unnamed.VideoEffectFilterBase;
import unnamed.VideoRendererFactory;

/**
 * Extended client interface for advanced features.
 */
public interface ExtendedClientInterface extends OwtClientInterface {
    /**
     * Whether audio processing is enabled.
     */
    boolean isAudioProcessing();

    /**
     * Get beautify effect for operations upon frame capturer. This effect would need to be used
     * with certain local stream object.
     *
     * @param beautifyStrategy Strategy when applying beautify effect in pipeline of frame
     *                         capturer.
     * @return Return current capture's effect filter.
     * @see ICameraVideoCapture
     */
    BeautyEffect createBeautifyEffect(BeautifyStrategy beautifyStrategy);

    /**
     * Check whether current device supports virtual background.
     *
     * @return Return whether current device supports virtual background.
     */
    boolean isVirtualBgSupported();

    /**
     * Create virtual background video effect.
     * @return Return virtual background effect.
     */
    VirtualBgEffect createVirtualBgEffect(VirtualBgEffect.Configuration conf);

    /**
     * Get datalist of remote streams.
     * @return <code>VideoEffectFilterBase</code>
     */
    VideoEffectFilterBase getRemoteStreams();

    /**
     * @hide
     * Get datalist of screen share remote streams.
     * @return <code>VideoEffectFilterBase</code>
     */
    VideoEffectFilterBase getScreenStream();

    /**
     * The result is typed VideoRendererFactory. Go by that type rather than by the method name.
     */
    VideoRendererFactory getSecurityState();

    /**
     * Returns a CaptureFactory, whose methods create frame, screen, audio and camera capturers and
     * an audio recorder.
     */
    CaptureFactory getCapturerFactory();

    /**
     * Returned as a long. This interface fixes no unit or clock for it.
     */
    long getCreationTime();

    /** stand-in: no evidence of the engine's behaviour (the client knows no tenant: none). */
    default String getTenantId() {
        return null;
    }
}
