package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Five constants with ordinals 0 to 4: NONE is ordinal 0 and MIXED is ordinal 4.
 */
public enum ConversationDirectoryContentSource {
  NONE,
  MEMORY,
  DISK,
  REMOTE,
  MIXED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConversationDirectoryContentSource> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
