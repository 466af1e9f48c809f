/*
 * Sealed result type with two cases: Success holds a value of any type, possibly null, and Failure
 * holds a ChatFailure plus an optional server message. Both are immutable value classes whose
 * equals, hashCode and toString are built from their fields. Each offers copy and a static
 * copyWithDefaults that takes, as bits of a mask, which fields to keep from a source object.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract sealed class Result2<Value> permits Result2.Success, Result2.Failure {

    public static final class Success<Value> extends Result2<Value> {
        public final Value value;

        public Success(Value value) {
            super(0);
            this.value = value;
        }

        public final Value getValue() {
            return value;
        }

        @NonNull
        public final Success<Value> copy(Value value) {
            return new Success<>(value);
        }

        public final Value getValueRef() {
            return value;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Success)) {
                return false;
            }
            Success success = (Success) other;
            // Intrinsics.areEqual is null-safe, so two Successes holding null are equal, which
            // matches hashCode giving 0 for null.
            if (!Intrinsics.areEqual(this.value, success.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.value == null ? 0 : this.value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Success(value=").append(this.value).append(')');
            return sb.toString();
        }

        /**
         * Bit 1 of mask replaces the value argument with the source's value, so mask 1 reproduces
         * the source and mask 0 copies with the given value.
         */
        public static Success copyWithDefaults(Success source,Object value,int mask,Object marker) {
            if ((mask & 1) != 0) {
                value = source.value;
            }
            return source.copy(value);
        }
    }

    public static final class Failure<Value> extends Result2<Value> {
        @NonNull
        public final ChatFailure failure;
        @Nullable
        public final String serverMessage;

        public Failure(@NonNull ChatFailure failure, @Nullable String serverMessage) {
            super(0);
            this.failure = failure;
            this.serverMessage = serverMessage;
        }

        @NonNull
        public final ChatFailure getFailure() {
            return this.failure;
        }

        @Nullable
        public final String getServerMessage() {
            return this.serverMessage;
        }

        @NonNull
        public final Failure copy(@NonNull ChatFailure failure, @Nullable String serverMessage) {
            return new Failure(failure, serverMessage);
        }

        /**
         * Bit 1 keeps the source's failure and bit 2 its serverMessage; mask 2 copies with the new
         * failure but the old message, and mask 3 reproduces the source.
         */
        public static Failure copyWithDefaults(Result2.Failure source,ChatFailure value,String value2,int mask,Object object) {
            if ((mask & 1) != 0) {
                value = source.failure;
            }
            if ((mask & 2) != 0) {
                value2 = source.serverMessage;
            }
            return source.copy(value, value2);
        }

        @NonNull
        public final ChatFailure getFailureValue() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Failure)) {
                return false;
            }
            Failure failure = (Failure) other;
            // failure is compared by reference with !=, while serverMessage uses null-safe
            // equality.
            if (this.failure != failure.failure) {
                return false;
            }
            if (!Intrinsics.areEqual(this.serverMessage, failure.serverMessage)) {
                return false;
            }
            return true;
        }

        @Nullable
        public final String getServerMessageValue() {
            return this.serverMessage;
        }

        @Override
        public int hashCode() {
            // failure must be non-null here or hashCode throws; a null message adds 0.
            int result = this.failure.hashCode() * 31;
            String str = this.serverMessage;
            return result + (str == null ? 0 : str.hashCode());
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Failure(failure=").append(this.failure).append(", serverMessage=").append(this.serverMessage).append(')');
            return sb.toString();
        }

        /** serverMessage defaults to null, as the mask constructor below gives it. */
        public Failure(@NonNull ChatFailure failure) {
            this(failure, null);
        }

        public Failure(ChatFailure failure, String serverMessage, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 2 of mask turns the given message into null; the failure is passed on as given.
            this(failure, (mask & 2) != 0 ? null : serverMessage);
        }
    }

    public Result2() {
    }

    /**
     * Both marker constructors ignore their argument and delegate to the no-argument one; Success
     * and Failure reach them through super(0).
     */
    public Result2(int defaultConstructorMarker) {
        this();
    }

    public Result2(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
