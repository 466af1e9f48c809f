package unnamed;

import com.alibaba.dalrinia.core.DesktopRemoteFilePreviewSource;

public final class SourceNameUtils {

  /** Returns the simple class name of the source followed by the given string. */
  public static String prefixWithSourceName(
      DesktopRemoteFilePreviewSource source, String base) {
    // Plain concatenation with no separator; a null source throws NullPointerException.
    return source.getClass().getSimpleName().concat(base);
  }
}
