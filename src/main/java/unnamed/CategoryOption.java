/*
 * Stores a filter bar category as an immutable pair with a flag, under two names each: id and name
 * alias first and second, and selected aliases enabled.
 */
package unnamed;

/**
 * A category of a catalog filter bar: its id, its name and whether it is the selected one.
 */
public final class CategoryOption {

    public final String first;
    public final String second;
    public final boolean enabled;
    /**
     * id, name and selected are set from first, second and enabled in the constructor and can
     * never differ from them, so equals, hashCode and toString use only the originals.
     */
    public final String id;
    public final String name;
    public final boolean selected;

    public CategoryOption(String first, String second, boolean enabled) {
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.id = first;
        this.name = second;
        this.selected = enabled;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CategoryOption)) {
            return false;
        }
        CategoryOption that = (CategoryOption) other;
        return Equality.areEqual(first, that.first)
                && Equality.areEqual(second, that.second)
                && enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Folds in first, second and enabled by 31 from a start of 0, with 0 for a null string; an
        // option with both strings null hashes to 1231 when enabled and 1237 when not.
        result = result * 31 + (first == null ? 0 : first.hashCode());
        result = result * 31 + (second == null ? 0 : second.hashCode());
        result = result * 31 + Boolean.hashCode(enabled);
        return result;
    }

    @Override
    public String toString() {
        return "CategoryOption(first=" + first + ", second=" + second + ", enabled=" + enabled + ")";
    }
}
