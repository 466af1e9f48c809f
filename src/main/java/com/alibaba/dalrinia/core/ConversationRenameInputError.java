package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * TOO_LONG has ordinal 0 and INVALID ordinal 1; appending constants keeps these, while inserting
 * one shifts them.
 */
public enum ConversationRenameInputError {
  TOO_LONG,
  INVALID;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 EnumEntries<ConversationRenameInputError> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
