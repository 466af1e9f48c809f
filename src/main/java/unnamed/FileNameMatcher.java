package unnamed;

/**
 * A {@link FileMatcher} of the files under one cache directory.
 */
public interface FileNameMatcher extends FileMatcher {
}
