package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.bn8;
import unnamed.hz3;
import unnamed.jr2;

/**
 * The constants follow the three SameSite cookie attribute values Strict, Lax and None, in that
 * order.
 */
public enum CookieSameSite {
  STRICT,
  LAX,
  NONE;

  public static final @bn8 Companion Companion = new Companion(0);

  public static @bn8 hz3<CookieSameSite> getEntries() {
    return $ENTRIES;
  }

  private static final hz3 $ENTRIES = EnumEntriesKt.b(values());

  public static final class Companion {
    public Companion() {}

    public Companion(jr2 marker) {}

    public Companion(int i) {}
  }
}
