/*
 * Declares the three cookie SameSite values, STRICT, LAX and NONE, as plain constants with a
 * cached entries list and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CookieSameSite {
  STRICT,
  LAX,
  NONE;

  public static final @NonNull Companion Companion = new Companion(0);

  /**
   * Gives back one shared list, with STRICT at index 0, LAX at 1 and NONE at 2, never rebuilt
   * after class load.
   */
  public static @NonNull EnumEntries<CookieSameSite> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
