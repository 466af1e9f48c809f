package unnamed;

/** A scan pattern's matcher (PathConfigFactory): file names equal to one of the given names. */
public class EqualsFileMatcher implements FileMatcher {
    private final String[] values;

    public EqualsFileMatcher(String[] values) {
        this.values = values;
    }

    @Override
    public boolean matches(String name) {
        if (name == null) return false;
        for (String value : values) {
            if (value != null && name.equals(value)) return true;
        }
        return false;
    }
}
