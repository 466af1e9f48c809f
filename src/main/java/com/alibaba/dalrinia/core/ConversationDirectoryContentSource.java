package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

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

  public static @bn8 EnumEntries<ConversationDirectoryContentSource> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
