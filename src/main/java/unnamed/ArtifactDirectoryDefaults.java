/*
 * Supplies the default directory availability, which is always ENABLED.
 */
package unnamed;

import cn.dalrinia.mobile.android.biz.artifacts.contract.ArtifactDirectoryAvailability;
import org.jetbrains.annotations.NotNull;

public final class ArtifactDirectoryDefaults {

  public static final @NotNull ArtifactDirectoryAvailability getDefaultAvailability() {
    return ArtifactDirectoryAvailability.ENABLED;
  }
}
