/*
 * Lists three row actions, install, enable and disable, as plain constants with a cached entries
 * list and an empty companion holder.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConnectorsRowAction {
  INSTALL,
  ENABLE,
  DISABLE;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<ConnectorsRowAction> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  /**
   * Holds no state or methods; its three constructors ignore their arguments, and the static field
   * above uses the int one.
   */
  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
