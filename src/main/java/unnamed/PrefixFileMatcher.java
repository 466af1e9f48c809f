package unnamed;

/** A scan pattern's matcher (PathConfigFactory): file names starting with one of the given prefixes. */
public class PrefixFileMatcher implements FileMatcher {
    private final String[] values;

    public PrefixFileMatcher(String[] values) {
        this.values = values;
    }

    @Override
    public boolean matches(String name) {
        if (name == null) return false;
        for (String value : values) {
            if (value != null && name.startsWith(value)) return true;
        }
        return false;
    }
}
