/*
 * Declares four conversation directory presentation statuses, NORMAL, RUNNING, AWAITING_INPUT and
 * FAILED, as plain constants with cached entries.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConversationDirectoryPresentationStatus {
  NORMAL,
  RUNNING,
  AWAITING_INPUT,
  FAILED;

  public static final @NonNull Companion Companion = new Companion(0);

  /**
   * Returns the single list created from values() at class load, ordered as declared, with NORMAL
   * first and FAILED last at index 3.
   */
  public static @NonNull EnumEntries<ConversationDirectoryPresentationStatus> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
