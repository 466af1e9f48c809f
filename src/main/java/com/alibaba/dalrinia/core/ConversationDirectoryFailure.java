package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Declaration order defines ordinal() and the getEntries() order; adding a constant anywhere but
 * the end renumbers the rest.
 */
public enum ConversationDirectoryFailure {
  LIST_UNAVAILABLE,
  DELETE_UNAVAILABLE,
  PIN_UNAVAILABLE,
  RENAME_UNAVAILABLE,
  UNAUTHENTICATED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConversationDirectoryFailure> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
