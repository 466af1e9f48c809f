/*
 * Declares the two data sharing preferences, SHARED and PRIVATE, as plain constants with a cached
 * entries list and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum DataSharingPreference {
  SHARED,
  PRIVATE;

  public static final @NonNull Companion Companion = new Companion(0);

  /**
   * Returns the one list built at class load, with SHARED at index 0 and PRIVATE at 1.
   */
  public static @NonNull EnumEntries<DataSharingPreference> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
