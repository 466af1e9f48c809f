/*
 * Names two conversation directory effect kinds as bare constants, with a cached entries list and
 * a companion holding nothing.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConversationDirectoryEffectKind {
  LEAVE_CURRENT_SESSION,
  DELETE_SETTLED;

  public static final @NonNull Companion Companion = new Companion(0);

  /**
   * Hands back the one list built at class load, so callers see LEAVE_CURRENT_SESSION then
   * DELETE_SETTLED and never get a fresh copy.
   */
  public static @NonNull EnumEntries<ConversationDirectoryEffectKind> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
