/*
 * Immutable-looking value object (its fields are still public and settable) describing one chat
 * permission choice: an option id, a display name and a kind. Each constructor, copy and setter
 * rejects null by calling getClass() on each argument, which throws NullPointerException before
 * any field changes. The static copy$default fills arguments not supplied from the source object,
 * then hands off to copy, which builds a new instance. equals, hashCode and toString are all
 * derived from the same three fields, so any two objects that are equal also hash alike.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatPermissionOptionKind;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatPermissionOption {
    @NonNull
    public String optionId;
    @NonNull
    public String name;
    @NonNull
    public ChatPermissionOptionKind kind;
    @NonNull
    public static final Companion INSTANCE = new Companion(0);

    /**
     * Bit 1 of mask keeps the source optionId, bit 2 keeps name, bit 4 keeps kind; the last
     * parameter is ignored. Example: mask 3 keeps optionId and name and takes the passed kind.
     */
    public static ChatPermissionOption copy$default(ChatPermissionOption option, String optionId, String name, ChatPermissionOptionKind kind, int mask, Object unused) {
        if ((mask & 1) != 0) {
            optionId = option.optionId;
        }

        if ((mask & 2) != 0) {
            name = option.name;
        }

        if ((mask & 4) != 0) {
            kind = option.kind;
        }

        return option.copy(optionId, name, kind);
    }

    @NonNull
    public final String component1() {
        return this.optionId;
    }

    @NonNull
    public final String component2() {
        return this.name;
    }

    @NonNull
    public final ChatPermissionOptionKind component3() {
        return this.kind;
    }

    @NonNull
    public final String getOptionId() {
        return this.optionId;
    }

    public final void setOptionId(@NonNull String optionId) {
        optionId.getClass();
        this.optionId = optionId;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    public final void setName(@NonNull String name) {
        name.getClass();
        this.name = name;
    }

    @NonNull
    public final ChatPermissionOptionKind getKind() {
        return this.kind;
    }

    public final void setKind(@NonNull ChatPermissionOptionKind kind) {
        kind.getClass();
        this.kind = kind;
    }

    public ChatPermissionOption(@NonNull String optionId, @NonNull String name, @NonNull ChatPermissionOptionKind kind) {
        super();
        optionId.getClass();
        name.getClass();
        kind.getClass();
        this.optionId = optionId;
        this.name = name;
        this.kind = kind;
    }

    @NonNull
    public final ChatPermissionOption copy(@NonNull String optionId, @NonNull String name, @NonNull ChatPermissionOptionKind kind) {
        optionId.getClass();
        name.getClass();
        kind.getClass();
        return new ChatPermissionOption(optionId, name, kind);
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatPermissionOption(optionId=" + this.optionId + ", name=" + this.name + ", kind=" + this.kind + ")";
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over optionId, name, kind; it must agree with equals, which
        // compares the same three fields.
        int result = this.optionId.hashCode();
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.kind.hashCode();
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof ChatPermissionOption)) {
                return false;
            } else {
                ChatPermissionOption option = (ChatPermissionOption)other;
                if (!Intrinsics.areEqual(this.optionId, option.optionId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.name, option.name)) {
                    return false;
                } else {
                    // kind is compared by reference, not with equals, after both strings have
                    // matched.
                    return this.kind == option.kind;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Holds no state and no members beyond three empty constructors; INSTANCE is its single shared
     * object.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
