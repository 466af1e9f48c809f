/*
 * A mutable pair of a phone number and a verification code, with Kotlin data-class members.
 * component1 and component2 support destructuring, copy and copy$default make partial copies, and
 * equals, hashCode and toString are built from both fields. Companion holds nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneVerificationInput {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public PhoneNumber phone;
    @NonNull
    public String verificationCode;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    public PhoneVerificationInput(@NonNull PhoneNumber phoneNumber, @NonNull String verificationCode) {
        this.phone = phoneNumber;
        this.verificationCode = verificationCode;
    }

    /**
     * Bit 1 of the mask keeps the current phone and bit 2 keeps the current code. Mask 2 with a
     * new phone returns a copy with the new phone and the old code; mask 3 copies both fields.
     */
    public static PhoneVerificationInput copy$default(PhoneVerificationInput phoneVerificationInput, PhoneNumber phoneNumber, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            phoneNumber = phoneVerificationInput.phone;
        }
        if ((i & 2) != 0) {
            str = phoneVerificationInput.verificationCode;
        }
        return phoneVerificationInput.copy(phoneNumber, str);
    }

    @NonNull
    public final PhoneNumber component1() {
        return this.phone;
    }

    @NonNull
    public final String component2() {
        return this.verificationCode;
    }

    @NonNull
    public final PhoneVerificationInput copy(@NonNull PhoneNumber phone, @NonNull String verificationCode) {
        return new PhoneVerificationInput(phone, verificationCode);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity returns true at once and any other type is unequal; otherwise both fields must
        // match by Intrinsics.areEqual.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneVerificationInput)) {
            return false;
        }
        PhoneVerificationInput phoneVerificationInput = (PhoneVerificationInput) obj;
        if (!Intrinsics.areEqual(this.phone, phoneVerificationInput.phone)) {
            return false;
        }
        return Intrinsics.areEqual(this.verificationCode, phoneVerificationInput.verificationCode);
    }

    @NonNull
    public final PhoneNumber getPhone() {
        return this.phone;
    }

    @NonNull
    public final String getVerificationCode() {
        return this.verificationCode;
    }

    @Override
    public int hashCode() {
        // For phone hash p and code hash c the result is 31*p + c. Both fields are mutable, so
        // change them only while the object is not a key in a hashed set or map.
        return (this.phone.hashCode() * 31) + this.verificationCode.hashCode();
    }

    public final void setPhone(@NonNull PhoneNumber phoneNumber) {
        this.phone = phoneNumber;
    }

    public final void setVerificationCode(@NonNull String str) {
        this.verificationCode = str;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The result reads PhoneVerificationInput(phone=..., verificationCode=...), and the
        // closing parenthesis is added by StringAppender.appendStringAndChar.
        sb.append("PhoneVerificationInput(phone=");
        sb.append(this.phone);
        sb.append(", verificationCode=");
        return StringAppender.appendStringAndChar(sb, this.verificationCode, ')');
    }
}
