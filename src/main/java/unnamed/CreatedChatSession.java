/*
 * Mutable pair of session id and client turn id with value semantics. equals and hashCode both use
 * the two strings, toString prints both, and copy builds a fresh instance from the given values.
 * getSessionKey and getTurnIdValue return the same fields as getSessionId and getClientTurnId. The
 * Companion holds no state, and each of its constructors ignores its argument.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Identifiers of a created chat session. */
public final class CreatedChatSession {
  @NotNull public static final Companion Companion = new Companion(0);
  @NotNull public String sessionId;
  @NotNull public String clientTurnId;

  public CreatedChatSession(@NotNull String sessionId, @NotNull String clientTurnId) {
    this.sessionId = sessionId;
    this.clientTurnId = clientTurnId;
  }

  @NotNull
  public final String getSessionId() {
    return sessionId;
  }

  @NotNull
  public final String getClientTurnId() {
    return clientTurnId;
  }

  @NotNull
  public final String getSessionKey() {
    return sessionId;
  }

  @NotNull
  public final String getTurnIdValue() {
    return clientTurnId;
  }

  /**
   * The setters change fields that hashCode reads, so changing one while the instance sits in a
   * hash-based set or map changes its hash after it was stored.
   */
  public final void setSessionId(@NotNull String sessionId) {
    this.sessionId = sessionId;
  }

  public final void setClientTurnId(@NotNull String clientTurnId) {
    this.clientTurnId = clientTurnId;
  }

  @NotNull
  public final CreatedChatSession copy(@NotNull String sessionId, @NotNull String clientTurnId) {
    return new CreatedChatSession(sessionId, clientTurnId);
  }

  /** Copies the session, keeping the current value for each bit set in {@code mask}. */
  public static CreatedChatSession copy$default(CreatedChatSession session, String sessionId, String clientTurnId,
      int mask, Object unused) {
    // Example: mask 1 with ("s2", "t2") keeps the current sessionId and takes "t2", mask 3 returns
    // an equal copy, and mask 0 takes both arguments.
    return session.copy((mask & 1) != 0 ? session.sessionId : sessionId,
        (mask & 2) != 0 ? session.clientTurnId : clientTurnId);
  }

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {}

    public Companion(int i) {}
  }

  @Override
  @NotNull
  public String toString() {
    return "CreatedChatSession(sessionId=" + sessionId + ", clientTurnId=" + clientTurnId + ')';
  }

  @Override
  public int hashCode() {
    // hashCode is called on the fields directly, so they must not be null here; equals instead
    // compares through Intrinsics.areEqual.
    int result = sessionId.hashCode();
    result = 31 * result + clientTurnId.hashCode();
    return result;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CreatedChatSession)) {
      return false;
    }
    CreatedChatSession that = (CreatedChatSession) other;
    if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.clientTurnId, that.clientTurnId)) {
      return false;
    }
    return true;
  }
}
