package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * TOO_LONG has ordinal 0 and INVALID ordinal 1; appending constants keeps these, while inserting
 * one shifts them.
 */
public enum ConversationRenameInputError {
  TOO_LONG,
  INVALID;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConversationRenameInputError> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
