/*
 * Wraps the result of a login operation as either Success, which carries a value of any type that
 * may be null, or Failure, which carries a LoginFailureKind reason. The base class is not sealed,
 * unlike LeaseState, so other subclasses remain possible. Both subclasses are immutable holders
 * whose equals, hashCode and toString depend only on their one field. Their copy and copy$default
 * methods build new instances rather than changing an existing one.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Strings;

/**
 * 统一结果封装类型，用于表达成功值或结构化失败语义。
 */
public abstract class LoginResult<Value> {
    public LoginResult() {
    }

    public LoginResult(DefaultConstructorMarker marker) {
    }

    /**
     * Subclasses pass 0 here, and the value is ignored.
     */
    public LoginResult(int unused) {
    }

    public static final class Success<Value> extends LoginResult<Value> {
        /**
         * This field is not marked non-null, so Success(null) is allowed, and both equals and
         * hashCode handle that case.
         */
        public final Value value;

        public Success(Value value) {
            super(0);
            this.value = value;
        }

        public static Success copy$default(Success success, Object value, int mask, Object unused) {
            // Bit 1 of mask keeps the existing value. Mask 1 copies success.value, while mask 0
            // uses the given value, which may be null.
            Object newValue = (mask & 1) != 0 ? success.value : value;
            return success.copy(newValue);
        }

        public final Value component1() {
            return this.value;
        }

        @NonNull
        public final Success<Value> copy(Value value) {
            return new Success<>(value);
        }

        public final Value getValue() {
            return this.value;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Success)) {
                return false;
            }
            Success<?> other = (Success<?>) o;
            if (!Intrinsics.areEqual(this.value, other.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Value current = this.value;
            // A null value hashes to 0. This matches equals, where two Success(null) instances
            // compare equal through Intrinsics.areEqual.
            if (current == null) {
                return 0;
            }
            return current.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return Strings.appendAndBuild(new StringBuilder("Success(value="), this.value, ')');
        }
    }

    /**
     * Failure carries no value, only a reason; its type argument is whatever the caller expects.
     */
    public static final class Failure<Value> extends LoginResult<Value> {
        @NonNull
        public final LoginFailureKind reason;

        public Failure(@NonNull LoginFailureKind reason) {
            super(0);
            this.reason = reason;
        }

        public static Failure copy$default(Failure failure, LoginFailureKind reason, int mask, Object unused) {
            return failure.copy((mask & 1) != 0 ? failure.reason : reason);
        }

        @NonNull
        public final LoginFailureKind component1() {
            return this.reason;
        }

        @NonNull
        public final Failure copy(@NonNull LoginFailureKind reason) {
            return new Failure(reason);
        }

        @NonNull
        public final LoginFailureKind getReason() {
            return this.reason;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Failure)) {
                return false;
            }
            Failure other = (Failure) o;
            // Reasons are compared with == rather than equals. Two Failures are therefore equal
            // only when they hold the same reason instance.
            return this.reason == other.reason;
        }

        @Override
        public int hashCode() {
            return this.reason.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Failure(reason=" + this.reason + ")";
        }
    }
}
