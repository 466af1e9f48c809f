/*
 * Names thirteen connector failure kinds as bare constants carrying no data, with the usual cached
 * entries list and a member-less companion object.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConnectorsFailureKind {
  CONFIGURATION_REQUIRED,
  OPEN_FAILED,
  DENIED,
  EXPIRED,
  WRONG_REGION,
  OFFLINE,
  TIMED_OUT,
  UNAUTHENTICATED,
  FORBIDDEN,
  RATE_LIMITED,
  NOT_FOUND,
  CONFLICT,
  SERVICE;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<ConnectorsFailureKind> getEntries() {
    return $ENTRIES;
  }

  /**
   * Ordinals run from 0 for CONFIGURATION_REQUIRED to 12 for SERVICE; inserting a constant
   * mid-list shifts every later ordinal and the order this list yields.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
