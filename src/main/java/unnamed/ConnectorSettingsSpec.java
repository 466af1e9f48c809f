/*
 * Immutable holder of a single enabled flag with copy, equality, hashing and a text form;
 * getEnabled and isEnabled return the same value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ConnectorSettingsSpec {
  public final boolean enabled;

  public ConnectorSettingsSpec(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Bit 1 of mask keeps spec.enabled instead of the argument. Other bits and the final Object are
   * ignored, and the result is always a new instance.
   */
  public static ConnectorSettingsSpec copyWithDefaults(ConnectorSettingsSpec spec, boolean enabled, int mask, Object unused) {
    if ((mask & 1) != 0) {
      enabled = spec.enabled;
    }

    return new ConnectorSettingsSpec(enabled);
  }

  public final boolean getEnabled() {
    return enabled;
  }

  public final @NonNull ConnectorSettingsSpec copy(boolean enabled) {
    return new ConnectorSettingsSpec(enabled);
  }

  public final boolean isEnabled() {
    return enabled;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else {
      if (other instanceof ConnectorSettingsSpec) {
        if (enabled == ((ConnectorSettingsSpec)other).enabled) {
          return true;
        }
      }

      return false;
    }
  }

  @Override
  public int hashCode() {
    return Boolean.hashCode(enabled);
  }

  @Override
  public @NonNull String toString() {
    return "ConnectorSettingsSpec(enabled=" + enabled + ")";
  }
}
