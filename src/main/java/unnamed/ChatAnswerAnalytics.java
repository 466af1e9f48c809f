/*
 * Holds one chat answer's analytics record: session and turn ids, outcome, total time in
 * milliseconds, model id, an artifact flag and an error code. Instances can be changed through
 * setters but compare by value over all seven fields. equals, hashCode, toString and both copy
 * helpers walk the fields in constructor order. copy always builds a new instance from its
 * arguments, and copyWithDefaults first chooses each argument, field by field, from either the
 * caller or the source instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatAnswerOutcome;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatAnswerAnalytics {
    /**
     * DEFAULT holds a Sentinel built through its int constructor, and the Sentinel constructors
     * shown do nothing with their arguments.
     */
    @NonNull
    public static final Sentinel DEFAULT = new Sentinel(0);
    @NonNull
    public String sessionId;
    @NonNull
    public String turnId;
    @NonNull
    public ChatAnswerOutcome result;
    /**
     * totalMs is a raw long, and nothing in this class checks its range.
     */
    public long totalMs;
    @NonNull
    public String modelId;
    public boolean hasArtifact;
    @NonNull
    public String errorCode;

    public ChatAnswerAnalytics(String sessionId, String turnId, ChatAnswerOutcome result,
                              long totalMs, String modelId, boolean hasArtifact, String errorCode) {
        this.sessionId = sessionId;
        this.turnId = turnId;
        this.result = result;
        this.totalMs = totalMs;
        this.modelId = modelId;
        this.hasArtifact = hasArtifact;
        this.errorCode = errorCode;
    }

    // Arguments whose bit is set in mask are replaced by the source instance's values.
    public static ChatAnswerAnalytics copyWithDefaults(ChatAnswerAnalytics analytics, String sessionId, String turnId,
                                                        ChatAnswerOutcome result, long totalMs, String modelId,
                                                        boolean hasArtifact, String errorCode, int mask, Object marker) {
        // Bit value 2^(n-1) selects the n-th field, from 1 for sessionId up to 64 for errorCode.
        // For mask 5 (1|4) the result keeps the source's sessionId and result and takes the
        // caller's values for the other five fields; marker is never read.
        return analytics.copy(
                (mask & 1) != 0 ? analytics.sessionId : sessionId,
                (mask & 2) != 0 ? analytics.turnId : turnId,
                (mask & 4) != 0 ? analytics.result : result,
                (mask & 8) != 0 ? analytics.totalMs : totalMs,
                (mask & 16) != 0 ? analytics.modelId : modelId,
                (mask & 32) != 0 ? analytics.hasArtifact : hasArtifact,
                (mask & 64) != 0 ? analytics.errorCode : errorCode);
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
    public final ChatAnswerOutcome getResult() {
        return this.result;
    }

    public final long getTotalMs() {
        return this.totalMs;
    }

    @NonNull
    public final String getModelId() {
        return this.modelId;
    }

    public final boolean getHasArtifact() {
        return this.hasArtifact;
    }

    @NonNull
    public final String getErrorCode() {
        return this.errorCode;
    }

    @NonNull
    public final ChatAnswerAnalytics copy(@NonNull String sessionId, @NonNull String turnId,
                                          @NonNull ChatAnswerOutcome result, long totalMs,
                                          @NonNull String modelId, boolean hasArtifact,
                                          @NonNull String errorCode) {
        // The new instance holds the references passed in, and the instance this is called on is
        // left unchanged.
        return new ChatAnswerAnalytics(sessionId, turnId, result, totalMs, modelId, hasArtifact, errorCode);
    }

    /**
     * The *Value and *Flag getters return the same fields as the matching get* methods, so the two
     * sets are interchangeable.
     */
    @NonNull
    public final String getErrorCodeValue() {
        return this.errorCode;
    }

    @NonNull
    public final ChatAnswerOutcome getResultValue() {
        return this.result;
    }

    public final boolean getHasArtifactFlag() {
        return this.hasArtifact;
    }

    @NonNull
    public final String getModelIdValue() {
        return this.modelId;
    }

    @NonNull
    public final String getSessionIdValue() {
        return this.sessionId;
    }

    public final long getTotalMsValue() {
        return this.totalMs;
    }

    @NonNull
    public final String getTurnIdValue() {
        return this.turnId;
    }

    /**
     * Setters change fields that equals and hashCode read, so mutating an instance while it is a
     * HashMap key or HashSet element leaves it filed under its old hash.
     */
    public final void setErrorCode(@NonNull String value) {
        this.errorCode = value;
    }

    public final void setHasArtifact(boolean value) {
        this.hasArtifact = value;
    }

    public final void setModelId(@NonNull String value) {
        this.modelId = value;
    }

    public final void setResult(@NonNull ChatAnswerOutcome value) {
        this.result = value;
    }

    public final void setSessionId(@NonNull String value) {
        this.sessionId = value;
    }

    public final void setTotalMs(long value) {
        this.totalMs = value;
    }

    public final void setTurnId(@NonNull String value) {
        this.turnId = value;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof ChatAnswerAnalytics)) return false;
        ChatAnswerAnalytics that = (ChatAnswerAnalytics) other;
        // Intrinsics.areEqual is Kotlin's null-safe equals. result alone is compared with !=, that
        // is, by reference identity, and the checks stop at the first mismatch.
        if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) return false;
        if (!Intrinsics.areEqual(this.turnId, that.turnId)) return false;
        if (this.result != that.result) return false;
        if (this.totalMs != that.totalMs) return false;
        if (!Intrinsics.areEqual(this.modelId, that.modelId)) return false;
        if (this.hasArtifact != that.hasArtifact) return false;
        if (!Intrinsics.areEqual(this.errorCode, that.errorCode)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // sessionId, result and errorCode are dereferenced directly, so hashCode throws
        // NullPointerException if any of them is null. Each step folds the next field into the
        // running value and multiplies by 31, and errorCode is added last with no trailing
        // multiply.
        int result = this.sessionId.hashCode() * 31;
        result = StringHashCombiner.combine(this.turnId, result, 31);
        result = (this.result.hashCode() + result) * 31;
        result = HashUtils3.combineHash(this.totalMs, result, 31);
        result = StringHashCombiner.combine(this.modelId, result, 31);
        result = BooleanHashCombiner.combine(this.hasArtifact, result, 31);
        return this.errorCode.hashCode() + result;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label is ChatAnswerResultAnalytics, so anything that matches this output has
        // to use that text.
        sb.append("ChatAnswerResultAnalytics(sessionId=");
        sb.append(this.sessionId);
        sb.append(", turnId=");
        sb.append(this.turnId);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(", totalMs=");
        LongAppender.append(this.totalMs, 10, sb, ", modelId=");
        sb.append(this.modelId);
        sb.append(", hasArtifact=");
        sb.append(this.hasArtifact);
        sb.append(", errorCode=");
        // StringBuilderTail.finish receives the builder, errorCode and the closing parenthesis,
        // and its return value is what toString returns.
        return StringBuilderTail.finish(sb, this.errorCode, ')');
    }

    public ChatAnswerAnalytics(String sessionId, String turnId, ChatAnswerOutcome result, long totalMs,
                               String modelId, boolean hasArtifact, String errorCode, DefaultConstructorMarker marker) {
        // The marker parameter is ignored, and this overload only delegates to the seven-argument
        // constructor.
        this(sessionId, turnId, result, totalMs, modelId, hasArtifact, errorCode);
    }

    public static final class Sentinel {
        public Sentinel() {}

        public Sentinel(DefaultConstructorMarker marker) {}

        public Sentinel(int i) {}
    }
}
