/*
 * Immutable value pairing a code with a label, with equality, hashing, copying and text form in
 * Kotlin data-class style. Two instances are equal when both strings match, and copy builds a new
 * instance instead of changing this one.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class CancellationReason {
    @NonNull
    public final String code;
    @NonNull
    public final String label;

    public CancellationReason(@NonNull String code, @NonNull String label) {

        this.code = code;
        this.label = label;
    }

    /**
     * The mask says which arguments to replace with the current values: bit 1 keeps code, bit 2
     * keeps label. Example: mask 2 with str "X" gives a copy with code "X" and the original label.
     */
    public static CancellationReason copy$default(CancellationReason cancellationReason, String str, String str2, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            str = cancellationReason.code;
        }
        if ((i2 & 2) != 0) {
            str2 = cancellationReason.label;
        }
        return cancellationReason.copy(str, str2);
    }

    @NonNull
    public final String getCode() {
        return this.code;
    }

    @NonNull
    public final String getLabel() {
        return this.label;
    }

    @NonNull
    public final CancellationReason copy(@NonNull String code, @NonNull String label) {

        return new CancellationReason(code, label);
    }

    /**
     * Returns the same field as getCode.
     */
    @NonNull
    public final String getCodeValue() {
        return this.code;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CancellationReason)) {
            return false;
        }
        CancellationReason cancellationReason = (CancellationReason) obj;
        if (!Intrinsics.areEqual(this.code, cancellationReason.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, cancellationReason.label)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final String getLabelValue() {
        return this.label;
    }

    @Override
    public int hashCode() {
        // Equals 31 times the code hash plus the label hash, so both fields take part just as they
        // do in equals.
        return this.label.hashCode() + (this.code.hashCode() * 31);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SettingsCancellationReason(code=");
        sb.append(this.code);
        sb.append(", label=");
        // Gives text of the form SettingsCancellationReason(code=A, label=B); the helper appends
        // the label and the closing parenthesis.
        return StringAppender.appendStringAndChar(sb, this.label, ')');
    }
}
