/*
 * Names three desktop remote archive filters, ACTIVE_ONLY, ARCHIVED_ONLY and ALL, as bare
 * constants with cached entries and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum DesktopRemoteArchiveFilter {
  ACTIVE_ONLY,
  ARCHIVED_ONLY,
  ALL;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<DesktopRemoteArchiveFilter> getEntries() {
    return $ENTRIES;
  }

  /**
   * Built once from values(); ALL is the last entry at ordinal 2, so inserting a filter before it
   * would renumber it.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
