/*
 * Immutable value holding a code and a message string, with value-based equality, hashing, string
 * form and a copy helper that keeps chosen fields. Both strings are null-checked on construction
 * and in withValues.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsCancellationBlocker {
    @NonNull
    public final String code;
    @NonNull
    public final String message;

    public SettingsCancellationBlocker(@NonNull String str, @NonNull String str2) {
        // getClass() throws NullPointerException for a null code or message.
        str.getClass();
        str2.getClass();
        this.code = str;
        this.message = str2;
    }

    /**
     * Bit 1 of mask keeps the current code and bit 2 keeps the current message in place of the
     * passed strings. Example: mask 2 with str "X" gives code "X" and the old message.
     */
    public static SettingsCancellationBlocker copy(SettingsCancellationBlocker settingsCancellationBlocker, String str, String str2, int mask, Object obj) {
        if ((mask & 1) != 0) {
            str = settingsCancellationBlocker.code;
        }
        if ((mask & 2) != 0) {
            str2 = settingsCancellationBlocker.message;
        }
        return settingsCancellationBlocker.withValues(str, str2);
    }

    @NonNull
    public final String getCode() {
        return this.code;
    }

    @NonNull
    public final String getMessage() {
        return this.message;
    }

    @NonNull
    public final SettingsCancellationBlocker withValues(@NonNull String str, @NonNull String str2) {
        str.getClass();
        str2.getClass();
        return new SettingsCancellationBlocker(str, str2);
    }

    @NonNull
    public final String getCodeText() {
        return this.code;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsCancellationBlocker)) {
            return false;
        }
        SettingsCancellationBlocker settingsCancellationBlocker = (SettingsCancellationBlocker) obj;
        if (!Intrinsics.areEqual(this.code, settingsCancellationBlocker.code)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, settingsCancellationBlocker.message);
    }

    @NonNull
    public final String getMessageText() {
        return this.message;
    }

    @Override
    public int hashCode() {
        // Equals 31 times the code hash plus the message hash, so objects that are equal by code
        // and message share a hash.
        return this.message.hashCode() + (this.code.hashCode() * 31);
    }

    @Override
    @NonNull
    public String toString() {
        // Starts the text "SettingsCancellationBlocker(code=" followed by the code and ",
        // message="; the message and ')' are passed to StringAppender.appendStringAndChar.
        StringBuilder s = new StringBuilder("SettingsCancellationBlocker(code=");
        s.append(this.code);
        s.append(", message=");
        return StringAppender.appendStringAndChar(s, this.message, ')');
    }
}
