/*
 * Abstract base for animator-driven drawing. The constructor fills values with particleCount new
 * ParticleDrawer.Particle(0) entries, setListener stores the IndeterminateDrawable, and subclasses
 * implement starting, stopping, pausing, progress, reset and callback registration.
 */
package unnamed;

import android.animation.Animator;

import android.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;
import java.util.List;

public abstract class AnimatorDriver<T extends Animator> {

    public final List<ParticleDrawer.Particle> values = new ArrayList();
    public IndeterminateDrawable listener;

    public AnimatorDriver(int particleCount) {
        for (int i = 0; i < particleCount; ++i) {
            values.add(new ParticleDrawer.Particle(0));
        }
    }

    /**
     * Returns the frame span as a share of totalFrames: end 30, start 10, total 40 gives 20 / 40 =
     * 0.5. Because the division is float, a totalFrames of 0 yields infinity or NaN rather than an
     * exception.
     */
    public float computeFraction(int endFrame, int startFrame, int totalFrames) {
        return (float) (endFrame - startFrame) / (float) totalFrames;
    }

    public void setListener(@NonNull IndeterminateDrawable listener) {
        this.listener = listener;
    }

    public abstract void start();

    public abstract void cancel();

    public abstract void registerCallback(@NonNull Animatable2Compat.AnimationCallback callback);

    public abstract void stop();

    @Mode public abstract void pause();

    @Mode public abstract void setProgress(float value);

    public abstract void reset();

    public abstract void invalidate();

}
