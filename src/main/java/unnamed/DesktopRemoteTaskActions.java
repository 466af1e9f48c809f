package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Capability and state model for a Desktop remote task.
 *
 * The model records whether a remote task can be renamed, pinned, or archived.
 */
public final class DesktopRemoteTaskActions {

    /** Companion instance. */
    @NonNull
    public static final Companion Companion = new Companion(0);

    /** Indicates whether the remote task supports rename operations. */
    public boolean canRename;

    /** Indicates whether the remote task supports pin operations. */
    public boolean canPin;

    /** Indicates whether the remote task supports archive operations. */
    public boolean canArchive;

    /**
     * Creates the action model.
     *
     * @param canRename enables rename capability reporting.
     * @param canPin enables pin capability reporting.
     * @param canArchive enables archive capability reporting.
     */
    public DesktopRemoteTaskActions(boolean canRename, boolean canPin, boolean canArchive) {
        // Fields stay mutable after construction through the setters below.
        this.canRename = canRename;
        this.canPin = canPin;
        this.canArchive = canArchive;
    }

    /**
     * Returns a copy using Kotlin's parameter-mask ordering.
     *
     * Fields whose mask bit is set are taken from {@code actions}.
     */
    public static DesktopRemoteTaskActions copy(DesktopRemoteTaskActions actions, boolean canRename, boolean canPin, boolean canArchive, int mask, Object marker) {
        // Bit 1 is canRename, bit 2 canPin, bit 4 canArchive. For example, mask 5 keeps rename and
        // archive from actions and uses the passed canPin.
        if ((mask & 1) != 0) {
            canRename = actions.canRename;
        }
        if ((mask & 2) != 0) {
            canPin = actions.canPin;
        }
        if ((mask & 4) != 0) {
            canArchive = actions.canArchive;
        }
        // With mask 0 a null actions throws here; with any bit set it fails earlier, on the field
        // read.
        Objects.requireNonNull(actions);
        return new DesktopRemoteTaskActions(canRename, canPin, canArchive);
    }

    /** Returns the rename capability state. */
    public final boolean getCanRename() {
        return this.canRename;
    }

    /** Returns the pin capability state. */
    public final boolean getCanPin() {
        return this.canPin;
    }

    /** Returns the archive capability state. */
    public final boolean getCanArchive() {
        return this.canArchive;
    }

    /** Returns a new action model with the given capability state. */
    @NonNull
    public final DesktopRemoteTaskActions copy(boolean canRename, boolean canPin, boolean canArchive) {
        // Always returns a new instance, and the receiver's flags are not read, so all three must
        // be passed.
        return new DesktopRemoteTaskActions(canRename, canPin, canArchive);
    }

    /**
     * Compares all capability fields.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        // Identity gives a quick match. Otherwise the three flags are compared in turn, and the
        // first mismatch returns false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof DesktopRemoteTaskActions)) {
            return false;
        }
        DesktopRemoteTaskActions model = (DesktopRemoteTaskActions) other;
        if (this.canRename != model.canRename) {
            return false;
        }
        if (this.canPin != model.canPin) {
            return false;
        }
        return this.canArchive == model.canArchive;
    }

    /** Returns the archive capability state. */
    public final boolean getArchiveState() {
        return this.canArchive;
    }

    /** Returns the pin capability state. */
    public final boolean getPinState() {
        return this.canPin;
    }

    /** Returns the rename capability state. */
    public final boolean getRenameState() {
        return this.canRename;
    }

    /** Combines the three flag hashes. */
    public int hashCode() {
        // All three flags feed the hash, matching the fields equals compares, so equal models hash
        // equally.
        return Boolean.hashCode(this.canArchive) + HashUtil2.combine(this.canPin, Boolean.hashCode(this.canRename) * 31, 31);
    }

    /** Sets the archive capability state in place. */
    public final void setCanArchive(boolean canArchive) {
        // Setters change the hash, so don't mutate an instance while it is a hash set element or
        // map key.
        this.canArchive = canArchive;
    }

    /** Sets the pin capability state in place. */
    public final void setCanPin(boolean canPin) {
        this.canPin = canPin;
    }

    /** Sets the rename capability state in place. */
    public final void setCanRename(boolean canRename) {
        this.canRename = canRename;
    }

    /** Returns debug output with the capability labels. */
    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("DesktopRemoteTaskActions(canRename=");
        sb.append(this.canRename);
        sb.append(", canPin=");
        sb.append(this.canPin);
        sb.append(", canArchive=");
        return BooleanStringBuilder.appendTail(sb, this.canArchive, ')');
    }

    /** Empty companion. */
    public static final class Companion {
        /**
         * Holds no state; every constructor leaves it identical.
         */
        public Companion() {
        }

        /**
         * The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * The int argument is ignored; the static Companion field is built through this overload.
         */
        public Companion(int i) {
        }
    }
}
