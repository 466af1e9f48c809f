/*
 * Declares a frame-driven animation whose current fraction is annotated with a 0 to 1 range and
 * whose duration and start delay are annotated as starting at 0. Callbacks and listeners are
 * consumers typed on FrameAnimation, added and removed in matching pairs, and post queues a
 * Runnable.
 */
package unnamed;

import android.annotation.NonNull;

public interface FrameAnimation {
    void addCallback(@NonNull final ValueConsumer3<FrameAnimation> frameAnimationConsumer);

    void addListener(@NonNull ValueConsumer3<FrameAnimation> valueConsumer);

    void cancel();

    @hk4(from = 0.0d, to = 1.0d)
    float getCurrentFraction();

    @r76(from = 0L)
    long getDuration();

    @r76(from = 0L)
    long getStartDelay();

    boolean isReady();

    void post(@NonNull final Runnable run);

    void removeCallback(@NonNull final ValueConsumer3<FrameAnimation> frameAnimationConsumer);

    void removeListener(@NonNull ValueConsumer3<FrameAnimation> valueConsumer);

    void setFraction(@hk4(from = 0.0d, to = 1.0d) float fraction);

    void setStartDelay(@r76(from = 0L) long startDelay);
}
