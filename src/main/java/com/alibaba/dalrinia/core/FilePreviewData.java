/*
 * Holds a file's preview data as one of four variants of FilePreviewData. Text carries a kind, a
 * document string and the original bytes. Binary carries a kind and the bytes, IsolatedHtml a
 * document and the bytes, and DownloadOnly the bytes alone. Every variant keeps originalBytes, so
 * the raw content is available whichever variant is chosen. Each variant has final fields,
 * getters, componentN methods in constructor order, copy, a bitmask-driven copyWithDefaults, and
 * equals, hashCode and toString. The companion classes hold no state.
 */
package com.alibaba.dalrinia.core;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 文件预览数据。
 */
public abstract class FilePreviewData {
    /**
     * An empty holder with no fields or methods, like every companion class below.
     */
    @NonNull
    public static final FilePreviewDataCompanion companion = new FilePreviewDataCompanion(0);

    public FilePreviewData() {
    }

    public FilePreviewData(DefaultConstructorMarker marker) {
    }

    /**
     * The argument is ignored; each variant's constructor calls super(0), so this is the overload
     * in use.
     */
    public FilePreviewData(int unused) {
    }

    public static final class FilePreviewDataCompanion {
        public FilePreviewDataCompanion() {
        }

        public FilePreviewDataCompanion(DefaultConstructorMarker marker) {
        }

        public FilePreviewDataCompanion(int unused) {
        }
    }

    /** 文本预览：保存可展示文档和原始字节。 */
    public static final class Text extends FilePreviewData {
        @NonNull
        public static final TextCompanion companion = new TextCompanion(0);
        @NonNull
        public final FilePreviewKind kind;
        @NonNull
        public final String document;
        /**
         * The constructor stores the array reference it is given as is. getOriginalBytes and
         * component3 return that same array, so a change made through any of them is visible
         * through all.
         */
        @NonNull
        public final byte[] originalBytes;

        public Text(@NonNull FilePreviewKind kind, @NonNull String document, @NonNull byte[] originalBytes) {
            super(0);
            this.kind = kind;
            this.document = document;
            this.originalBytes = originalBytes;
        }

        /**
         * Bit 1 keeps kind, bit 2 keeps document and bit 4 keeps originalBytes from text, and the
         * matching argument is ignored; obj is unused. Example: i = 5 gives text.copy(text.kind,
         * document, text.originalBytes), replacing only the document.
         */
        public static Text copyWithDefaults(Text text, FilePreviewKind kind, String document, byte[] originalBytes, int i, Object obj) {
            if ((i & 1) != 0) {
                kind = text.kind;
            }
            if ((i & 2) != 0) {
                document = text.document;
            }
            if ((i & 4) != 0) {
                originalBytes = text.originalBytes;
            }
            return text.copy(kind, document, originalBytes);
        }

        /**
         * The componentN methods follow constructor order: kind, then document, then
         * originalBytes.
         */
        @NonNull
        public final FilePreviewKind component1() {
            return kind;
        }

        @NonNull
        public final String component2() {
            return document;
        }

        @NonNull
        public final byte[] component3() {
            return originalBytes;
        }

        @NonNull
        public final Text copy(@NonNull FilePreviewKind kind, @NonNull String document, @NonNull byte[] originalBytes) {
            return new Text(kind, document, originalBytes);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Text)) {
                return false;
            }
            Text text = (Text) other;
            // kind is compared by reference, not with equals.
            if (kind != text.kind) {
                return false;
            }
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, which for
            // strings compares their characters.
            if (!Intrinsics.areEqual(document, text.document)) {
                return false;
            }
            if (!Intrinsics.areEqual(originalBytes, text.originalBytes)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final String getDocument() {
            return document;
        }

        @NonNull
        public final FilePreviewKind getKind() {
            return kind;
        }

        @NonNull
        public final byte[] getOriginalBytes() {
            return originalBytes;
        }

        @Override
        public int hashCode() {
            // Starts from kind's hash times 31. HashCombiner.combine then folds in document, and
            // the content hash of originalBytes is added last, so two arrays with the same bytes
            // contribute the same amount.
            int result = kind.hashCode() * 31;
            int combined = HashCombiner.combine(document, result, 31);
            return Arrays.hashCode(originalBytes) + combined;
        }

        @Override
        @NonNull
        public String toString() {
            // Arrays.toString lists every byte, for example [72, 105], so the string grows with
            // the file size.
            return "Text(kind=" + kind + ", document=" + document + ", originalBytes=" + Arrays.toString(originalBytes) + ")";
        }

        public static final class TextCompanion {
            public TextCompanion() {
            }

            public TextCompanion(DefaultConstructorMarker marker) {
            }

            public TextCompanion(int unused) {
            }
        }
    }

    /** 二进制预览：保留原始字节。 */
    public static final class Binary extends FilePreviewData {
        @NonNull
        public static final BinaryCompanion companion = new BinaryCompanion(0);
        @NonNull
        public final FilePreviewKind kind;
        @NonNull
        public final byte[] originalBytes;

        /**
         * Unlike Text, Binary keeps no document string, only the kind and the bytes.
         */
        public Binary(@NonNull FilePreviewKind kind, @NonNull byte[] originalBytes) {
            super(0);
            this.kind = kind;
            this.originalBytes = originalBytes;
        }

        /**
         * Bit 1 keeps binary's kind and bit 2 keeps its bytes. With i = 3 both passed values are
         * ignored, and the result is a new Binary with the same fields.
         */
        public static Binary copyWithDefaults(Binary binary, FilePreviewKind kind, byte[] originalBytes, int i, Object obj) {
            if ((i & 1) != 0) {
                kind = binary.kind;
            }
            if ((i & 2) != 0) {
                originalBytes = binary.originalBytes;
            }
            return binary.copy(kind, originalBytes);
        }

        @NonNull
        public final FilePreviewKind component1() {
            return kind;
        }

        @NonNull
        public final byte[] component2() {
            return originalBytes;
        }

        @NonNull
        public final Binary copy(@NonNull FilePreviewKind kind, @NonNull byte[] originalBytes) {
            return new Binary(kind, originalBytes);
        }

        @NonNull
        public final FilePreviewKind getKind() {
            return kind;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Binary)) {
                return false;
            }
            Binary binary = (Binary) other;
            // kind is checked by reference, as in Text.
            if (kind != binary.kind) {
                return false;
            }
            if (!Intrinsics.areEqual(originalBytes, binary.originalBytes)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final byte[] getOriginalBytes() {
            return originalBytes;
        }

        @Override
        public int hashCode() {
            // Example: for an empty array Arrays.hashCode returns 1, so the result is
            // kind.hashCode() * 31 + 1.
            int result = kind.hashCode() * 31;
            return Arrays.hashCode(originalBytes) + result;
        }

        @Override
        @NonNull
        public String toString() {
            return "Binary(kind=" + kind + ", originalBytes=" + Arrays.toString(originalBytes) + ")";
        }

        public static final class BinaryCompanion {
            public BinaryCompanion() {
            }

            public BinaryCompanion(DefaultConstructorMarker marker) {
            }

            public BinaryCompanion(int unused) {
            }
        }
    }

    /** HTML 预览：保存 HTML 文档和原始字节。 */
    public static final class IsolatedHtml extends FilePreviewData {
        @NonNull
        public static final IsolatedHtmlCompanion companion = new IsolatedHtmlCompanion(0);
        @NonNull
        public final String document;
        @NonNull
        public final byte[] originalBytes;

        /**
         * No kind is carried here, only the HTML document and the bytes it came from.
         */
        public IsolatedHtml(@NonNull String document, @NonNull byte[] originalBytes) {
            super(0);
            this.document = document;
            this.originalBytes = originalBytes;
        }

        /**
         * Bit 1 keeps the existing document and bit 2 keeps the existing bytes; obj is unused.
         * Example: i = 1 keeps the document and takes the passed array.
         */
        public static IsolatedHtml copyWithDefaults(IsolatedHtml isolatedHtml, String document, byte[] originalBytes, int i, Object obj) {
            if ((i & 1) != 0) {
                document = isolatedHtml.document;
            }
            if ((i & 2) != 0) {
                originalBytes = isolatedHtml.originalBytes;
            }
            return isolatedHtml.copy(document, originalBytes);
        }

        @NonNull
        public final String component1() {
            return document;
        }

        @NonNull
        public final byte[] component2() {
            return originalBytes;
        }

        @NonNull
        public final IsolatedHtml copy(@NonNull String document, @NonNull byte[] originalBytes) {
            return new IsolatedHtml(document, originalBytes);
        }

        @NonNull
        public final String getDocument() {
            return document;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof IsolatedHtml)) {
                return false;
            }
            IsolatedHtml isolatedHtml = (IsolatedHtml) other;
            if (!Intrinsics.areEqual(document, isolatedHtml.document)) {
                return false;
            }
            if (!Intrinsics.areEqual(originalBytes, isolatedHtml.originalBytes)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final byte[] getOriginalBytes() {
            return originalBytes;
        }

        @Override
        public int hashCode() {
            // document.hashCode() is called directly. Example: a document "a" (hash 97) starts the
            // result at 3007, and the array's content hash is added to that.
            int result = document.hashCode() * 31;
            return Arrays.hashCode(originalBytes) + result;
        }

        @Override
        @NonNull
        public String toString() {
            return "IsolatedHtml(document=" + document + ", originalBytes=" + Arrays.toString(originalBytes) + ")";
        }

        public static final class IsolatedHtmlCompanion {
            public IsolatedHtmlCompanion() {
            }

            public IsolatedHtmlCompanion(DefaultConstructorMarker marker) {
            }

            public IsolatedHtmlCompanion(int unused) {
            }
        }
    }

    /** 仅可下载：只保留原始字节。 */
    public static final class DownloadOnly extends FilePreviewData {
        @NonNull
        public static final DownloadOnlyCompanion companion = new DownloadOnlyCompanion(0);
        @NonNull
        public final byte[] originalBytes;

        /**
         * Carries neither kind nor document, only the raw bytes.
         */
        public DownloadOnly(@NonNull byte[] originalBytes) {
            super(0);
            this.originalBytes = originalBytes;
        }

        /**
         * Only bit 1 matters: when set, downloadOnly's own array is reused; when clear, the passed
         * array is used.
         */
        public static DownloadOnly copyWithDefaults(DownloadOnly downloadOnly, byte[] originalBytes, int i, Object obj) {
            if ((i & 1) != 0) {
                originalBytes = downloadOnly.originalBytes;
            }
            return downloadOnly.copy(originalBytes);
        }

        @NonNull
        public final byte[] component1() {
            return originalBytes;
        }

        @NonNull
        public final DownloadOnly copy(@NonNull byte[] originalBytes) {
            return new DownloadOnly(originalBytes);
        }

        @NonNull
        public final byte[] getOriginalBytes() {
            return originalBytes;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DownloadOnly)) {
                return false;
            }
            DownloadOnly downloadOnly = (DownloadOnly) other;
            if (!Intrinsics.areEqual(originalBytes, downloadOnly.originalBytes)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Content-based hash. Example: new byte[]{1, 2} gives 31 * (31 * 1 + 1) + 2 = 994, and
            // an empty array gives 1.
            return Arrays.hashCode(originalBytes);
        }

        @Override
        @NonNull
        public String toString() {
            // Prints every byte of the array, so large downloads give long strings.
            return "DownloadOnly(originalBytes=" + Arrays.toString(originalBytes) + ")";
        }

        public static final class DownloadOnlyCompanion {
            public DownloadOnlyCompanion() {
            }

            public DownloadOnlyCompanion(DefaultConstructorMarker marker) {
            }

            public DownloadOnlyCompanion(int unused) {
            }
        }
    }
}
