package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Thirteen constants whose declaration order gives ordinal() values 0 to 12; inserting one
 * renumbers everything after it.
 */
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

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConnectorsFailureKind> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
