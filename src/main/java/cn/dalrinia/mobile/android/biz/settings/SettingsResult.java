/*
 * Models an operation outcome as either Success carrying a possibly null value or Failed carrying
 * a SettingsFailure reason. Each is a final subclass with data-class style accessors, copies,
 * equality and text. The structure mirrors SettingsCancellableResult and differs in the failure
 * type and subclass name.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ValueAppender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SettingsResult<Value> {
    
    public SettingsResult() {
    }

    public SettingsResult(DefaultConstructorMarker marker) {
    }

    /**
     * Subclasses call super(0); none of the constructors do any work.
     */
    public SettingsResult(int marker) {
    }
    
    public static final class Success<Value> extends cn.dalrinia.mobile.android.biz.settings.SettingsResult<Value> {
        /**
         * May be null; hashCode maps null to 0 and equals uses null-safe Intrinsics.areEqual, so
         * two Success(null) values are equal.
         */
        public final Value value;
        
        public Success(Value value) {
            super(0);
            this.value = value;
        }

        public static SettingsResult.Success copy$default(SettingsResult.Success success, Object value, int mask, Object marker) {
            // Bit 0 set keeps the current value: copy$default(s, x, 1, null) gives
            // Success(s.value), and mask 0 gives Success(x).
            Object newValue = (mask & 1) != 0 ? success.value : value;
            return new SettingsResult.Success<>(newValue);
        }

        public final Value component1() {
            return value;
        }

        @NonNull
        public final SettingsResult.Success<Value> copy(Value value) {
            // Typed with the receiver's Value, whereas Failed.copy returns a raw Failed.
            return new SettingsResult.Success<>(value);
        }
        
        public final Value getValue() {
            return value;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SettingsResult.Success)) {
                return false;
            }
            SettingsResult.Success success = (SettingsResult.Success) other;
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
     * Carries no value, so a Failed fits a result of any Value type (Kotlin infers it).
     */
    public static final class Failed<Value> extends cn.dalrinia.mobile.android.biz.settings.SettingsResult<Value> {
        @NonNull
        public final SettingsFailure reason;
        
        public Failed(@NonNull
        SettingsFailure reason) {
            super(0);
            this.reason = reason;
        }

        public static SettingsResult.Failed copy$default(SettingsResult.Failed failed, SettingsFailure reason, int mask, Object marker) {
            // Same mask rule applied to the reason, delegating to copy.
            return failed.copy((mask & 1) != 0 ? failed.reason : reason);
        }

        @NonNull
        public final SettingsFailure component1() {
            return reason;
        }

        @NonNull
        public final SettingsResult.Failed copy(@NonNull SettingsFailure reason) {
            return new SettingsResult.Failed(reason);
        }
        
        @NonNull
        public final SettingsFailure getReason() {
            return reason;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SettingsResult.Failed)) {
                return false;
            }
            SettingsResult.Failed failed = (SettingsResult.Failed) other;
            // Reasons are compared by reference with ==, while hashCode uses reason.hashCode, so
            // equal results share a hash.
            return reason == failed.reason;
        }

        @Override
        public int hashCode() {
            return reason.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Uses the same Failure(reason=...) text as SettingsCancellableResult.Cancelled.
            return "Failure(reason=" + reason + ")";
        }
    }
}
