package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConnectorsTab {
  MARKET,
  ENTERPRISE,
  INSTALLED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 EnumEntries<ConnectorsTab> getEntries() {
    return $ENTRIES;
  }

  /**
   * Initialized from values() once per class load, so the entries match declaration order.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
