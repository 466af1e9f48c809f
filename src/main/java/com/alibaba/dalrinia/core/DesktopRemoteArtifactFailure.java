/*
 * Enumerates twenty-six desktop remote artifact failures as data-free constants, covering path,
 * authentication, expiry, integrity, network and transfer problems, with a cached entries list and
 * an empty companion.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum DesktopRemoteArtifactFailure {
  INVALID_PATH,
  UNSUPPORTED_RESOURCE,
  UNAUTHENTICATED,
  UNAVAILABLE,
  CANCELLED,
  WINDOW_EXPIRED,
  FILE_CHANGED,
  PLAN_EXPIRED,
  RESULT_UNCONFIRMED,
  IDEMPOTENCY_CONFLICT,
  OBJECT_EXPIRED,
  URL_EXPIRED,
  NOT_FOUND,
  PERMISSION_DENIED,
  TOO_LARGE,
  INTEGRITY_MISMATCH,
  INVALID_CONTENT,
  NETWORK,
  TIMED_OUT,
  UNKNOWN,
  INVALID_REQUEST,
  SESSION_BUSY,
  TRANSFER_CANCELLED,
  TRANSFER_EXPIRED,
  UNSUPPORTED_OPERATION,
  TRANSFER_FAILED;

  public static final @NonNull Companion Companion = new Companion(0);

  public static @NonNull EnumEntries<DesktopRemoteArtifactFailure> getEntries() {
    return $ENTRIES;
  }

  /**
   * UNKNOWN sits at ordinal 19 with six constants after it, from INVALID_REQUEST to
   * TRANSFER_FAILED at 25; appending new failures keeps every existing ordinal and list position
   * unchanged.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }
}
