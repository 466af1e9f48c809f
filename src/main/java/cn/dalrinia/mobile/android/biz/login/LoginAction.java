/*
 * Defines the actions the login code can be sent, each one a nested final class implementing the
 * LoginAction interface. Actions without a payload expose a shared INSTANCE and keep identity
 * equality. ChangePhone, ChangeVerificationCode, FeedbackShown and PageVisible carry values and
 * define value-based equals, hashCode and toString, with component, getter and copy methods.
 */
package cn.dalrinia.mobile.android.biz.login;

import cn.dalrinia.mobile.android.base.session.LoginPageSource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Declares no methods, so an action carries meaning only through its class and any fields it
 * holds.
 */
public interface LoginAction {
    final class Continue implements LoginAction {
        /**
         * Shared instance. Continue has no fields and does not override equals, so two separately
         * built Continue objects are unequal; compare with this instance or with instanceof.
         */
        @NonNull
        public static final Continue INSTANCE = new Continue(0);

        public Continue() {
        }

        /**
         * The int argument is ignored; both constructors build the same empty object.
         */
        public Continue(int marker) {
        }
    }

    final class Retry implements LoginAction {
        /**
         * Shared Retry instance, with identity equality like Continue.INSTANCE.
         */
        @NonNull
        public static final Retry INSTANCE = new Retry(0);

        public Retry() {
        }

        public Retry(int marker) {
        }
    }

    final class GoBack implements LoginAction {
        /**
         * Shared GoBack instance; a newly constructed GoBack will not equal it.
         */
        @NonNull
        public static final GoBack INSTANCE = new GoBack(0);

        public GoBack() {
        }

        public GoBack(int marker) {
        }
    }

    final class Skip implements LoginAction {
        /**
         * Shared Skip instance, matched by identity or by type.
         */
        @NonNull
        public static final Skip INSTANCE = new Skip(0);

        public Skip() {
        }

        public Skip(int marker) {
        }
    }

    /**
     * Carries one phone string; equals and hashCode use only that string, so two ChangePhone
     * actions with the same text are equal.
     */
    final class ChangePhone implements LoginAction {
        @NonNull
        public final String value;

        public ChangePhone(@NonNull String value) {
            this.value = value;
        }

        @NonNull
        public final String component1() {
            return this.value;
        }

        @NonNull
        public final String getValue() {
            return this.value;
        }

        @NonNull
        public final ChangePhone copy(@NonNull String value) {
            return new ChangePhone(value);
        }

        /**
         * Bit 1 of mask keeps the existing value instead of the argument, so with mask 1 the copy
         * equals the original. marker is unused.
         */
        public static ChangePhone copyWithDefaults(LoginAction.ChangePhone changePhone, String value, int mask, Object marker) {
            if ((mask & 1) != 0) {
                value = changePhone.value;
            }

            return changePhone.copy(value);
        }

        @Override
        @NonNull
        public String toString() {
            return "ChangePhone(value=" + this.value + ')';
        }

        @Override
        public int hashCode() {
            return this.value.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof LoginAction.ChangePhone)) {
                return false;
            } else {
                LoginAction.ChangePhone changePhone = (LoginAction.ChangePhone) other;
                if (!Intrinsics.areEqual(this.value, changePhone.value)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Has the same shape as ChangePhone, but equals checks for this class, so a code change never
     * equals a phone change with the same text.
     */
    final class ChangeVerificationCode implements LoginAction {
        @NonNull
        public final String value;

        public ChangeVerificationCode(@NonNull String value) {
            this.value = value;
        }

        @NonNull
        public final String component1() {
            return this.value;
        }

        @NonNull
        public final String getValue() {
            return this.value;
        }

        @NonNull
        public final ChangeVerificationCode copy(@NonNull String value) {
            return new ChangeVerificationCode(value);
        }

        /**
         * As for ChangePhone, bit 1 of mask keeps the current code and marker is ignored.
         */
        public static LoginAction.ChangeVerificationCode copyWithDefaults(
                LoginAction.ChangeVerificationCode changeVerificationCode,
                String value,
                int mask,
                Object marker
        ) {
            if ((mask & 1) != 0) {
                value = changeVerificationCode.value;
            }

            return changeVerificationCode.copy(value);
        }

        @Override
        @NonNull
        public String toString() {
            return "ChangeVerificationCode(value=" + this.value + ')';
        }

        @Override
        public int hashCode() {
            return this.value.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof LoginAction.ChangeVerificationCode)) {
                return false;
            } else {
                LoginAction.ChangeVerificationCode changeVerificationCode = (LoginAction.ChangeVerificationCode) other;
                if (!Intrinsics.areEqual(this.value, changeVerificationCode.value)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    final class Resend implements LoginAction {
        /**
         * Shared Resend instance with identity equality.
         */
        @NonNull
        public static final Resend INSTANCE = new Resend(0);

        public Resend() {
        }

        public Resend(int marker) {
        }
    }

    final class Start implements LoginAction {
        /**
         * Shared Start instance with identity equality.
         */
        @NonNull
        public static final Start INSTANCE = new Start(0);

        public Start() {
        }

        public Start(int marker) {
        }
    }

    /**
     * Carries one revision number and compares it exactly: FeedbackShown(3) equals another
     * FeedbackShown(3) but not FeedbackShown(4).
     */
    final class FeedbackShown implements LoginAction {
        public final long revision;

        public FeedbackShown(long revision) {
            this.revision = revision;
        }

        public final long component1() {
            return this.revision;
        }

        public final long getRevision() {
            return this.revision;
        }

        @NonNull
        public final FeedbackShown copy(long revision) {
            return new FeedbackShown(revision);
        }

        public static FeedbackShown copyWithDefaults(
                LoginAction.FeedbackShown feedbackShown,
                long revision,
                int mask,
                Object marker
        ) {
            if ((mask & 1) != 0) {
                revision = feedbackShown.revision;
            }

            return feedbackShown.copy(revision);
        }

        @Override
        @NonNull
        public String toString() {
            return "FeedbackShown(revision=" + this.revision + ')';
        }

        @Override
        public int hashCode() {
            // Long.hashCode XORs the high and low 32 bits, so a revision of 1L << 32 hashes to 1.
            return Long.hashCode(this.revision);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof LoginAction.FeedbackShown)) {
                return false;
            } else {
                LoginAction.FeedbackShown feedbackShown = (LoginAction.FeedbackShown) other;
                if (this.revision != feedbackShown.revision) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Pairs an instance id with a page source; both take part in equals, hashCode and toString.
     */
    final class PageVisible implements LoginAction {
        public final long instanceId;

        @NonNull
        public final LoginPageSource source;

        public PageVisible(long instanceId, LoginPageSource source) {
            this.instanceId = instanceId;
            this.source = source;
        }

        /**
         * The marker argument is ignored; it delegates to the two-argument constructor.
         */
        public PageVisible(long instanceId, LoginPageSource source, DefaultConstructorMarker marker) {
            this(instanceId, source);
        }

        public final long component1() {
            return this.instanceId;
        }

        @NonNull
        public final LoginPageSource component2() {
            return this.source;
        }

        public final long getInstanceId() {
            return this.instanceId;
        }

        @NonNull
        public final LoginPageSource getSource() {
            return this.source;
        }

        @NonNull
        public final PageVisible copy(long instanceId, @NonNull LoginPageSource source) {
            return new PageVisible(instanceId, source);
        }

        /**
         * Bits 1 and 2 of mask keep the original instanceId and source. For example, mask 2 with
         * instanceId 7 gives a copy with id 7 and the original source.
         */
        public static PageVisible copyWithDefaults(
                LoginAction.PageVisible pageVisible,
                long instanceId,
                LoginPageSource source,
                int mask,
                Object marker
        ) {
            if ((mask & 1) != 0) {
                instanceId = pageVisible.instanceId;
            }

            if ((mask & 2) != 0) {
                source = pageVisible.source;
            }

            return pageVisible.copy(instanceId, source);
        }

        @Override
        @NonNull
        public String toString() {
            return "PageVisible(instanceId=" + this.instanceId + ", source=" + this.source + ')';
        }

        @Override
        public int hashCode() {
            // Example: instanceId 2 hashes to 2, times 31 gives 62, and the source's hash is then
            // added.
            return Long.hashCode(this.instanceId) * 31 + this.source.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof LoginAction.PageVisible)) {
                return false;
            } else {
                LoginAction.PageVisible pageVisible = (LoginAction.PageVisible) other;
                // Ids are compared as primitives, and sources with != rather than areEqual, so
                // sources match only when they are the same object.
                if (this.instanceId != pageVisible.instanceId) {
                    return false;
                } else if (this.source != pageVisible.source) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    final class Refresh implements LoginAction {
        /**
         * Shared Refresh instance with identity equality.
         */
        @NonNull
        public static final Refresh INSTANCE = new Refresh(0);

        public Refresh() {
        }

        public Refresh(int marker) {
        }
    }

    final class Close implements LoginAction {
        /**
         * Shared Close instance with identity equality.
         */
        @NonNull
        public static final Close INSTANCE = new Close(0);

        public Close() {
        }

        public Close(int marker) {
        }
    }

    final class Open implements LoginAction {
        /**
         * Shared Open instance with identity equality.
         */
        @NonNull
        public static final Open INSTANCE = new Open(0);

        public Open() {
        }

        public Open(int marker) {
        }
    }

    final class Reset implements LoginAction {
        /**
         * Shared Reset instance with identity equality.
         */
        @NonNull
        public static final Reset INSTANCE = new Reset(0);

        public Reset() {
        }

        public Reset(int marker) {
        }
    }

    final class Submit implements LoginAction {
        /**
         * Shared Submit instance; use this instance or instanceof, since equals is not overridden.
         */
        @NonNull
        public static final Submit INSTANCE = new Submit(0);

        public Submit() {
        }

        public Submit(int marker) {
        }
    }

    final class Confirm implements LoginAction {
        /**
         * Shared Confirm instance; use this instance or instanceof, since equals is not
         * overridden.
         */
        @NonNull
        public static final Confirm INSTANCE = new Confirm(0);

        public Confirm() {
        }

        public Confirm(int marker) {
        }
    }

    final class Cancel implements LoginAction {
        /**
         * Shared Cancel instance; use this instance or instanceof, since equals is not overridden.
         */
        @NonNull
        public static final Cancel INSTANCE = new Cancel(0);

        public Cancel() {
        }

        public Cancel(int marker) {
        }
    }

    final class Dismiss implements LoginAction {
        /**
         * Shared Dismiss instance; use this instance or instanceof, since equals is not
         * overridden.
         */
        @NonNull
        public static final Dismiss INSTANCE = new Dismiss(0);

        public Dismiss() {
        }

        public Dismiss(int marker) {
        }
    }
}
