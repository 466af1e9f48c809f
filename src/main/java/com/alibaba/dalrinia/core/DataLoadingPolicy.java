/*
 * Lists three data loading policies, REMOTE_ONLY, LOCAL_THEN_REFRESH and
 * REMOTE_WITH_PUBLICATION_RECOVERY, as constants carrying no parameters.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum DataLoadingPolicy {
  REMOTE_ONLY,
  LOCAL_THEN_REFRESH,
  REMOTE_WITH_PUBLICATION_RECOVERY;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<DataLoadingPolicy> getEntries() {
    return $ENTRIES;
  }

  /**
   * Initialised after the three constants, so values() is complete and getEntries yields them in
   * declaration order, REMOTE_ONLY first.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
