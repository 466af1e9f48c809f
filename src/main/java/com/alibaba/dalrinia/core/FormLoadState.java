/*
 * Represents the outcome of loading a form as one of two immutable variants: Failed holding a
 * ConnectorsFailureKind, or Ready holding a FormStruct. Each variant null-checks its field in the
 * constructor. Each offers getter, component1, copy and copy$default methods for reading and
 * copying, and defines equals, hashCode and toString over its single field. Both variants reach
 * the base class through the constructor taking a DefaultConstructorMarker, passing null.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityUtils;
import unnamed.FormStruct;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class FormLoadState {
    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Failure state; its only data is the failure kind, which must be non-null.
     */
    public static final class Failed extends FormLoadState {
        @NonNull
        public static final Companion Companion = new Companion(null);

        @NonNull
        public final ConnectorsFailureKind failure;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

        public Failed(@NonNull ConnectorsFailureKind failure) {
            super(null);
            failure.getClass();
            this.failure = failure;
        }

        /**
         * Bit 1 of index means the argument was left out, so the current failure is kept. For
         * example, index 1 yields a new Failed with the same failure, while index 0 uses the
         * passed connectorsFailureKind.
         */
        public static Failed copy$default(Failed copyDefault, ConnectorsFailureKind connectorsFailureKind, int index, Object obj) {
            if ((index & 1) != 0) {
                connectorsFailureKind = copyDefault.failure;
            }
            return copyDefault.copy(connectorsFailureKind);
        }

        @NonNull
        public final ConnectorsFailureKind getFailure() {
            return this.failure;
        }

        @NonNull
        public final ConnectorsFailureKind component1() {
            return this.failure;
        }

        @NonNull
        public final Failed copy(@NonNull ConnectorsFailureKind failure) {
            failure.getClass();
            return new Failed(failure);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Failed)) {
                return false;
            }
            // Compares the failures with ==, not equals, so two Failed values match only when they
            // hold the same ConnectorsFailureKind instance.
            return this.failure == ((Failed) obj).failure;
        }

        @Override
        public int hashCode() {
            ConnectorsFailureKind failureKind = this.failure;
            // The null branch yields 0, though the constructor already rejects a null failure.
            return failureKind != null ? failureKind.hashCode() : 0;
        }

        @Override
        @NonNull
        public String toString() {
            return "Failed(failure=" + this.failure + ")";
        }
    }

    /**
     * Success state carrying the loaded form, which is compared with EqualityUtils.areEqual and
     * hashed with its own hashCode.
     */
    public static final class Ready extends FormLoadState {
        @NonNull
        public static final Companion Companion = new Companion(null);

        @NonNull
        public final FormStruct form;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

        public Ready(@NonNull FormStruct form) {
            super(null);
            form.getClass();
            this.form = form;
        }

        /**
         * Same mask rule as Failed: bit 1 of index keeps the current form, otherwise formStruct is
         * used.
         */
        public static Ready copy$default(Ready copyDefault, FormStruct formStruct, int index, Object obj) {
            if ((index & 1) != 0) {
                formStruct = copyDefault.form;
            }
            return copyDefault.copy(formStruct);
        }

        @NonNull
        public final FormStruct getForm() {
            return this.form;
        }

        @NonNull
        public final FormStruct component1() {
            return this.form;
        }

        @NonNull
        public final Ready copy(@NonNull FormStruct form) {
            form.getClass();
            return new Ready(form);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Ready)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.form, ((Ready) obj).form)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            FormStruct formStruct = this.form;
            return formStruct != null ? formStruct.hashCode() : 0;
        }

        @Override
        @NonNull
        public String toString() {
            return "Ready(form=" + this.form + ")";
        }
    }

    public FormLoadState() {
    }

    public FormLoadState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
