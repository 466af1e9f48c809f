package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum ConnectorsLanguage {
  ZH_CN,
  EN_US;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConnectorsLanguage> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  /**
   * The companion holds no state; every constructor ignores its argument, so any instance behaves
   * identically.
   */
  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
