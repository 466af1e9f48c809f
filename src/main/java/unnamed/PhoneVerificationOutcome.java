/*
 * Mutable value pairing two flags from a phone verification attempt, with equality, hashing and
 * text form all built from both flags. copy builds a new instance from explicit values, and
 * copy$default lets a caller keep either current flag by setting its bit in mask. Each flag has
 * two equivalent getters and a setter.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Result of a phone verification attempt.
 */
public final class PhoneVerificationOutcome {
    @NonNull
    public static final Companion Companion = new Companion(0);
    public boolean created;
    public boolean requiresAccountCreation;

    public PhoneVerificationOutcome(boolean created, boolean requiresAccountCreation) {
        this.created = created;
        this.requiresAccountCreation = requiresAccountCreation;
    }

    // fills in the current values for the arguments whose bits are set in mask
    public static PhoneVerificationOutcome copy$default(PhoneVerificationOutcome outcome, boolean created, boolean requiresAccountCreation, int mask, Object marker) {
        // Bit 1 keeps the current created value and bit 2 keeps the current
        // requiresAccountCreation. For example, mask 2 with created=true on outcome (false, true)
        // yields (true, true).
        if ((mask & 1) != 0) {
            created = outcome.created;
        }

        if ((mask & 2) != 0) {
            requiresAccountCreation = outcome.requiresAccountCreation;
        }

        return new PhoneVerificationOutcome(created, requiresAccountCreation);
    }

    public final boolean getCreated() {
        return this.created;
    }

    public final boolean getRequiresAccountCreation() {
        return this.requiresAccountCreation;
    }

    @NonNull
    public final PhoneVerificationOutcome copy(boolean created, boolean requiresAccountCreation) {
        return new PhoneVerificationOutcome(created, requiresAccountCreation);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PhoneVerificationOutcome)) {
            return false;
        } else {
            PhoneVerificationOutcome that = (PhoneVerificationOutcome) other;
            if (this.created != that.created) {
                return false;
            } else {
                return this.requiresAccountCreation == that.requiresAccountCreation;
            }
        }
    }

    @Override
    public int hashCode() {
        // Hash values use Boolean.hashCode (1231 for true, 1237 for false) combined with 31. For
        // example, (true, false) gives 1231*31+1237 = 39398.
        int result = Boolean.hashCode(this.created);
        result = result * 31 + Boolean.hashCode(this.requiresAccountCreation);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        return "PhoneVerificationOutcome(created=" + this.created + ", requiresAccountCreation=" + this.requiresAccountCreation + ')';
    }

    public final boolean isCreated() {
        return this.created;
    }

    public final boolean isRequiresAccountCreation() {
        return this.requiresAccountCreation;
    }

    /**
     * Both setters change fields that equals and hashCode read, so changing an instance held in a
     * hash-based collection makes it unfindable there.
     */
    public final void setCreated(boolean created) {
        this.created = created;
    }

    public final void setRequiresAccountCreation(boolean requiresAccountCreation) {
        this.requiresAccountCreation = requiresAccountCreation;
    }

    /**
     * Companion holds no state; each of its constructors does nothing.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
