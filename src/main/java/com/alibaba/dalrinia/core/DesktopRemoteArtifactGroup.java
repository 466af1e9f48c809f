package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * PRESENTED is ordinal 0 and CHANGED ordinal 1; getEntries() returns them in that order.
 */
public enum DesktopRemoteArtifactGroup {
  PRESENTED,
  CHANGED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<DesktopRemoteArtifactGroup> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
