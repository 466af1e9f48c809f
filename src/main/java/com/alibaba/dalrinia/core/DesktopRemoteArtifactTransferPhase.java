package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Eight phases, from STARTING at ordinal 0 through EXPIRED at ordinal 7; declaration order is also
 * the order getEntries() yields.
 */
public enum DesktopRemoteArtifactTransferPhase {
  STARTING,
  PREPARING,
  UPLOADING,
  COMPLETING,
  SUCCEEDED,
  FAILED,
  CANCELLED,
  EXPIRED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<DesktopRemoteArtifactTransferPhase> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
