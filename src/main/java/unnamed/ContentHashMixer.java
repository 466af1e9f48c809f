package unnamed;

/** Hash step of a value class: folds one field's hash code (0 for null) into the hash so far. */
public final class ContentHashMixer {

    private ContentHashMixer() {
    }

    public static int mix(Object value, int hash, int multiplier) {
        return hash * multiplier + (value == null ? 0 : value.hashCode());
    }
}
