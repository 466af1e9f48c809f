/*
 * Declares three connector tabs, MARKET, ENTERPRISE and INSTALLED, as bare constants with a cached
 * entries list and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConnectorsTab {
  MARKET,
  ENTERPRISE,
  INSTALLED;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<ConnectorsTab> getEntries() {
    return $ENTRIES;
  }

  /**
   * Created from values() once, so every getEntries call shares one list ordered MARKET,
   * ENTERPRISE, INSTALLED.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
