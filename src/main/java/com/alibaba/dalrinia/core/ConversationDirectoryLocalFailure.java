package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

public enum ConversationDirectoryLocalFailure {
  CORRUPT,
  UNSUPPORTED_VERSION,
  UNAVAILABLE,
  STALE,
  CONSUMER_OVERLOADED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConversationDirectoryLocalFailure> getEntries() {
    return $ENTRIES;
  }

  /**
   * Created once from values(), so getEntries() returns one shared list in declaration order, with
   * CORRUPT first.
   */
  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
