package owt.conference.videoeffect;

/**
 * Where an effect runs in the capture pipeline: VideoProcessPipeline sorts its effects by
 * getOrder(), ascending. First runs before every ordinary effect (0: beauty, filters), Last after them.
 */
public enum VideoEffectOrder {
    First(-1000),
    Normal(0),
    Last(1000);

    private final int order;

    VideoEffectOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }
}
