/*
 * Mutable value holder that describes a failure by an error code, an error origin and an optional
 * retryable flag. Instances come from the constructor or from the copy methods. equals and
 * hashCode both use all three fields. The public fields and setters let callers change a failure
 * in place, and any such change also changes its hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatVoiceSdkErrorCode;
import com.alibaba.dalrinia.core.ChatVoiceSdkErrorOrigin;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatVoiceSdkFailure {
    /**
     * Shared static instance of the nested holder type; its int argument is not stored.
     */
    @NonNull
    public static final ConstantFileSource content = new ConstantFileSource(0);
    @NonNull
    public ChatVoiceSdkErrorCode code;
    @NonNull
    public ChatVoiceSdkErrorOrigin origin;
    @Nullable
    public Boolean retryable;

    public ChatVoiceSdkFailure(@NonNull ChatVoiceSdkErrorCode chatVoiceSdkErrorCode, @NonNull ChatVoiceSdkErrorOrigin chatVoiceSdkErrorOrigin, @Nullable Boolean bool) {
        // These calls throw NullPointerException for a null code or origin before any field is
        // assigned, so a failed construction leaves no partly filled object.
        chatVoiceSdkErrorCode.getClass();
        chatVoiceSdkErrorOrigin.getClass();
        this.code = chatVoiceSdkErrorCode;
        this.origin = chatVoiceSdkErrorOrigin;
        this.retryable = bool;
    }

    /**
     * Copy with defaults: each set bit in i keeps the source field instead of the argument (1
     * code, 2 origin, 4 retryable), and obj is never read. For example, i = 5 keeps code and
     * retryable from the source and takes only the new origin.
     */
    public static ChatVoiceSdkFailure copy(ChatVoiceSdkFailure chatVoiceSdkFailure, ChatVoiceSdkErrorCode chatVoiceSdkErrorCode, ChatVoiceSdkErrorOrigin chatVoiceSdkErrorOrigin, Boolean bool, int i, Object obj) {
        ChatVoiceSdkErrorCode chatVoiceSdkErrorCode2;
        ChatVoiceSdkErrorOrigin chatVoiceSdkErrorOrigin2;
        Boolean bool2;
        if ((i & 1) != 0) {
            chatVoiceSdkErrorCode2 = chatVoiceSdkFailure.code;
        } else {
            chatVoiceSdkErrorCode2 = chatVoiceSdkErrorCode;
        }
        if ((i & 2) != 0) {
            chatVoiceSdkErrorOrigin2 = chatVoiceSdkFailure.origin;
        } else {
            chatVoiceSdkErrorOrigin2 = chatVoiceSdkErrorOrigin;
        }
        if ((i & 4) != 0) {
            bool2 = chatVoiceSdkFailure.retryable;
        } else {
            bool2 = bool;
        }
        return chatVoiceSdkFailure.copy(chatVoiceSdkErrorCode2, chatVoiceSdkErrorOrigin2, bool2);
    }

    @NonNull
    public final ChatVoiceSdkErrorCode getCode() {
        return this.code;
    }

    @NonNull
    public final ChatVoiceSdkErrorOrigin getOrigin() {
        return this.origin;
    }

    @Nullable
    public final Boolean getRetryable() {
        return this.retryable;
    }

    @NonNull
    public final ChatVoiceSdkFailure copy(@NonNull ChatVoiceSdkErrorCode chatVoiceSdkErrorCode, @NonNull ChatVoiceSdkErrorOrigin chatVoiceSdkErrorOrigin, @Nullable Boolean bool) {
        chatVoiceSdkErrorCode.getClass();
        chatVoiceSdkErrorOrigin.getClass();
        return new ChatVoiceSdkFailure(chatVoiceSdkErrorCode, chatVoiceSdkErrorOrigin, bool);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatVoiceSdkFailure)) {
            return false;
        }
        ChatVoiceSdkFailure chatVoiceSdkFailure = (ChatVoiceSdkFailure) obj;
        // Code and origin are compared by reference; only retryable goes through
        // ObjectEquality.areEqual, because it is a nullable Boolean object.
        if (this.code != chatVoiceSdkFailure.code) {
            return false;
        }
        if (this.origin != chatVoiceSdkFailure.origin) {
            return false;
        }
        if (ObjectEquality.areEqual(this.retryable, chatVoiceSdkFailure.retryable)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash is ((code * 31) + origin) * 31 + retryable, with a null retryable adding 0; e.g.
        // code hash 1, origin hash 2 and null retryable give (31 + 2) * 31 = 1023.
        int hashCode = this.code.hashCode() * 31;
        int hashCode2 = this.origin.hashCode();
        int hashCode3 = (hashCode2 + hashCode) * 31;
        Boolean bool = this.retryable;
        if (bool == null) {
            // The hashCode variable is reused here to hold the retryable part after its first
            // value has already been folded into hashCode3.
            hashCode = 0;
        } else {
            hashCode = bool.hashCode();
        }
        return hashCode3 + hashCode;
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatVoiceSdkFailure(code=" + this.code + ", origin=" + this.origin + ", retryable=" + this.retryable + ")";
    }

    /**
     * Returns the same field as getCode; the read* and get* accessors are interchangeable.
     */
    @NonNull
    public final ChatVoiceSdkErrorCode readCode() {
        return this.code;
    }

    @NonNull
    public final ChatVoiceSdkErrorOrigin readOrigin() {
        return this.origin;
    }

    @Nullable
    public final Boolean readRetryable() {
        return this.retryable;
    }

    /**
     * The setters for code and origin repeat the constructor's null check, so a null argument
     * throws before the field is replaced.
     */
    public final void setCode(@NonNull ChatVoiceSdkErrorCode chatVoiceSdkErrorCode) {
        chatVoiceSdkErrorCode.getClass();
        this.code = chatVoiceSdkErrorCode;
    }

    public final void setOrigin(@NonNull ChatVoiceSdkErrorOrigin chatVoiceSdkErrorOrigin) {
        chatVoiceSdkErrorOrigin.getClass();
        this.origin = chatVoiceSdkErrorOrigin;
    }

    public final void setRetryable(@Nullable Boolean bool) {
        this.retryable = bool;
    }

    /**
     * Empty nested type; none of its constructors stores or reads anything.
     */
    public static final class ConstantFileSource {
        public ConstantFileSource() {
        }

        public ConstantFileSource(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public ConstantFileSource(int i) {
        }
    }
}
