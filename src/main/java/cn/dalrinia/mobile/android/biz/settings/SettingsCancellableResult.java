/*
 * Models an outcome that either succeeded with a value or was cancelled with a
 * SettingsCancellationFailure reason, as two final subclasses of an abstract base. Each subclass
 * holds one field and offers Kotlin data-class style accessors, copy helpers, equality and text.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ValueAppender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SettingsCancellableResult<Value> {
    
    /**
     * The marker overloads do nothing; subclasses call super(0) and so reach the base through the
     * int overload.
     */
    public SettingsCancellableResult() {
    }

    public SettingsCancellableResult(DefaultConstructorMarker marker) {
    }

    public SettingsCancellableResult(int marker) {
    }
    
    public static final class Success<Value> extends cn.dalrinia.mobile.android.biz.settings.SettingsCancellableResult<Value> {
        /**
         * May be null; equals and hashCode both handle that case.
         */
        public final Value value;
        
        public Success(Value value) {
            super(0);
            this.value = value;
        }

        public static SettingsCancellableResult.Success copy$default(SettingsCancellableResult.Success success, Object value, int mask, Object marker) {
            // Bit 0 of mask chooses the existing value over the argument: copy$default(s, x, 1,
            // null) yields Success(s.value), while mask 0 yields Success(x).
            Object newValue = (mask & 1) != 0 ? success.value : value;
            return new SettingsCancellableResult.Success<>(newValue);
        }

        public final Value component1() {
            return value;
        }

        @NonNull
        public final SettingsCancellableResult.Success<Value> copy(Value value) {
            return new SettingsCancellableResult.Success<>(value);
        }
        
        public final Value getValue() {
            return value;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SettingsCancellableResult.Success)) {
                return false;
            }
            SettingsCancellableResult.Success success = (SettingsCancellableResult.Success) other;
            // Intrinsics.areEqual is null-safe, so two Success values holding null are equal,
            // consistent with hashCode returning 0 for null.
            if (!Intrinsics.areEqual(value, success.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Value current = value;
            if (current == null) {
                return 0;
            }
            return current.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return ValueAppender.appendClosing(new StringBuilder("Success(value="), value, ')');
        }
    }
    
    /**
     * Carries no value, so a Cancelled fits a result of any Value type (Kotlin infers it).
     */
    public static final class Cancelled<Value> extends cn.dalrinia.mobile.android.biz.settings.SettingsCancellableResult<Value> {
        @NonNull
        public final SettingsCancellationFailure reason;
        
        public Cancelled(@NonNull
        SettingsCancellationFailure reason) {
            super(0);
            this.reason = reason;
        }

        public static SettingsCancellableResult.Cancelled copy$default(SettingsCancellableResult.Cancelled cancelled, SettingsCancellationFailure reason, int mask, Object marker) {
            // Same mask rule as Success.copy$default: bit 0 set keeps the current reason.
            return cancelled.copy((mask & 1) != 0 ? cancelled.reason : reason);
        }

        @NonNull
        public final SettingsCancellationFailure component1() {
            return reason;
        }

        @NonNull
        public final SettingsCancellableResult.Cancelled copy(@NonNull SettingsCancellationFailure reason) {
            return new SettingsCancellableResult.Cancelled(reason);
        }
        
        @NonNull
        public final SettingsCancellationFailure getReason() {
            return reason;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SettingsCancellableResult.Cancelled)) {
                return false;
            }
            SettingsCancellableResult.Cancelled cancelled = (SettingsCancellableResult.Cancelled) other;
            // Reasons are compared by reference with ==, not through equals.
            return reason == cancelled.reason;
        }

        @Override
        public int hashCode() {
            // reason is non-null, so unlike Success there is no null branch.
            return reason.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Prints as Failure(reason=...), the same text SettingsResult.Failed produces, so
            // printed output alone does not tell the two apart.
            return "Failure(reason=" + reason + ")";
        }
    }
}
