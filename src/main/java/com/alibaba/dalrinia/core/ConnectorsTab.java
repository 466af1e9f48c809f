package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum ConnectorsTab {
  MARKET,
  ENTERPRISE,
  INSTALLED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConnectorsTab> getEntries() {
    return $ENTRIES;
  }

  /**
   * Initialized from values() once per class load, so the entries match declaration order.
   */
  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
