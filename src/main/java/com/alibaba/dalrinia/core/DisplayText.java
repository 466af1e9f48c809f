/*
 * Represents a piece of text as one of two immutable single-string variants: LocalizationKey,
 * which holds key, and Literal, which holds text. Each variant keeps the usual value-type
 * contract: toString, hashCode and equals use only its string, and copy and copy$default build new
 * instances. Because equals checks the concrete type first, the two variants never compare equal
 * even when they carry the same string.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class DisplayText {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public DisplayText() {
    }

    public DisplayText(DefaultConstructorMarker marker) {
    }

    public DisplayText(int i) {
    }

    public static final class LocalizationKey extends DisplayText {

        @NonNull
        public static final LocalizationKey.Companion Companion = new LocalizationKey.Companion(0);

        @NonNull
        public final String key;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }

        @NonNull
        public final String getKey() {
            return this.key;
        }

        /**
         * key.getClass() rejects null with a NullPointerException, so key is never null
         * afterwards.
         */
        public LocalizationKey(@NonNull String key) {
            super(0);
            key.getClass();
            this.key = key;
        }

        @NonNull
        public final String component1() {
            return this.key;
        }

        @NonNull
        public final LocalizationKey copy(@NonNull String key) {
            key.getClass();
            return new LocalizationKey(key);
        }

        /**
         * With bit 0 of mask set, the existing key is kept and the key argument is ignored. With
         * it clear, the argument is used. marker is not read.
         */
        public static LocalizationKey copy$default(LocalizationKey localizationKey, String key, int mask, Object marker) {
            return localizationKey.copy((mask & 1) != 0 ? localizationKey.key : key);
        }

        @Override
        @NonNull
        public String toString() {
            // Builds the result from the prefix, the key and a closing ')'. Example: key "title"
            // gives LocalizationKey(key=title).
            return StringAppender.appendStringAndChar(new StringBuilder("LocalizationKey(key="), this.key, ')');
        }

        @Override
        public int hashCode() {
            return this.key.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LocalizationKey)) {
                return false;
            }
            // Reached only for another LocalizationKey. The keys are compared with
            // Equality.areEqual, and hashCode hashes the same key, so equal objects hash alike.
            return Equality.areEqual(this.key, ((LocalizationKey) obj).key);
        }
    }

    public static final class Literal extends DisplayText {

        @NonNull
        public static final Literal.Companion Companion = new Literal.Companion(0);

        @NonNull
        public final String text;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }

        @NonNull
        public final String getText() {
            return this.text;
        }

        /**
         * text.getClass() rejects null before it is stored.
         */
        public Literal(@NonNull String text) {
            super(0);
            text.getClass();
            this.text = text;
        }

        @NonNull
        public final String component1() {
            return this.text;
        }

        @NonNull
        public final Literal copy(@NonNull String text) {
            text.getClass();
            return new Literal(text);
        }

        public static Literal copy$default(Literal literal, String text, int mask, Object marker) {
            // Bit 0 of mask chooses between this literal's text (set) and the passed text (clear).
            return literal.copy((mask & 1) != 0 ? literal.text : text);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("Literal(text="), this.text, ')');
        }

        @Override
        public int hashCode() {
            return this.text.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Literal)) {
                return false;
            }
            // The instanceof check above keeps Literal("a") from equalling LocalizationKey("a"),
            // even though both hold "a".
            return Equality.areEqual(this.text, ((Literal) obj).text);
        }
    }
}
