/*
 * Lists five desktop remote artifact acquisition phases, PENDING, PREPARING, READY, FAILED and
 * CANCELLED, as constants with no fields.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum DesktopRemoteArtifactAcquisitionPhase {
  PENDING,
  PREPARING,
  READY,
  FAILED,
  CANCELLED;

  /**
   * Instantiated through the int constructor, whose argument is dropped; the companion declares no
   * members, so the field carries an instance and nothing more.
   */
  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<DesktopRemoteArtifactAcquisitionPhase> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
