/*
 * Declares five local conversation directory failures, CORRUPT through CONSUMER_OVERLOADED, as
 * plain constants with cached entries and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConversationDirectoryLocalFailure {
  CORRUPT,
  UNSUPPORTED_VERSION,
  UNAVAILABLE,
  STALE,
  CONSUMER_OVERLOADED;

  /**
   * Instantiated with the int constructor, whose argument is discarded; the companion class has no
   * members, so this field exposes no behaviour.
   */
  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<ConversationDirectoryLocalFailure> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
