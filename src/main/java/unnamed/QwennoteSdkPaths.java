/*
 * Holds the SDK directory names and builds the extra directory under a given root as a File
 * without touching the file system. INSTANCE is built through the int constructor, which ignores
 * its argument.
 */
package unnamed;

import android.annotation.NonNull;
import java.io.File;

public final class QwennoteSdkPaths {
  @NonNull
  public static final QwennoteSdkPaths INSTANCE = new QwennoteSdkPaths(0);

  @NonNull
  public static final String DIR_NAME = "qwennote_sdk";

  @NonNull
  public static final String EXTRA_DIR_PATH = "extra/qwennote_sdk";

  public QwennoteSdkPaths() {
  }

  @NonNull
  public final File resolveExtraDir(@NonNull File fileRootDir) {
    return new File(fileRootDir, "extra/qwennote_sdk");
  }

  public QwennoteSdkPaths(int unused) {
  }
}
