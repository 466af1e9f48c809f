package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum CustomerServiceWebEvent {
  LOADED,
  LOAD_FAILED,
  RENDERER_EXITED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<CustomerServiceWebEvent> getEntries() {
    return $ENTRIES;
  }

  /**
   * Built once at class initialization from values(), so repeated getEntries() calls return the
   * same list.
   */
  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
