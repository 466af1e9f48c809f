/*
 * Lists four connector detail setup states as plain constants with no fields or behaviour,
 * alongside a cached entries list and an empty companion holder.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConnectorsDetailSetup {
  READY,
  AUTHORIZATION_REQUIRED,
  AUTHORIZATION_FAILED,
  CONFIGURATION_REQUIRED;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<ConnectorsDetailSetup> getEntries() {
    return $ENTRIES;
  }

  /**
   * Filled once at class load, after the constants exist, so getEntries hands back one shared list
   * in declaration order, READY first.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
