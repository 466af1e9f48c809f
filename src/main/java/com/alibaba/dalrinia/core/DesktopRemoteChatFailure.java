/*
 * Enumerates twelve desktop remote chat failures, from INVALID_INPUT to PROTOCOL, as bare
 * constants with a cached entries list and a companion holding nothing.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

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

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<DesktopRemoteChatFailure> getEntries() {
    return $ENTRIES;
  }

  /**
   * Filled from values() at class load; PROTOCOL is last at ordinal 11, and reordering any
   * constant changes both ordinal() and the order getEntries returns.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
