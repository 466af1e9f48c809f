package unnamed;

/**
 * The band of lottie frames a consecutive-click animation loops through, and how often it repeats
 * it; the animator refills it for each click count.
 */
public final class FrameRange {
    public int minFrame;
    public int maxFrame;
    public int repeatCount;

    public FrameRange(int minFrame, int maxFrame, int repeatCount) {
        this.minFrame = minFrame;
        this.maxFrame = maxFrame;
        this.repeatCount = repeatCount;
    }

    /** Whether frame lies in [minFrame, maxFrame]. */
    public boolean containsFrame(int frame) {
        return frame >= minFrame && frame <= maxFrame;
    }
}
