package unnamed;

import java.util.regex.Pattern;

/** A scan pattern's matcher (PathConfigFactory): file names the whole regex matches. */
public class RegexFileMatcher implements FileMatcher {
    private final Pattern pattern;

    public RegexFileMatcher(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    @Override
    public boolean matches(String name) {
        return name != null && pattern.matcher(name).matches();
    }
}
