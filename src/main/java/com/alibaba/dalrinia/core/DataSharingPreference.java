package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * SHARED is ordinal 0 and PRIVATE ordinal 1; getEntries() lists them in that order.
 */
public enum DataSharingPreference {
  SHARED,
  PRIVATE;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<DataSharingPreference> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
