/*
 * Models actions offered with a response: opening an artifact by id, copying text, opening a URL,
 * and replying with text. Each variant is an immutable value holding one string, and its equals,
 * hashCode, component1 and copy helpers all use that single field. Equality also checks the
 * concrete variant, so variants with the same field type never compare equal to each other.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class ResponseAction {

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * The base constructors hold no state; the marker and int arguments are ignored.
     */
    public ResponseAction() {}

    public ResponseAction(DefaultConstructorMarker marker) {}

    public ResponseAction(int i) {}

    public static final class Companion {

        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }

    public static final class OpenArtifact extends ResponseAction {

        /**
         * The nested companions hold no fields, and each is created once per variant as a static
         * instance.
         */
        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String artifactId;

        public OpenArtifact(@NonNull String artifactId) {
            
            super(0);
            this.artifactId = artifactId;
        }

        @NonNull
        public final String getArtifactId() {
            return this.artifactId;
        }

        @NonNull
        public final OpenArtifact copy(@NonNull String artifactId) {
            return new OpenArtifact(artifactId);
        }

        /**
         * When bit 0 of mask is set, the original's artifactId replaces the argument:
         * copyWithDefaults(a, "x", 1, null) returns a copy with a's id, while mask 0 gives an
         * OpenArtifact with "x". The last argument is not read.
         */
        public static OpenArtifact copyWithDefaults(OpenArtifact original, String artifactId, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                artifactId = original.artifactId;
            }
            return original.copy(artifactId);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.append(new StringBuilder("OpenArtifact(artifactId="), artifactId, ')');
        }

        @NonNull
        public final String component1() {
            return this.artifactId;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OpenArtifact)) return false;
            final OpenArtifact that = (OpenArtifact) other;
            // Only artifactId is compared, matching hashCode, which returns the id's own hash.
            if (!Equality.areEqual(artifactId, that.artifactId)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.artifactId.hashCode();
        }

        public static final class Companion {

            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }
    }

    /**
     * Copy is one variant among four; like the others, its copy method returns a new instance
     * holding the given text.
     */
    public static final class Copy extends ResponseAction {

        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String text;

        public Copy(@NonNull String text) {
            
            super(0);
            this.text = text;
        }

        @NonNull
        public final String getText() {
            return this.text;
        }

        @NonNull
        public final Copy copy(@NonNull String text) {
            return new Copy(text);
        }

        /**
         * The same mask rule as the other variants applies: bit 0 keeps the original text, and
         * otherwise the passed text is used.
         */
        public static Copy copyWithDefaults(Copy original, String text, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                text = original.text;
            }
            return original.copy(text);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.append(new StringBuilder("Copy(text="), text, ')');
        }

        @NonNull
        public final String component1() {
            return this.text;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // The instanceof test keeps a Copy from equalling a Reply with the same text, even
            // though both hash to text.hashCode().
            if (!(other instanceof Copy)) return false;
            final Copy that = (Copy) other;
            if (!Equality.areEqual(text, that.text)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.text.hashCode();
        }

        public static final class Companion {

            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }
    }

    public static final class OpenUrl extends ResponseAction {

        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String url;

        public OpenUrl(@NonNull String url) {
            
            super(0);
            // The url is stored as given; no parsing or validation is done here.
            this.url = url;
        }

        @NonNull
        public final String getUrl() {
            return this.url;
        }

        @NonNull
        public final OpenUrl copy(@NonNull String url) {
            return new OpenUrl(url);
        }

        /**
         * With mask 0 the argument becomes the new url; with bit 0 set, the original url is kept.
         */
        public static OpenUrl copyWithDefaults(OpenUrl original, String url, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                url = original.url;
            }
            return original.copy(url);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.append(new StringBuilder("OpenUrl(url="), url, ')');
        }

        @NonNull
        public final String component1() {
            return this.url;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OpenUrl)) return false;
            final OpenUrl that = (OpenUrl) other;
            // Two OpenUrl values are equal exactly when their url strings pass Equality.areEqual.
            if (!Equality.areEqual(url, that.url)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.url.hashCode();
        }

        public static final class Companion {

            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }
    }

    /**
     * Reply holds the same kind of payload as Copy but is a separate class, so sets or maps keyed
     * by actions keep the two apart.
     */
    public static final class Reply extends ResponseAction {

        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final String text;

        public Reply(@NonNull String text) {
            
            super(0);
            this.text = text;
        }

        @NonNull
        public final String getText() {
            return this.text;
        }

        @NonNull
        public final Reply copy(@NonNull String text) {
            return new Reply(text);
        }

        /**
         * Bit 0 of mask decides whether the original text or the passed text goes into the new
         * Reply.
         */
        public static Reply copyWithDefaults(Reply original, String text, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                text = original.text;
            }
            return original.copy(text);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.append(new StringBuilder("Reply(text="), text, ')');
        }

        @NonNull
        public final String component1() {
            return this.text;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Reply)) return false;
            final Reply that = (Reply) other;
            // Once the class matches, equality rests on the text alone, consistent with hashCode.
            if (!Equality.areEqual(text, that.text)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Returns the text's String hash, so a Reply and a Copy with equal text collide in
            // hashing but never compare equal.
            return this.text.hashCode();
        }

        public static final class Companion {

            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }
    }

}
