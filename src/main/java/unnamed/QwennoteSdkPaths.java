package unnamed;

import java.io.File;

public final class QwennoteSdkPaths {
  @NonNull3
  public static final QwennoteSdkPaths INSTANCE = new QwennoteSdkPaths(0);

  @NonNull3
  public static final String DIR_NAME = "qwennote_sdk";

  @NonNull3
  public static final String EXTRA_DIR_PATH = "extra/qwennote_sdk";

  public QwennoteSdkPaths() {
  }

  @NonNull3
  public final File resolveExtraDir(@NonNull3 File fileRootDir) {
    return new File(fileRootDir, "extra/qwennote_sdk");
  }

  public QwennoteSdkPaths(int unused) {
  }
}
