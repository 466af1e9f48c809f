package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Objects;
import java.util.regex.Pattern;

@NonNullByDefault5
@InternalMarker
@ClassMarkerC
public final class RegexFilenameFilter implements FilenameFilter {
  public final Pattern pattern;

  /**
   * Creates a new instance which filters files against the given regex
   * <code>pattern</code>. The whole file name is matched against the regex
   * <code>pattern</code>.
   * 
   * @param pattern
   *          The regex pattern which is used to filter file names.
   */
  public RegexFilenameFilter(String pattern) {
    // An invalid regex throws PatternSyntaxException here.
    this(Pattern.compile(pattern));
  }

  /**
   * Creates a new instance which filters files against the given regex
   * <code>pattern</code>. The whole file name is matched against the regex
   * <code>pattern</code>.
   * 
   * @param pattern
   *          The regex pattern which is used to filter file names.
   */
  public RegexFilenameFilter(Pattern pattern) {
    // A null pattern fails at construction rather than on first use.
    this.pattern = Objects.requireNonNull(pattern);
  }

  @Override
  public boolean accept(File dir, String name) {
    // matches() needs the whole name to match, so "a.txt" passes ".*\\.txt" but not "txt". dir is
    // ignored.
    return pattern.matcher(name).matches();
  }
}
