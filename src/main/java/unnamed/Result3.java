/*
 * Result of a chat content read: Success wraps any value, possibly null, and Failure wraps a
 * non-null ChatContentReadFailure. Both cases carry Kotlin data-class members (component1, copy,
 * copy$default, equals, hashCode, toString), so callers can destructure, copy and compare results.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.model.ChatContentReadFailure;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Result3<Value> {
    public Result3() {
    }

    /**
     * The marker and int overloads ignore their argument; both subclasses below call the int form.
     */
    public Result3(DefaultConstructorMarker marker) {
        this();
    }

    public Result3(int i) {
    }

    /**
     * Extends the raw Result3, so a Failure stands for a Result3 of any value type only through
     * unchecked use.
     */
    public static final class Failure extends Result3 {
        @NonNull
        public final ChatContentReadFailure failure;

        public Failure(@NonNull ChatContentReadFailure failure) {
            super(0);
            // getClass throws NullPointerException on a null failure, which enforces the @NonNull
            // field.
            failure.getClass();
            this.failure = failure;
        }

        /**
         * If bit 0 of the mask is set, the current failure is kept; otherwise failure2 is used.
         * For example, mask 1 copies the failure unchanged. obj is ignored.
         */
        public static Failure copy$default(Failure failure, ChatContentReadFailure failure2, int i, Object obj) {
            if ((i & 1) != 0) {
                failure2 = failure.failure;
            }
            return failure.copy(failure2);
        }

        @NonNull
        public final ChatContentReadFailure component1() {
            return this.failure;
        }

        @NonNull
        public final Failure copy(@NonNull ChatContentReadFailure chatContentReadFailure) {
            chatContentReadFailure.getClass();
            return new Failure(chatContentReadFailure);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Failure)) {
                return false;
            }
            Failure fail = (Failure) obj;
            // Failures are compared by reference while hashCode uses the failure's own hashCode,
            // so two Failures are equal only when they hold the same instance.
            if (this.failure == fail.failure) {
                return true;
            }
            return false;
        }

        @NonNull
        public final ChatContentReadFailure getFailure() {
            return this.failure;
        }

        @Override
        public int hashCode() {
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Failure(failure=" + this.failure + ')';
        }
    }

    public static final class Success<Value> extends Result3<Value> {
        public final Value getValue() {
            return this.value;
        }

        public final Value value;

        public Success(Value value) {
            super(0);
            this.value = value;
        }

        /**
         * If bit 0 of the mask is set, the current value is kept. getClass throws if success is
         * null, and the copy is a raw Success.
         */
        public static Success copy$default(Success success, Object obj, int i, Object obj2) {
            if ((i & 1) != 0) {
                obj = success.value;
            }
            success.getClass();
            return new Success(obj);
        }

        public final Value component1() {
            return this.value;
        }

        @NonNull
        public final Success<Value> copy(Value value) {
            return new Success<>(value);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof Success)) {
                return false;
            }

            Success<?> other = (Success<?>) obj;
            // Values are compared through EqualityUtil.areEqual, and hashCode maps a null value to
            // 0.
            return EqualityUtil.areEqual(this.value, other.value);

        }

        @Override
        public int hashCode() {
            Value value = this.value;
            return value == null ? 0 : value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringBuilderUtil.appendTo(new StringBuilder("Success(value="), this.value, ')');
        }
    }
}
