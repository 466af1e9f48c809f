/*
 * Immutable triple of a double value, a double velocity and a moving flag, with component-wise
 * equality, hashing and mask-driven copying.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class SpringSample {

    public final double value;

    public final double velocity;

    public final boolean moving;

    /**
     * A set bit keeps the sample's own field: 1 value, 2 velocity, 4 moving. Mask 3 keeps value
     * and velocity and takes only moving from the arguments. The sample is read for each set bit
     * before the getClass() null check, and the result is built directly rather than through copy.
     */
    public static SpringSample copyWithDefaults(SpringSample springSample, double value, double velocity, boolean moving, int mask, Object marker) {
        if ((mask & 1) != 0) {
            value = springSample.value;
        }
        if ((mask & 2) != 0) {
            velocity = springSample.velocity;
        }
        if ((mask & 4) != 0) {
            moving = springSample.moving;
        }
        springSample.getClass();
        return new SpringSample(value, velocity, moving);
    }

    public final double getValue() {
        return this.value;
    }

    public final double getVelocity() {
        return this.velocity;
    }

    public final boolean getMoving() {
        return this.moving;
    }

    @NonNull
    public final SpringSample copy(double value, double velocity, boolean moving) {
        return new SpringSample(value, velocity, moving);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpringSample)) {
            return false;
        }
        SpringSample springSample = (SpringSample) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // Double.hashCode in hashCode draws the same lines, so equal samples hash alike.
        return Double.compare(this.value, springSample.value) == 0 && Double.compare(this.velocity, springSample.velocity) == 0 && this.moving == springSample.moving;
    }

    /**
     * Components follow constructor order: component1 value, component2 velocity, component3
     * moving.
     */
    public final boolean component3() {
        return this.moving;
    }

    public final double component1() {
        return this.value;
    }

    public final double component2() {
        return this.velocity;
    }

    @Override
    public int hashCode() {
        int valueHash = Double.hashCode(this.value) * 31;
        int velocityHash = (Double.hashCode(this.velocity) + valueHash) * 31;
        return Boolean.hashCode(this.moving) + velocityHash;
    }

    @Override
    @NonNull
    public String toString() {
        return ToStrings.appendLast(new StringBuilder("QWOctopusSpringSample(value=").append(this.value).append(", velocity=").append(this.velocity)
                .append(", moving="), this.moving, ')');
    }

    public SpringSample(double value, double velocity, boolean moving) {
        this.value = value;
        this.velocity = velocity;
        this.moving = moving;
    }
}
