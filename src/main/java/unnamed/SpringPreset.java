/*
 * Turns a spring period and damping ratio into the stiffness and damping values set on d
 * animations for a View. The factories clamp the period to 0.1..10 through clampStiffness, and
 * they clamp the ratio to -0.99..0.99 after adding a fixed offset: 0.3 for createSpring, 0 for
 * createSpringLow and 0.15 for createSpringHigh. The constructor derives stiffness and damping
 * only once, so later writes to period or dampingRatio have no effect until
 * computeStiffnessAndDamping runs again.
 */
package unnamed;

import android.view.View;

import androidx.dynamicanimation.animation.b;
import androidx.dynamicanimation.animation.d;

public class SpringPreset {
    public float stiffness;
    public float damping;
    public float period;
    public float dampingRatio;
    public float startThreshold;
    public float endThreshold;

    public static SpringPreset createDefault() {
        return createSpring(0.5f, 0.0f);
    }

    public static SpringPreset createDefaultLowDamp() {
        return createSpringLow(0.5f, 0.0f);
    }

    public static SpringPreset createDefaultHighDamp() {
        return createSpringHigh(0.5f, 0.0f);
    }

    public static SpringPreset createSpring(float period, float dampingRatio) {
        return createSpring(period, dampingRatio, 0.0f, 0.0f);
    }

    public static SpringPreset createSpring(float period, float dampingRatio, float startThreshold, float endThreshold) {
        return new SpringPreset(clampStiffness(period), clampDampingRatio(dampingRatio + 0.3f), startThreshold, endThreshold);
    }

    public static SpringPreset createSpringLow(float period, float dampingRatio) {
        return createSpringLow(period, dampingRatio, 0.0f, 0.0f);
    }

    public static SpringPreset createSpringLow(float period, float dampingRatio, float startThreshold, float endThreshold) {
        return new SpringPreset(clampStiffness(period), clampDampingRatio(dampingRatio + 0.0f), startThreshold, endThreshold);
    }

    public static SpringPreset createSpringHigh(float period, float dampingRatio) {
        return createSpringHigh(period, dampingRatio, 0.0f, 0.0f);
    }

    public static SpringPreset createSpringHigh(float period, float dampingRatio, float startThreshold, float endThreshold) {
        return new SpringPreset(clampStiffness(period), clampDampingRatio(dampingRatio + 0.15f), startThreshold, endThreshold);
    }

    public static float clampStiffness(float stiffness) {
        return Math.max(0.1f, Math.min(stiffness, 10.0f));
    }

    public SpringPreset(float period, float dampingRatio) {
        this(period, dampingRatio, 0.0f, 0.0f);
    }

    /**
     * Direct constructor calls skip the factories' clamping, so period must be non-zero here; a
     * period of 0 gives infinite stiffness.
     */
    public SpringPreset(float period, float dampingRatio, float startThreshold, float endThreshold) {
        this.period = period;
        this.dampingRatio = dampingRatio;
        this.startThreshold = startThreshold;
        this.endThreshold = endThreshold;
        computeStiffnessAndDamping();
    }

    /**
     * anim.G receives stiffness through i and damping through g. anim.a is set to startThreshold
     * for b.m and b.p and to endThreshold for b.n and b.q; any other property, such as b.x or b.r,
     * leaves it as d created it.
     */
    public d createAnimation(View target, b.s property, float finalPosition) {
        d anim = new d(target, property, finalPosition);
        anim.G.i(this.stiffness);
        anim.G.g(this.damping);
        if (property == b.m || property == b.p) {
            anim.a = this.startThreshold;
        } else if (property == b.n || property == b.q) {
            anim.a = this.endThreshold;
        }
        return anim;
    }

    public d createTranslationYAnimation(View target, float finalPosition) {
        return createAnimation(target, b.p, finalPosition);
    }

    public d createTranslationXAnimation(View target, float finalPosition) {
        return createAnimation(target, b.m, finalPosition);
    }

    public d createScaleAnimation(View target, float finalPosition) {
        return createAnimation(target, b.n, finalPosition);
    }

    public d createScaleYAnimation(View target, float finalPosition) {
        return createAnimation(target, b.q, finalPosition);
    }

    public d createXAnimation(View target, float finalPosition) {
        return createAnimation(target, b.x, finalPosition);
    }

    public d createScaleXAnimation(View target, float finalPosition) {
        return createAnimation(target, b.r, finalPosition);
    }

    public static float clampDampingRatio(float dampingRatio) {
        return Math.max(-0.99f, Math.min(dampingRatio, 0.99f));
    }

    public final void computeStiffnessAndDamping() {
        // Stiffness is the square of the angular frequency 2π/period; for example, period 0.5
        // gives 12.566371, which squares to 157.91367.
        float angularVelocity = 6.2831855f / this.period;
        this.stiffness = 1.0f * angularVelocity * angularVelocity;
        if (this.dampingRatio >= 0.0f) {
            // The square roots cancel, so damping equals 1 - min(ratio, 0.99): the default
            // preset's ratio of 0.3 gives 0.7, the low preset gives 1.0 and the high preset gives
            // 0.85.
            float adjustedRatio = (2.0f * (1.0f - Math.min(this.dampingRatio, 0.99f))) * ((float) Math.sqrt(this.stiffness * 1.0f));
            this.damping = adjustedRatio / (2.0f * ((float) Math.sqrt(this.stiffness * 1.0f)));
            return;
        }
        // For a negative ratio, damping becomes 1 / (max(ratio, -0.99) + 1), which is above 1; for
        // example, -0.5 gives 2.0 and -0.99 gives 100.
        float adjustedRatio2 = (2.0f * (1.0f / (Math.max(this.dampingRatio, -0.99f) + 1.0f))) * ((float) Math.sqrt(this.stiffness * 1.0f));
        this.damping = adjustedRatio2 / (2.0f * ((float) Math.sqrt(this.stiffness * 1.0f)));
    }
}
