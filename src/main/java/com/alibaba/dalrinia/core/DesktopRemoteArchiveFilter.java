package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum DesktopRemoteArchiveFilter {
  ACTIVE_ONLY,
  ARCHIVED_ONLY,
  ALL;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<DesktopRemoteArchiveFilter> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  /**
   * No state; all three constructors discard their argument, so the shared Companion instance is
   * interchangeable with any other.
   */
  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
