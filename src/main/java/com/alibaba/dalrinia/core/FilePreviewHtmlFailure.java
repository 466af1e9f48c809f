/*
 * Exceptions for the two ways an HTML file preview can fail, TooLarge and NotUtf8, both with empty
 * messages. ErrorHandler lifts a native error buffer into one of them through
 * FilePreviewHtmlFailureConverter.
 */
package com.alibaba.dalrinia.core;

import java.util.Objects;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FilePreviewHtmlFailure extends Exception {
    @NonNull
    public static final FilePreviewHtmlFailureErrorHandler ErrorHandler = new FilePreviewHtmlFailureErrorHandler(0);

    public FilePreviewHtmlFailure(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private FilePreviewHtmlFailure() {
    }

    public static final class FilePreviewHtmlFailureErrorHandler implements FfiLifter<FilePreviewHtmlFailure> {
        public FilePreviewHtmlFailureErrorHandler() {
        }

        @Override
        @NonNull
        public FilePreviewHtmlFailure lift(@NonNull RustBuffer.ByValue buffer) {
            Objects.requireNonNull(buffer);
            // The converter chooses between TooLarge and NotUtf8 from the buffer contents. A null
            // buffer stops earlier with NullPointerException.
            return FfiConverter.DefaultImpls.liftFromRustBuffer(FilePreviewHtmlFailureConverter.INSTANCE, buffer);
        }

        public FilePreviewHtmlFailureErrorHandler(int defaultConstructorMarker) {
            this();
        }

        public FilePreviewHtmlFailureErrorHandler(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final class TooLarge extends FilePreviewHtmlFailure {
        public TooLarge() {
            // Passes a null marker to the base constructor, which ignores it.
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            return "";
        }
    }

    public static final class NotUtf8 extends FilePreviewHtmlFailure {
        public NotUtf8() {
            super(null);
        }

        @Override
        @NonNull
        public String getMessage() {
            // The message is empty, so NotUtf8 and TooLarge can be told apart only by type.
            return "";
        }
    }
}
