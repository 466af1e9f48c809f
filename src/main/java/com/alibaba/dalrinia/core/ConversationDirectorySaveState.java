/*
 * Lists five conversation directory save states, DISABLED through FAILED, as constants with no
 * fields, plus cached entries and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConversationDirectorySaveState {
  DISABLED,
  UNSCOPED,
  PENDING,
  SAVED,
  FAILED;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<ConversationDirectorySaveState> getEntries() {
    return $ENTRIES;
  }

  /**
   * Built once after the constants, so FAILED sits at index 4; adding a state anywhere but the end
   * renumbers the states after it.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
