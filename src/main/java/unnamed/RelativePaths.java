package unnamed;

import android.annotation.NonNull;
import java.nio.file.Path;
import java.nio.file.Paths;

import kotlin.text.StringsKt;

/**
 * Computes relative paths between two {@link Path}s.
 */
public final class RelativePaths {
  /**
   * Returns the path from right to left, both normalized first; for base "a" and target "a/b/c"
   * the result is "b/c".
   */
  public final @NonNull Path relativize(@NonNull Path left, @NonNull Path right) {
    left.getClass();
    right.getClass();
    Path from = right.normalize();
    Path to = left.normalize();
    Path relativized = from.relativize(to);

    // Each leading ".." of the base path must be matched by a ".." at the same position
    // of the target path, otherwise no relative path can be computed.
    for (int i = 0, count = Math.min(from.getNameCount(), to.getNameCount()); i < count; i++) {
      // Only the leading ".." run of the base is checked; the first other name ends the loop.
      if (!ObjectChecks.areEqual(from.getName(i), PARENT)) {
        break;
      }
      if (!ObjectChecks.areEqual(to.getName(i), PARENT)) {
        Preconditions2.fail("Unable to compute relative path");
        return null;
      }
    }
    // Unless the base is empty and differs from the target, use the relative path
    // without a trailing separator.
    if (to.equals(from) || !from.equals(EMPTY)) {
      String relpath = relativized.toString();
      if (StringsKt.endsWith(relpath, relativized.getFileSystem().getSeparator(), false)) {
        to = relativized
            .getFileSystem()
            .getPath(StringsKt.dropLast(relpath, relativized.getFileSystem().getSeparator().length()));
      } else {
        to = relativized;
      }
    }
    // With an empty base and a different target, the normalized target is returned as is, e.g.
    // "x/y".
    return to;
  }

  public static final @NonNull RelativePaths INSTANCE = new RelativePaths(0);

  public static final Path EMPTY = Paths.get("");

  public static final Path PARENT = Paths.get("..");

  public RelativePaths() {
  }

  public RelativePaths(int i) {
  }
}
