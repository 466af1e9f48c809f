package unnamed;

import owt.base.OwtSessionConfig;

/**
 * The client's camera effect factory (MoziConferenceClient.getMediaFactory; CameraCaptureMultiProcess).
 * stand-in: no evidence of the engine's behaviour: the beauty filter is BeautyFilterEffect's pass-through; a snapshot is the engine's LocalSnapshotFilter.
 */
public class MediaFactory {
    private final OwtSessionConfig sessionConfig;

    public MediaFactory(OwtSessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    public BeautyFilterEffect createBeautyFilter(Object beautyConfig) {
        return new BeautyFilterEffect();
    }

    public VideoEffectFilterBase createSnapshotEffect() {
        return new LocalSnapshotFilter(sessionConfig);
    }
}
