/*
 * An immutable value that holds the phone text the user entered and whether the terms were
 * accepted, with value equality, a readable toString, and copy methods that can keep either field.
 */
package cn.dalrinia.mobile.android.biz.login;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class AuthenticationDraft {
    @NonNull
    public final String phoneInput;

    public final boolean termsAccepted;

    /**
     * Each set bit in mask replaces an argument with its default: bit 1 gives an empty phone input
     * and bit 2 gives false. marker is unused.
     */
    public AuthenticationDraft(String phoneInput, boolean termsAccepted, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : phoneInput, (mask & 2) != 0 ? false : termsAccepted);
    }

    public AuthenticationDraft(@NonNull String phoneInput, boolean termsAccepted) {
        this.phoneInput = phoneInput;
        this.termsAccepted = termsAccepted;
    }

    public AuthenticationDraft() {
        // Mask 3 sets both bits, so this builds an unaccepted draft with an empty phone input; the
        // null never reaches the field.
        this((String)null, false, 3, (DefaultConstructorMarker)null);
    }

    @NonNull
    public final String getPhoneInput$app_release() {
        return this.phoneInput;
    }

    public final boolean getTermsAccepted$app_release() {
        return this.termsAccepted;
    }

    @NonNull
    public final String component1$app_release() {
        return this.phoneInput;
    }

    public final boolean component2$app_release() {
        return this.termsAccepted;
    }

    @NonNull
    public final AuthenticationDraft copy(@NonNull String phoneInput, boolean termsAccepted) {
        return new AuthenticationDraft(phoneInput, termsAccepted);
    }

    /**
     * Here a set bit keeps the draft's current value instead of the argument. For example, mask 2
     * with a new phone copies that phone but keeps termsAccepted.
     */
    public static AuthenticationDraft copy$default(AuthenticationDraft draft, String phoneInput, boolean termsAccepted, int mask, Object marker) {
        if ((mask & 1) != 0) {
            phoneInput = draft.phoneInput;
        }

        if ((mask & 2) != 0) {
            termsAccepted = draft.termsAccepted;
        }

        return draft.copy(phoneInput, termsAccepted);
    }

    @Override
    @NonNull
    public String toString() {
        return "AuthenticationDraft(phoneInput=" + this.phoneInput + ", termsAccepted=" + this.termsAccepted + ')';
    }

    @Override
    public int hashCode() {
        // Phone hash times 31 plus the boolean hash, which adds 1231 for true and 1237 for false;
        // it covers the same two fields that equals compares.
        int result = this.phoneInput.hashCode();
        return result * 31 + Boolean.hashCode(this.termsAccepted);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AuthenticationDraft)) {
            return false;
        } else {
            AuthenticationDraft it = (AuthenticationDraft)other;

            // Intrinsics.areEqual compares the phone strings by value.
            if (!Intrinsics.areEqual(this.phoneInput, it.phoneInput)) {
                return false;
            } else {
                return this.termsAccepted == it.termsAccepted;
            }
        }
    }
}
