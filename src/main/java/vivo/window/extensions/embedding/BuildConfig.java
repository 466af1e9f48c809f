package vivo.window.extensions.embedding;

public final class BuildConfig {
  public static final boolean DEBUG_MODE = true;

  public static final String PACKAGE_NAME = "vivo.window.extensions.embedding";

  public static final String BUILD_TYPE = "debug";
}
