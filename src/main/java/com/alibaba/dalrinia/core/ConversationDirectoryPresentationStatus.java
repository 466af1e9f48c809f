package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Ordinals follow declaration order, from NORMAL at 0 through FAILED at 3, and getEntries()
 * iterates in that order.
 */
public enum ConversationDirectoryPresentationStatus {
  NORMAL,
  RUNNING,
  AWAITING_INPUT,
  FAILED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConversationDirectoryPresentationStatus> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
