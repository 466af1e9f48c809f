package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Twelve constants, from INVALID_INPUT at ordinal 0 through PROTOCOL at ordinal 11; inserting one
 * mid-list renumbers every constant after it.
 */
public enum DesktopRemoteChatFailure {
  INVALID_INPUT,
  UNAUTHENTICATED,
  CLOSED,
  UNAVAILABLE,
  HISTORY_UNAVAILABLE,
  EVENT_STREAM_CHANGED,
  RUNTIME_NOT_READY,
  SESSION_BUSY,
  SESSION_ARCHIVED,
  IDEMPOTENCY_CONFLICT,
  REJECTED,
  PROTOCOL;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<DesktopRemoteChatFailure> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
