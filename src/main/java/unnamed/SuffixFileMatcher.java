package unnamed;

/** A scan pattern's matcher (PathConfigFactory): file names ending with one of the given suffixes. */
public class SuffixFileMatcher implements FileMatcher {
    private final String[] values;

    public SuffixFileMatcher(String[] values) {
        this.values = values;
    }

    @Override
    public boolean matches(String name) {
        if (name == null) return false;
        for (String value : values) {
            if (value != null && name.endsWith(value)) return true;
        }
        return false;
    }
}
