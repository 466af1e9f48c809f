/*
 * Lists five conversation directory failures as data-free constants: list, delete, pin and rename
 * being unavailable, plus an unauthenticated case.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConversationDirectoryFailure {
  LIST_UNAVAILABLE,
  DELETE_UNAVAILABLE,
  PIN_UNAVAILABLE,
  RENAME_UNAVAILABLE,
  UNAUTHENTICATED;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<ConversationDirectoryFailure> getEntries() {
    return $ENTRIES;
  }

  /**
   * Built once from values(); reordering constants changes both ordinal() results and the order
   * getEntries returns, while appending after UNAUTHENTICATED keeps existing ordinals unchanged.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
