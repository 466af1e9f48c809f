/*
 * Holds one value and reports whether an update changed it, using a null-safe equals comparison.
 * Calling update with an equal value returns false and keeps the held reference.
 */
package com.obtaren.qwnote.saas.recordui;

import kotlin.jvm.internal.Intrinsics;

public final class RealtimeTranslationListContentState<T> {
  private T value;

  public RealtimeTranslationListContentState(T value) {
    this.value = value;
  }

  public final T getValue() {
    return value;
  }

  public final boolean update(T newValue) {
    if (Intrinsics.areEqual(value, newValue)) {
      return false;
    }
    value = newValue;
    return true;
  }
}
