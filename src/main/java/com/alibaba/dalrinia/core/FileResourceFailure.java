/*
 * Exception cases for a file resource: Unavailable, Corrupt, Stale, TooLarge and
 * UnsupportedVersion, all with empty messages. ErrorHandler turns a native error buffer into one
 * of them by handing it to FfiConverterFileResourceFailure. The class is the only thing that tells
 * these cases apart.
 */
package com.alibaba.dalrinia.core;

import java.util.Objects;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FileResourceFailure extends Exception {
    @NonNull
    public static final FileResourceFailureErrorHandler ErrorHandler = new FileResourceFailureErrorHandler(0);

    /**
     * Every case below calls this constructor with null. The marker only selects the constructor.
     */
    public FileResourceFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private FileResourceFailure() {
    }

    public static final class FileResourceFailureErrorHandler implements FfiLifter<FileResourceFailure> {
        public FileResourceFailureErrorHandler() {
        }

        @Override
        @NonNull
        public FileResourceFailure lift(@NonNull RustBuffer.ByValue buffer) {
            Objects.requireNonNull(buffer);
            // The case is chosen inside the converter. This method adds only the null check.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterFileResourceFailure.INSTANCE, buffer);
        }

        public FileResourceFailureErrorHandler(int defaultConstructorMarker) {
            this();
        }

        public FileResourceFailureErrorHandler(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final class Unavailable extends FileResourceFailure {
        public Unavailable() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Corrupt extends FileResourceFailure {
        public Corrupt() {
            // Like the other cases, Corrupt holds no state of its own.
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class Stale extends FileResourceFailure {
        public Stale() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class TooLarge extends FileResourceFailure {
        public TooLarge() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class UnsupportedVersion extends FileResourceFailure {
        public UnsupportedVersion() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // The message is empty, and UnsupportedVersion carries no version numbers, only its
            // type.
            return "";
        }
    }
}
