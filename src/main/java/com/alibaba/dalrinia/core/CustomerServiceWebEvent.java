/*
 * Names three customer service web events, LOADED, LOAD_FAILED and RENDERER_EXITED, as bare
 * constants with cached entries and an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CustomerServiceWebEvent {
  LOADED,
  LOAD_FAILED,
  RENDERER_EXITED;

  /**
   * Built with the int constructor, which ignores its argument; Companion has no members, so
   * nothing is reachable through it.
   */
  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<CustomerServiceWebEvent> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
