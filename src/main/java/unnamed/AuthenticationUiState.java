/*
 * Immutable snapshot of a phone-and-code login screen. It holds the current step, the typed,
 * grouped and masked phone strings, the code, three terms-consent flags, the in-flight operation,
 * a resend countdown, and any failure or feedback. No field can change, so each new state is a new
 * object: copy builds one from all fifteen values, the mask constructor fills chosen values with
 * defaults, and copyDefault keeps chosen values from an existing state. Several getters read the
 * same field under different names. equals, hashCode and toString all cover the same fifteen
 * fields in the same order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.login.AuthenticationOperation;
import cn.dalrinia.mobile.android.biz.login.AuthenticationStep;
import cn.dalrinia.mobile.android.biz.login.LoginFailureUiKind;
import cn.dalrinia.mobile.android.biz.login.LoginFeedback;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AuthenticationUiState {
    /**
     * Never null; the mask constructor defaults it to PHONE.
     */
    @NonNull
    public final AuthenticationStep step;
    /**
     * The three phone strings are stored independently, and this class never derives one from
     * another, so whoever builds a state must keep them consistent.
     */
    @NonNull
    public final String phoneInput;
    @NonNull
    public final String groupedPhone;
    /**
     * A stored flag that is not computed from the phone strings; it defaults to false.
     */
    public final boolean canSubmitPhone;
    @NonNull
    public final String maskedPhone;
    @NonNull
    public final String verificationCode;
    public final boolean termsAccepted;
    public final boolean termsPromptVisible;
    public final boolean termsPromptForDingTalk;
    /**
     * Never null; the mask constructor defaults it to IDLE.
     */
    @NonNull
    public final AuthenticationOperation operation;
    /**
     * An unsigned countdown that may be null; null is the mask default and contributes 0 to the
     * hash.
     */
    @Nullable
    public final ULong remainingSeconds;
    public final boolean canResend;
    public final boolean showsCleanupRetry;
    /**
     * May be null; null is the mask default and contributes 0 to the hash.
     */
    @Nullable
    public final LoginFailureUiKind failure;
    @Nullable
    public final LoginFeedback feedback;

    // Each set bit in mask replaces the matching argument with its default value.
    public AuthenticationUiState(AuthenticationStep step, String phoneInput, String groupedPhone, boolean canSubmitPhone, String maskedPhone, String verificationCode, boolean termsAccepted, boolean termsPromptVisible, boolean termsPromptForDingTalk, AuthenticationOperation operation, ULong remainingSeconds, boolean canResend, boolean showsCleanupRetry, LoginFailureUiKind failure, LoginFeedback feedback, int mask, DefaultConstructorMarker marker) {
        // Bits run in field order: 1 is step, 2 is phoneInput, 4 is groupedPhone, doubling up to
        // 0x4000 for feedback. For example, mask 0x22 sets phoneInput and verificationCode to ""
        // and passes the other thirteen arguments through. Bits 0x20 and 0x1000 are tested with ==
        // 0 and swapped branches, but they mean the same as the rest. The result goes through the
        // main constructor, so a null non-null argument whose bit is clear still throws
        // NullPointerException.
        this((mask & 1) != 0 ? AuthenticationStep.PHONE : step, (mask & 2) != 0 ? "" : phoneInput, (mask & 4) != 0 ? "" : groupedPhone, (mask & 8) != 0 ? false : canSubmitPhone, (mask & 0x10) != 0 ? "" : maskedPhone, (mask & 0x20) == 0 ? verificationCode : "", (mask & 0x40) != 0 ? false : termsAccepted, (mask & 0x80) != 0 ? false : termsPromptVisible, (mask & 0x100) != 0 ? false : termsPromptForDingTalk, (mask & 0x200) != 0 ? AuthenticationOperation.IDLE : operation, (mask & 0x400) != 0 ? null : remainingSeconds, (mask & 0x800) != 0 ? false : canResend, (mask & 0x1000) == 0 ? showsCleanupRetry : false, (mask & 0x2000) != 0 ? null : failure, (mask & 0x4000) != 0 ? null : feedback);
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static AuthenticationUiState copyDefault(AuthenticationUiState original, AuthenticationStep step, String phoneInput, String groupedPhone, boolean canSubmitPhone, String maskedPhone, String verificationCode, boolean termsAccepted, boolean termsPromptVisible, boolean termsPromptForDingTalk, AuthenticationOperation operation, ULong remainingSeconds, boolean canResend, boolean showsCleanupRetry, LoginFailureUiKind failure, LoginFeedback feedback, int mask, Object marker) {
        // The bit layout matches the mask constructor, but there a set bit picks a default, while
        // here it keeps the value from original. For example, mask 0x7FDF sets every bit except
        // 0x20, so the result equals original except for verificationCode, which takes the passed
        // argument. original must not be null because it is read for every field. The result goes
        // through copy, so a null non-null argument whose bit is clear throws
        // NullPointerException.
        return original.copy((mask & 1) != 0 ? original.step : step, (mask & 2) != 0 ? original.phoneInput : phoneInput, (mask & 4) != 0 ? original.groupedPhone : groupedPhone, (mask & 8) != 0 ? original.canSubmitPhone : canSubmitPhone, (mask & 0x10) != 0 ? original.maskedPhone : maskedPhone, (mask & 0x20) != 0 ? original.verificationCode : verificationCode, (mask & 0x40) != 0 ? original.termsAccepted : termsAccepted, (mask & 0x80) != 0 ? original.termsPromptVisible : termsPromptVisible, (mask & 0x100) != 0 ? original.termsPromptForDingTalk : termsPromptForDingTalk, (mask & 0x200) != 0 ? original.operation : operation, (mask & 0x400) != 0 ? original.remainingSeconds : remainingSeconds, (mask & 0x800) != 0 ? original.canResend : canResend, (mask & 0x1000) != 0 ? original.showsCleanupRetry : showsCleanupRetry, (mask & 0x2000) != 0 ? original.failure : failure, (mask & 0x4000) != 0 ? original.feedback : feedback);
    }

    /**
     * Reads showsCleanupRetry, the same field as isShowsCleanupRetry.
     */
    public final boolean isCleanupRetryShown() {
        return showsCleanupRetry;
    }

    /**
     * Returns the same field as getStep and getStep returns.
     */
    @NonNull
    public final AuthenticationStep getCurrentStep() {
        return step;
    }

    /**
     * Reads termsAccepted, as isTermsAcceptedState does.
     */
    public final boolean isTermsAccepted() {
        return termsAccepted;
    }

    public final boolean isDingTalkPromptShown() {
        return termsPromptForDingTalk;
    }

    public final boolean isTermsPromptShown() {
        return termsPromptVisible;
    }

    /**
     * Returns verificationCode, the same value as getVerificationCode.
     */
    @NonNull
    public final String getCode() {
        return verificationCode;
    }

    @NonNull
    public final AuthenticationStep getStep() {
        return step;
    }

    @NonNull
    public final AuthenticationOperation getOperation() {
        return operation;
    }

    /**
     * Returns the same nullable value as getResendCountdown.
     */
    @Nullable
    public final ULong getRemainingSeconds() {
        return remainingSeconds;
    }

    public final boolean isCanResend() {
        return canResend;
    }

    public final boolean isShowsCleanupRetry() {
        return showsCleanupRetry;
    }

    /**
     * Fields are checked in declaration order, and the first mismatch returns false. step,
     * operation and failure are compared by reference; the strings, remainingSeconds and feedback
     * go through Equality.areEqual; the booleans are compared directly. null and any object of
     * another type are unequal, since instanceof rejects them.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthenticationUiState)) {
            return false;
        }
        AuthenticationUiState other = (AuthenticationUiState) obj;
        if (step != other.step) {
            return false;
        }
        if (!Equality.areEqual(phoneInput, other.phoneInput)) {
            return false;
        }
        if (!Equality.areEqual(groupedPhone, other.groupedPhone)) {
            return false;
        }
        if (canSubmitPhone != other.canSubmitPhone) {
            return false;
        }
        if (!Equality.areEqual(maskedPhone, other.maskedPhone)) {
            return false;
        }
        if (!Equality.areEqual(verificationCode, other.verificationCode)) {
            return false;
        }
        if (termsAccepted != other.termsAccepted) {
            return false;
        }
        if (termsPromptVisible != other.termsPromptVisible) {
            return false;
        }
        if (termsPromptForDingTalk != other.termsPromptForDingTalk) {
            return false;
        }
        if (operation != other.operation) {
            return false;
        }
        if (!Equality.areEqual(remainingSeconds, other.remainingSeconds)) {
            return false;
        }
        if (canResend != other.canResend) {
            return false;
        }
        if (showsCleanupRetry != other.showsCleanupRetry) {
            return false;
        }
        if (failure != other.failure) {
            return false;
        }
        if (!Equality.areEqual(this.feedback, other.feedback)) {
            return false;
        }
        return true;
    }

    /**
     * Same field as getLoginFailure.
     */
    @Nullable
    public final LoginFailureUiKind getFailure() {
        return failure;
    }

    /**
     * Same field as getUserFeedback.
     */
    @Nullable
    public final LoginFeedback getFeedback() {
        return feedback;
    }

    @NonNull
    public final String getPhoneInput() {
        return phoneInput;
    }

    /**
     * Folds the same fields as equals, in the same order, with multiplier 31. The inline steps
     * follow (fieldHash + running) * 31, with 0 for a null remainingSeconds or failure. feedback,
     * the last field, is added without a final multiply. For example, a step hash of 5 starts the
     * chain at 155, which is the running value handed to the phoneInput step. Intermediate
     * products may overflow and wrap as ordinary int arithmetic.
     */
    @Override
    public int hashCode() {
        int stepHash = this.step.hashCode() * 31;
        int phoneInputHash = HashCombiner.combine(phoneInput, stepHash, 31);
        int groupedPhoneHash = HashCombiner.combine(groupedPhone, phoneInputHash, 31);
        int canSubmitPhoneHash = BooleanHashCombiner.combine(canSubmitPhone, groupedPhoneHash, 31);
        int maskedPhoneHash = HashCombiner.combine(maskedPhone, canSubmitPhoneHash, 31);
        int verificationCodeHash = HashCombiner.combine(verificationCode, maskedPhoneHash, 31);
        int termsAcceptedHash = BooleanHashCombiner.combine(termsAccepted, verificationCodeHash, 31);
        int termsPromptVisibleHash = BooleanHashCombiner.combine(termsPromptVisible, termsAcceptedHash, 31);
        int termsPromptForDingTalkHash = BooleanHashCombiner.combine(this.termsPromptForDingTalk, termsPromptVisibleHash, 31);
        int operationHash = (operation.hashCode() + termsPromptForDingTalkHash) * 31;
        ULong remainingSeconds = this.remainingSeconds;
        int remainingSecondsHash = (operationHash + (remainingSeconds == null ? 0 : remainingSeconds.hashCode())) * 31;
        int canResendHash = BooleanHashCombiner.combine(canResend, remainingSecondsHash, 31);
        int showsCleanupHash = BooleanHashCombiner.combine(showsCleanupRetry, canResendHash, 31);
        LoginFailureUiKind failure = this.failure;
        int failureHash = (showsCleanupHash + (failure == null ? 0 : failure.hashCode())) * 31;
        LoginFeedback feedback = this.feedback;
        return failureHash + (feedback != null ? feedback.hashCode() : 0);
    }

    /**
     * Same field as getPhoneGroup.
     */
    @NonNull
    public final String getGroupedPhone() {
        return groupedPhone;
    }

    public final boolean isCanSubmitPhone() {
        return canSubmitPhone;
    }

    /**
     * Same field as getDisplayPhone.
     */
    @NonNull
    public final String getMaskedPhone() {
        return maskedPhone;
    }

    @NonNull
    public final String getVerificationCode() {
        return verificationCode;
    }

    public final boolean isTermsAcceptedState() {
        return termsAccepted;
    }

    public final boolean isTermsPromptVisible() {
        return termsPromptVisible;
    }

    public final boolean isTermsPromptForDingTalk() {
        return termsPromptForDingTalk;
    }

    /**
     * Builds a new state from the fifteen arguments alone and reads nothing from this instance.
     * The getClass calls throw NullPointerException for a null step, phone string, code or
     * operation before anything is built. remainingSeconds, failure and feedback may be null.
     */
    @NonNull
    public final AuthenticationUiState copy(@NonNull AuthenticationStep step, @NonNull String phoneInput, @NonNull String groupedPhone, boolean canSubmitPhone, @NonNull String maskedPhone, @NonNull String verificationCode, boolean termsAccepted, boolean termsPromptVisible, boolean termsPromptForDingTalk, @NonNull AuthenticationOperation operation, @Nullable ULong remainingSeconds, boolean canResend, boolean showsCleanupRetry, @Nullable LoginFailureUiKind failure, @Nullable LoginFeedback feedback) {
        step.getClass();
        phoneInput.getClass();
        groupedPhone.getClass();
        maskedPhone.getClass();
        verificationCode.getClass();
        operation.getClass();
        return new AuthenticationUiState(step, phoneInput, groupedPhone, canSubmitPhone, maskedPhone, verificationCode, termsAccepted, termsPromptVisible, termsPromptForDingTalk, operation, remainingSeconds, canResend, showsCleanupRetry, failure, feedback);
    }

    /**
     * Reads canResend, as isCanResend does.
     */
    public final boolean isResendEnabled() {
        return canResend;
    }

    /**
     * Reads canSubmitPhone, as isCanSubmitPhone does.
     */
    public final boolean isSubmitPhoneAllowed() {
        return canSubmitPhone;
    }

    @Nullable
    public final LoginFailureUiKind getLoginFailure() {
        return failure;
    }

    /**
     * Lists every field as name=value in declaration order; string concatenation prints any null
     * nullable field as null.
     */
    @Override
    @NonNull
    public String toString() {
        return "AuthenticationUiState(step=" + step + ", phoneInput=" + phoneInput + ", groupedPhone=" + groupedPhone + ", canSubmitPhone=" + canSubmitPhone + ", maskedPhone=" + maskedPhone + ", verificationCode=" + verificationCode + ", termsAccepted=" + termsAccepted + ", termsPromptVisible=" + termsPromptVisible + ", termsPromptForDingTalk=" + termsPromptForDingTalk + ", operation=" + operation + ", remainingSeconds=" + remainingSeconds + ", canResend=" + canResend + ", showsCleanupRetry=" + showsCleanupRetry + ", failure=" + failure + ", feedback=" + feedback + ")";
    }

    @Nullable
    public final LoginFeedback getUserFeedback() {
        return feedback;
    }

    @NonNull
    public final String getPhoneGroup() {
        return groupedPhone;
    }

    @NonNull
    public final String getDisplayPhone() {
        return maskedPhone;
    }

    /**
     * Same field as getOperation.
     */
    @NonNull
    public final AuthenticationOperation getPendingOperation() {
        return operation;
    }

    /**
     * Same field as getPhoneInput.
     */
    @NonNull
    public final String getRawPhone() {
        return phoneInput;
    }

    @Nullable
    public final ULong getResendCountdown() {
        return remainingSeconds;
    }

    /**
     * The main constructor, which all the others reach. Its six getClass calls reject a null step,
     * phone string, code or operation with NullPointerException before any field is assigned, so a
     * rejected call leaves no partly built object. The three nullable references and the booleans
     * are stored as given, with no range or cross-field checks.
     */
    public AuthenticationUiState(AuthenticationStep step, String phoneInput, String groupedPhone, boolean canSubmitPhone, String maskedPhone, String verificationCode, boolean termsAccepted, boolean termsPromptVisible, boolean termsPromptForDingTalk, AuthenticationOperation operation, ULong remainingSeconds, boolean canResend, boolean showsCleanupRetry, LoginFailureUiKind failure, LoginFeedback feedback) {
        step.getClass();
        phoneInput.getClass();
        groupedPhone.getClass();
        maskedPhone.getClass();
        verificationCode.getClass();
        operation.getClass();
        this.step = step;
        this.phoneInput = phoneInput;
        this.groupedPhone = groupedPhone;
        this.canSubmitPhone = canSubmitPhone;
        this.maskedPhone = maskedPhone;
        this.verificationCode = verificationCode;
        this.termsAccepted = termsAccepted;
        this.termsPromptVisible = termsPromptVisible;
        this.termsPromptForDingTalk = termsPromptForDingTalk;
        this.operation = operation;
        this.remainingSeconds = remainingSeconds;
        this.canResend = canResend;
        this.showsCleanupRetry = showsCleanupRetry;
        this.failure = failure;
        this.feedback = feedback;
    }

    /**
     * Delegates unchanged to the main constructor and ignores the marker, which may be null.
     */
    public AuthenticationUiState(AuthenticationStep step, String phoneInput, String groupedPhone, boolean canSubmitPhone, String maskedPhone, String verificationCode, boolean termsAccepted, boolean termsPromptVisible, boolean termsPromptForDingTalk, AuthenticationOperation operation, ULong remainingSeconds, boolean canResend, boolean showsCleanupRetry, LoginFailureUiKind failure, LoginFeedback feedback, DefaultConstructorMarker marker) {
        this(step, phoneInput, groupedPhone, canSubmitPhone, maskedPhone, verificationCode, termsAccepted, termsPromptVisible, termsPromptForDingTalk, operation, remainingSeconds, canResend, showsCleanupRetry, failure, feedback);
    }
}
