/*
 * Maps a manifest declaration flag and a runtime grant flag to one of three settings permission
 * statuses.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.settings.SettingsAnalyticsPermissionStatus;

public final class AnalyticsPermissionStatuses {

  @NonNull
  public static SettingsAnalyticsPermissionStatus resolvePermissionStatus(
      boolean manifestDeclared, boolean granted) {
    // The manifest check comes first, so an undeclared permission reports UNAVAILABLE even when
    // granted is true.
    if (!manifestDeclared) {
      return SettingsAnalyticsPermissionStatus.UNAVAILABLE;
    } else if (granted) {
      return SettingsAnalyticsPermissionStatus.GRANTED;
    } else {
      return SettingsAnalyticsPermissionStatus.NOT_GRANTED;
    }
  }
}
