package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Declaration order sets each ordinal() and the order of values() and getEntries(); reordering
 * shifts every later constant.
 */
public enum ConnectorsDetailSetup {
  READY,
  AUTHORIZATION_REQUIRED,
  AUTHORIZATION_FAILED,
  CONFIGURATION_REQUIRED;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<ConnectorsDetailSetup> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
