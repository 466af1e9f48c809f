/*
 * Enumerates five sources for conversation directory content, NONE through MIXED, as plain
 * constants with cached entries and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConversationDirectoryContentSource {
  NONE,
  MEMORY,
  DISK,
  REMOTE,
  MIXED;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<ConversationDirectoryContentSource> getEntries() {
    return $ENTRIES;
  }

  /**
   * Initialised after all five constants, so values() is complete; the list keeps declaration
   * order, with NONE at index 0 and MIXED at 4.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
