package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum ConversationDirectorySaveState {
  DISABLED,
  UNSCOPED,
  PENDING,
  SAVED,
  FAILED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConversationDirectorySaveState> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  /**
   * The companion carries no state; the shared instance is built with an int argument that is
   * ignored.
   */
  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
