package unnamed;

import cn.dalrinia.mobile.android.biz.artifacts.contract.ArtifactDirectoryAvailability;

public final class ArtifactDirectoryDefaults {

  /**
   * Always returns ENABLED, whatever the caller or state.
   */
  public static final @NotNull3 ArtifactDirectoryAvailability getDefaultAvailability() {
    return ArtifactDirectoryAvailability.ENABLED;
  }
}
