/*
 * Names the two conversation rename input errors, TOO_LONG and INVALID, as bare constants with a
 * cached entries list.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConversationRenameInputError {
  TOO_LONG,
  INVALID;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<ConversationRenameInputError> getEntries() {
    return $ENTRIES;
  }

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  /**
   * Empty holder with no fields or methods; each of its three constructors ignores its argument,
   * and the static field uses the int form.
   */
  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
