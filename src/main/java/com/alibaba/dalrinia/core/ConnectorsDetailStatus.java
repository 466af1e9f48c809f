package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum ConnectorsDetailStatus {
  NOT_INSTALLED,
  DISABLED,
  NOT_CONNECTED,
  ENABLED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConnectorsDetailStatus> getEntries() {
    return $ENTRIES;
  }

  /**
   * Built once from values() at class initialization, so getEntries() hands back the same instance
   * on every call.
   */
  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
