package unnamed;

/**
 * A verification code cooldown as the login screens keep it (copied from the core's): the seconds left before a new code may be sent, the text shown for it, and whether it is still running; a code may be sent again once it no longer runs. Compared by value.
 */
public final class CooldownState {

    public final long seconds;
    @NonNull3
    public final String label;
    public final boolean active;

    public CooldownState(long seconds, @NonNull3 String label, boolean active) {
        this.seconds = seconds;
        this.label = label;
        this.active = active;
    }

    public long getSeconds() {
        return seconds;
    }

    @NonNull3
    public String getLabel() {
        return label;
    }

    public boolean getActive() {
        return active;
    }

    /** The seconds left, under the name the authentication screen reads. */
    public long getRemaining() {
        return seconds;
    }

    /** Whether a new code may be sent: once the cooldown no longer runs. */
    public boolean getCanResend() {
        return !active;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CooldownState)) {
            return false;
        }
        CooldownState that = (CooldownState) other;
        return seconds == that.seconds && active == that.active && Equality.areEqual(label, that.label);
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(seconds);
        result = result * 31 + (label == null ? 0 : label.hashCode());
        result = result * 31 + Boolean.hashCode(active);
        return result;
    }

    @Override
    public String toString() {
        return "CooldownState(seconds=" + seconds + ", label=" + label + ", active=" + active + ")";
    }
}
