package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Ordinals run from PENDING at 0 to CANCELLED at 4 in declaration order; inserting a constant
 * shifts every later ordinal.
 */
public enum DesktopRemoteArtifactAcquisitionPhase {
  PENDING,
  PREPARING,
  READY,
  FAILED,
  CANCELLED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<DesktopRemoteArtifactAcquisitionPhase> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
