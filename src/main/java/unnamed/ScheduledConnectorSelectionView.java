/*
 * Mutable pair of a non-null key and display name with value semantics: equals, hashCode and
 * toString use both fields, and copy makes a new instance. copy$default takes the fields marked by
 * mask bits 1 (key) and 2 (displayName) from an existing view. The Companion held in INSTANCE has
 * no members, and getKeyAlias and getDisplayLabel return the same fields as getKey and
 * getDisplayName.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledConnectorSelectionView {

    @NonNull
    public static final Companion INSTANCE = new Companion(0);

    @NonNull
    public String key;

    @NonNull
    public String displayName;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public ScheduledConnectorSelectionView(@NonNull String key, @NonNull String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    public static ScheduledConnectorSelectionView copy$default(ScheduledConnectorSelectionView view, String key, String displayName, int mask, Object marker) {
        if ((mask & 1) != 0) {
            key = view.key;
        }
        if ((mask & 2) != 0) {
            displayName = view.displayName;
        }
        return view.copy(key, displayName);
    }

    @NonNull
    public final String getKey() {
        return this.key;
    }

    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @NonNull
    public final ScheduledConnectorSelectionView copy(@NonNull String key, @NonNull String displayName) {
        return new ScheduledConnectorSelectionView(key, displayName);
    }

    @NonNull
    public final String getDisplayLabel() {
        return this.displayName;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduledConnectorSelectionView)) {
            return false;
        }
        ScheduledConnectorSelectionView view = (ScheduledConnectorSelectionView) other;
        return Intrinsics.areEqual(this.key, view.key) && Intrinsics.areEqual(this.displayName, view.displayName);
    }

    @NonNull
    public final String getKeyAlias() {
        return this.key;
    }

    /**
     * Both setters change equals and hashCode, so an instance changed while it is in a hash-based
     * set, or used as a map key, may no longer be found under its new contents.
     */
    public final void setDisplayName(@NonNull String displayName) {
        this.displayName = displayName;
    }

    public final void setKey(@NonNull String key) {
        this.key = key;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // For example, key "a" (hash 97) and displayName "b" (hash 98) give 97 * 31 + 98 = 3105.
        return (this.key.hashCode() * 31) + this.displayName.hashCode();
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        return "ScheduledConnectorSelectionView(key=" + this.key + ", displayName=" + this.displayName + ')';
    }
}
