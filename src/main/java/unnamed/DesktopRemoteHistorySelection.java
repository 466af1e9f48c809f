/*
 * Mutable holder pairing a desktop session with a remote history device and an optional read-only
 * reason. copy and copyWithDefaults create new selections, setters change this one in place, and
 * equals, hashCode and toString use all three fields. Each field also has a second getter with a
 * Value suffix.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteHistoryReadOnlyReason;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopRemoteHistorySelection {

  /**
   * Stateless companion created through its int constructor.
   */
  public static final @NonNull Companion Companion = new Companion(0);

  public @NonNull DesktopSession session;
  public @NonNull DesktopRemoteHistoryDevice device;
  /**
   * May be null; hashCode maps null to 0 and equals compares this field by reference.
   */
  public @Nullable DesktopRemoteHistoryReadOnlyReason readOnlyReason;

  public DesktopRemoteHistorySelection(@NonNull DesktopSession session, @NonNull DesktopRemoteHistoryDevice device, @Nullable DesktopRemoteHistoryReadOnlyReason readOnlyReason) {
    this.session = session;
    this.device = device;
    this.readOnlyReason = readOnlyReason;
  }

  /**
   * Mask bit 1 keeps selection.session, bit 2 selection.device and bit 4 selection.readOnlyReason,
   * while unset bits take the argument. For example, mask 6 keeps device and reason and uses the
   * new session. The final Object is ignored.
   */
  public static DesktopRemoteHistorySelection copyWithDefaults(DesktopRemoteHistorySelection selection, DesktopSession session, DesktopRemoteHistoryDevice device, DesktopRemoteHistoryReadOnlyReason readOnlyReason, int mask, Object unused) {
    if ((mask & 1) != 0) {
      session = selection.session;
    }

    if ((mask & 2) != 0) {
      device = selection.device;
    }

    if ((mask & 4) != 0) {
      readOnlyReason = selection.readOnlyReason;
    }

    return selection.copy(session, device, readOnlyReason);
  }

  public final @NonNull DesktopSession getSession() {
    return session;
  }

  public final @NonNull DesktopRemoteHistoryDevice getDevice() {
    return device;
  }

  public final @Nullable DesktopRemoteHistoryReadOnlyReason getReadOnlyReason() {
    return readOnlyReason;
  }

  public final @NonNull DesktopRemoteHistorySelection copy(@NonNull DesktopSession session, @NonNull DesktopRemoteHistoryDevice device, @Nullable DesktopRemoteHistoryReadOnlyReason readOnlyReason) {
    return new DesktopRemoteHistorySelection(session, device, readOnlyReason);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof DesktopRemoteHistorySelection)) {
      return false;
    } else {
      // session and device are compared with Intrinsics.areEqual, and readOnlyReason by reference,
      // so two null reasons match.
      if (!Intrinsics.areEqual(session, ((DesktopRemoteHistorySelection)other).session)) {
        return false;
      } else if (!Intrinsics.areEqual(device, ((DesktopRemoteHistorySelection)other).device)) {
        return false;
      } else {
        if (!(readOnlyReason == ((DesktopRemoteHistorySelection)other).readOnlyReason)) {
          return false;
        }

        return true;
      }
    }
  }

  public final @NonNull DesktopRemoteHistoryDevice getDeviceValue() {
    return device;
  }

  public final @Nullable DesktopRemoteHistoryReadOnlyReason getReadOnlyReasonValue() {
    return readOnlyReason;
  }

  public final @NonNull DesktopSession getSessionValue() {
    return session;
  }

  @Override
  public int hashCode() {
    // Computes (session hash * 31 + device hash) * 31 + reason hash, with 0 for a null reason;
    // e.g. hashes 1 and 2 with no reason give 33 * 31 = 1023.
    int result = session.hashCode();
    result = (result * 31 + device.hashCode()) * 31;
    DesktopRemoteHistoryReadOnlyReason reason = readOnlyReason;
    int reasonHash;
    if (reason != null) {
      reasonHash = reason.hashCode();
    } else {
      reasonHash = 0;
    }

    result += reasonHash;
    return result;
  }

  /**
   * Setters mutate in place, so the hash changes after any call.
   */
  public final void setDevice(@NonNull DesktopRemoteHistoryDevice device) {
    this.device = device;
  }

  public final void setReadOnlyReason(@Nullable DesktopRemoteHistoryReadOnlyReason readOnlyReason) {
    this.readOnlyReason = readOnlyReason;
  }

  public final void setSession(@NonNull DesktopSession session) {
    this.session = session;
  }

  @Override
  public @NonNull String toString() {
    return "DesktopRemoteHistorySelection(session=" + session + ", device=" + device + ", readOnlyReason=" + readOnlyReason + ")";
  }

  /**
   * Empty companion; each of its constructors does nothing.
   */
  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public Companion(int unused) {
    }
  }
}
