/*
 * Lists eight desktop remote artifact transfer phases as plain constants, from STARTING through
 * UPLOADING and COMPLETING to SUCCEEDED, FAILED, CANCELLED and EXPIRED.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum DesktopRemoteArtifactTransferPhase {
  STARTING,
  PREPARING,
  UPLOADING,
  COMPLETING,
  SUCCEEDED,
  FAILED,
  CANCELLED,
  EXPIRED;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<DesktopRemoteArtifactTransferPhase> getEntries() {
    return $ENTRIES;
  }

  /**
   * Built once after all eight constants; the last four occupy ordinals 4 to 7, so adding a phase
   * before them shifts each of those ordinals.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
