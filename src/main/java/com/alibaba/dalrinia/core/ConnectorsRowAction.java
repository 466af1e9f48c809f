package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Declaration order fixes ordinal() values 0 to 2 and the iteration order of getEntries().
 */
public enum ConnectorsRowAction {
  INSTALL,
  ENABLE,
  DISABLE;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConnectorsRowAction> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
