/*
 * Mutable value holder for the outcome of sending a chat prompt: a session id, a turn id, a
 * ChatPromptOutcome and an error code, all required to be non-null. The constructor, copy and
 * every setter reject null with getClass(), which throws NullPointerException. equals and hashCode
 * cover all four fields, and the setters can change those fields later. copy$default builds a copy
 * in which a bit mask chooses which fields keep their current values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatPromptOutcome;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatSendResultAnalytics {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public String sessionId;
    @NonNull
    public String turnId;
    @NonNull
    public ChatPromptOutcome result;
    @NonNull
    public String errorCode;

    /**
     * Every argument is checked before any field is assigned, so a null never leaves a partly
     * built object.
     */
    public ChatSendResultAnalytics(@NonNull String sessionId, @NonNull String turnId, @NonNull ChatPromptOutcome result, @NonNull String errorCode) {
        sessionId.getClass();
        turnId.getClass();
        result.getClass();
        errorCode.getClass();
        this.sessionId = sessionId;
        this.turnId = turnId;
        this.result = result;
        this.errorCode = errorCode;
    }

    // Each set bit in mask keeps the current value of the matching field
    public static ChatSendResultAnalytics copy$default(ChatSendResultAnalytics session, String sessionId, String turnId, ChatPromptOutcome resultCode, String errorCode, int mask, Object unused) {
        // Example: mask 6 sets bits 2 and 4, so turnId and result come from session while the
        // passed sessionId and errorCode are used; the trailing Object argument is not read.
        if ((mask & 1) != 0) {
            sessionId = session.getSessionId();
        }
        if ((mask & 2) != 0) {
            turnId = session.getTurnId();
        }
        if ((mask & 4) != 0) {
            resultCode = session.getResult();
        }
        if ((mask & 8) != 0) {
            errorCode = session.getErrorCode();
        }
        // copy runs the null checks again, so a null passed for a field whose bit is clear still
        // throws.
        return session.copy(sessionId, turnId, resultCode, errorCode);
    }

    @NonNull
    public final String getSessionId() {
        return this.sessionId;
    }

    @NonNull
    public final String getTurnId() {
        return this.turnId;
    }

    @NonNull
    public final ChatPromptOutcome getResult() {
        return this.result;
    }

    @NonNull
    public final String getErrorCode() {
        return this.errorCode;
    }

    @NonNull
    public final ChatSendResultAnalytics copy(@NonNull String sessionId, @NonNull String turnId, @NonNull ChatPromptOutcome result, @NonNull String errorCodeCategory) {
        sessionId.getClass();
        turnId.getClass();
        result.getClass();
        errorCodeCategory.getClass();
        return new ChatSendResultAnalytics(sessionId, turnId, result, errorCodeCategory);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatSendResultAnalytics)) {
            return false;
        }
        ChatSendResultAnalytics chatSendResultAnalytics = (ChatSendResultAnalytics) obj;
        // sessionId, turnId and errorCode are compared through EqualityChecks.areEqual, while
        // result is compared by reference with != below.
        if (!EqualityChecks.areEqual(this.sessionId, chatSendResultAnalytics.sessionId)) {
            return false;
        }
        if (!EqualityChecks.areEqual(this.turnId, chatSendResultAnalytics.turnId)) {
            return false;
        }
        if (this.result != chatSendResultAnalytics.result) {
            return false;
        }
        return EqualityChecks.areEqual(this.errorCode, chatSendResultAnalytics.errorCode);
    }

    /**
     * The Raw getters return the same fields as the plain getters above.
     */
    @NonNull
    public final String getErrorCodeRaw() {
        return this.errorCode;
    }

    @NonNull
    public final ChatPromptOutcome getResultRaw() {
        return this.result;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31: sessionId first, then turnId through
        // HashCombiner.combine, then result and errorCode; all four are non-null, so no null
        // branch is needed.
        int hash = this.sessionId.hashCode() * 31;
        int turnIdHash = HashCombiner.combine(this.turnId, hash, 31);
        return ((this.result.hashCode() + turnIdHash) * 31) + this.errorCode.hashCode();
    }

    @NonNull
    public final String getSessionIdRaw() {
        return this.sessionId;
    }

    @NonNull
    public final String getTurnIdRaw() {
        return this.turnId;
    }

    public final void setErrorCode(@NonNull String errorCode) {
        errorCode.getClass();
        this.errorCode = errorCode;
    }

    public final void setResult(@NonNull ChatPromptOutcome chatPromptOutcome) {
        chatPromptOutcome.getClass();
        this.result = chatPromptOutcome;
    }

    public final void setSessionId(@NonNull String sessionId) {
        sessionId.getClass();
        this.sessionId = sessionId;
    }

    public final void setTurnId(@NonNull String turnId) {
        turnId.getClass();
        this.turnId = turnId;
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder("ChatSendResultAnalytics(sessionId=");
        builder.append(this.sessionId);
        builder.append(", turnId=");
        builder.append(this.turnId);
        builder.append(", result=");
        builder.append(this.result);
        builder.append(", errorCode=");
        // StringAppender.appendStringAndChar receives errorCode and ')' to finish the text.
        return StringAppender.appendStringAndChar(builder, this.errorCode, ')');
    }

    /**
     * Companion has no members besides its three constructors, each with an empty body.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
