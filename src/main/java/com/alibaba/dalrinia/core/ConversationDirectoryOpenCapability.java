/*
 * Names two conversation directory open capabilities, LIVE and HISTORY_ONLY, as bare constants
 * with a cached entries list and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConversationDirectoryOpenCapability {
  LIVE,
  HISTORY_ONLY;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<ConversationDirectoryOpenCapability> getEntries() {
    return $ENTRIES;
  }

  /**
   * Filled at class load after both constants exist; LIVE has ordinal 0 and HISTORY_ONLY ordinal
   * 1.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
