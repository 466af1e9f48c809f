/*
 * Immutable value that holds a maximum height and a target menu width as doubles, with copy,
 * component accessors, equality and hashing over both fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RemoteComposerLayout {
    public final double maximumHeight;
    public final double targetMenuWidth;

    /**
     * Each set bit of mask replaces the passed value with the matching field of layout: bit 1 for
     * maximumHeight, bit 2 for targetMenuWidth. With mask 2, maximumHeight 300 and a layout width
     * of 120, the copy is (300, 120); marker is ignored.
     */
    public static /* synthetic */ RemoteComposerLayout copy$default(RemoteComposerLayout layout, double maximumHeight, double targetMenuWidth, int mask, Object marker) {
        if ((mask & 1) != 0) {
            maximumHeight = layout.maximumHeight;
        }
        if ((mask & 2) != 0) {
            targetMenuWidth = layout.targetMenuWidth;
        }
        return layout.copy(maximumHeight, targetMenuWidth);
    }

    public final double component1() {
        return this.maximumHeight;
    }

    public final double component2() {
        return this.targetMenuWidth;
    }

    @NonNull
    public final RemoteComposerLayout copy(double maximumHeight, double targetMenuWidth) {
        return new RemoteComposerLayout(maximumHeight, targetMenuWidth);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteComposerLayout)) {
            return false;
        }
        RemoteComposerLayout composerLayout = (RemoteComposerLayout) other;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, unlike ==.
        return Double.compare(this.maximumHeight, composerLayout.maximumHeight) == 0 && Double.compare(this.targetMenuWidth, composerLayout.targetMenuWidth) == 0;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as 31 times the height hash plus the width hash.
        return (Double.hashCode(this.maximumHeight) * 31) + Double.hashCode(this.targetMenuWidth);
    }

    @Override
    @NonNull
    public String toString() {
        return "RemoteComposerLayout(maximumHeight=" + this.maximumHeight + ", targetMenuWidth=" + this.targetMenuWidth + ')';
    }

    /**
     * No range check is done, so negative or NaN values are stored as given.
     */
    public RemoteComposerLayout(double maximumHeight, double targetMenuWidth) {
        this.maximumHeight = maximumHeight;
        this.targetMenuWidth = targetMenuWidth;
    }

    public final double getMaximumHeight() {
        return this.maximumHeight;
    }

    public final double getTargetMenuWidth() {
        return this.targetMenuWidth;
    }
}
