package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Only two constants: ordinal() is 0 for LEAVE_CURRENT_SESSION and 1 for DELETE_SETTLED.
 */
public enum ConversationDirectoryEffectKind {
  LEAVE_CURRENT_SESSION,
  DELETE_SETTLED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConversationDirectoryEffectKind> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
