/*
 * Visibility transition that pairs a scale animation with a fade. The constructor hands the base
 * class a ScaleProvider built for the scaleIn direction and a new FadeProvider. onAppear and
 * onDisappear both delegate to createAnimator and differ only in the boolean they pass. The
 * animator accessors read or change the base class's primary, secondary and extra animator fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.animation.Animator;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.transition.platform.FadeProvider;
import com.google.android.material.transition.platform.ScaleProvider;

@RequiresApi(21)
public final class ScaleFadeTransition extends BaseVisibilityTransition {
    /**
     * Assigned to both b and c of every ScaleProvider made by createScaleProvider.
     */
    public static final float DEFAULT_SCALE = 0.85f;
    public final boolean scaleIn;

    public ScaleFadeTransition(boolean scaleIn) {
        super(createScaleProvider(scaleIn), new FadeProvider());
        this.scaleIn = scaleIn;
    }

    /**
     * Static so it can run inside the super(...) call, before any instance field is set.
     */
    public static ScaleProvider createScaleProvider(boolean scaleIn) {
        ScaleProvider scaleProvider = new ScaleProvider(scaleIn);
        scaleProvider.b = DEFAULT_SCALE;
        scaleProvider.c = DEFAULT_SCALE;
        return scaleProvider;
    }

    /**
     * Returns a new FadeProvider typed as VisibilityTransition.
     */
    public static VisibilityTransition createFadeProvider() {
        return new FadeProvider();
    }

    @Override
    public void addExtraAnimator(@NonNull VisibilityTransition extraAnimator) {
        super.addExtraAnimator(extraAnimator);
    }

    @Override
    public void clearExtraAnimators() {
        super.clearExtraAnimators();
    }

    @Override
    @NonNull
    public VisibilityTransition getPrimaryAnimator() {
        return primaryAnimator;
    }

    @Nullable
    @Override
    public VisibilityTransition getSecondaryAnimator() {
        return secondaryAnimator;
    }

    @Override
    public boolean removeExtraAnimator(@NonNull VisibilityTransition visibilityTransition) {
        // Removes from the extraAnimators field directly and returns the collection's result for
        // the removal.
        return extraAnimators.remove(visibilityTransition);
    }

    @Override
    public void setSecondaryAnimator(@Nullable VisibilityTransition secondaryAnimator) {
        this.secondaryAnimator = secondaryAnimator;
    }

    public boolean getScaleIn() {
        return scaleIn;
    }

    @Override
    public Animator onAppear(
            ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // Passes true for appearing and false for disappearing; the start and end values are not
        // forwarded.
        return createAnimator(sceneRoot, view, true);
    }

    @Override
    public Animator onDisappear(
            ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return createAnimator(sceneRoot, view, false);
    }
}
