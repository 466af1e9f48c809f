/*
 * Declares the two connector languages, ZH_CN and EN_US, as constants with a cached entries list
 * and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConnectorsLanguage {
  ZH_CN,
  EN_US;

  public static final @NonNull Companion Companion = new Companion(0);

  /**
   * Returns the same list object on each call, holding ZH_CN at index 0 and EN_US at index 1.
   */
  public static @NonNull EnumEntries<ConnectorsLanguage> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
