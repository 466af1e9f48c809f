package unnamed;

import android.annotation.NonNull;

/**
 * A verification code cooldown as the core's login flow reports it: the seconds left before a new code may be sent, the text shown for it, and whether it is still running. Compared by value.
 */
public final class Cooldown {

    public final long seconds;
    @NonNull
    public final String label;
    public final boolean active;

    public Cooldown(long seconds, @NonNull String label, boolean active) {
        this.seconds = seconds;
        this.label = label;
        this.active = active;
    }

    public long getSeconds() {
        return seconds;
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    public boolean getActive() {
        return active;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Cooldown)) {
            return false;
        }
        Cooldown that = (Cooldown) other;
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
        return "Cooldown(seconds=" + seconds + ", label=" + label + ", active=" + active + ")";
    }
}
