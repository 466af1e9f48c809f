/*
 * Declares four connector detail statuses, from NOT_INSTALLED to ENABLED, as bare constants with a
 * cached entries list and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConnectorsDetailStatus {
  NOT_INSTALLED,
  DISABLED,
  NOT_CONNECTED,
  ENABLED;

  /**
   * Built through the int constructor, whose argument is ignored; Companion declares no members,
   * so this field only holds an instance.
   */
  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<ConnectorsDetailStatus> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
