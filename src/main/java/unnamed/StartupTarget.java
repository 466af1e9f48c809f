/*
 * Immutable pair of an optional session id and a generation number, with copy, equality, hashing
 * and a text form. getGeneration and getSessionKey return the same fields as getIdentityGeneration
 * and getSessionId.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StartupTarget {
  @Nullable
  public final String sessionId;
  public final long identityGeneration;

  public StartupTarget(@Nullable String sessionId, long identityGeneration) {
    this.sessionId = sessionId;
    this.identityGeneration = identityGeneration;
  }

  /**
   * Bit 1 of mask keeps target.sessionId and bit 2 keeps target.identityGeneration; e.g. mask 2
   * with a new id keeps the old generation. The final Object is ignored.
   */
  public static StartupTarget copyWithDefaults(StartupTarget target, String sessionId, long identityGeneration, int mask, Object unused) {
    if ((mask & 1) != 0) {
      sessionId = target.sessionId;
    }

    if ((mask & 2) != 0) {
      identityGeneration = target.identityGeneration;
    }

    return new StartupTarget(sessionId, identityGeneration);
  }

  @Nullable
  public final String getSessionId() {
    return sessionId;
  }

  public final long getIdentityGeneration() {
    return identityGeneration;
  }

  @NonNull
  public final StartupTarget copy(@Nullable String sessionId, long identityGeneration) {
    return new StartupTarget(sessionId, identityGeneration);
  }

  public final long getGeneration() {
    return identityGeneration;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof StartupTarget)) {
      return false;
    }
    StartupTarget that = (StartupTarget) other;
    // Two null session ids count as equal.
    if (!Intrinsics.areEqual(sessionId, that.sessionId)) {
      return false;
    }
    return identityGeneration == that.identityGeneration;
  }

  @Nullable
  public final String getSessionKey() {
    return sessionId;
  }

  @Override
  public int hashCode() {
    // A null id contributes 0, so a null id with generation 5 hashes to 0 * 31 + Long.hashCode(5)
    // = 5.
    String id = sessionId;
    int result;
    if (id != null) {
      result = id.hashCode();
    } else {
      result = 0;
    }

    result = result * 31 + Long.hashCode(identityGeneration);
    return result;
  }

  @Override
  public @NonNull String toString() {
    return "StartupTarget(sessionId=" + sessionId + ", identityGeneration=" + identityGeneration + ")";
  }

  /**
   * The marker is ignored; this forwards to the main constructor.
   */
  public StartupTarget(String sessionId, long identityGeneration, DefaultConstructorMarker marker) {
    this(sessionId, identityGeneration);
  }
}
