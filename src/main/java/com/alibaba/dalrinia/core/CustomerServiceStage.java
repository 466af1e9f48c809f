/*
 * Enumerates six customer service stages as plain constants, from IDLE through REQUESTING, LOADING
 * and CONTENT to FAILED and CLOSED.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CustomerServiceStage {
  IDLE,
  REQUESTING,
  LOADING,
  CONTENT,
  FAILED,
  CLOSED;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<CustomerServiceStage> getEntries() {
    return $ENTRIES;
  }

  /**
   * Created once from values(); in this list ordinals run from 0 for IDLE to 5 for CLOSED.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
