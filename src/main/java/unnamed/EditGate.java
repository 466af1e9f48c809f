package unnamed;

/**
 * Whether the user may edit the composer's text while voice input holds it: a locked gate keeps
 * the user's own changes (and their selections) out, while the app's own updates always pass.
 */
public final class EditGate {

    public final boolean locked;

    public EditGate(boolean locked) {
        this.locked = locked;
    }

    /** A selection change is kept when the gate is open, or when it does not come from the user. */
    public boolean allowsSelection(boolean fromUser) {
        return !locked || !fromUser;
    }
}
