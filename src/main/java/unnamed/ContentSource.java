/*
 * Models a piece of content as one of three immutable variants: a file given by a LinkResult, an
 * image given by a source string and an alternate string, and plain text given by a source string.
 * Each variant is a value class with copy, a bitmask-driven copy$default, and equality, hash and
 * toString built only from its own fields. Each variant also has extra *Value getters that return
 * the same fields as the plain getters.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public interface ContentSource {

    /**
     * File variant: its whole identity is the single LinkResult, so equals and hashCode depend on
     * that reference alone.
     */
    public static final class FileSource implements ContentSource {

        @NonNull
        public final LinkResult reference;

        public FileSource(@NonNull LinkResult linkResult) {
            this.reference = linkResult;
        }

        /**
         * Bit 1 of the mask keeps the current reference; otherwise the linkResult argument is
         * used.
         */
        public static FileSource copy$default(FileSource fileSource, LinkResult linkResult, int i, Object obj) {
            if ((i & 1) != 0) {
                linkResult = fileSource.reference;
            }
            return fileSource.copy(linkResult);
        }

        @NonNull
        public final LinkResult getReference() {
            return this.reference;
        }

        @NonNull
        public final FileSource copy(@NonNull LinkResult linkResult) {
            return new FileSource(linkResult);
        }

        /**
         * Returns the same field as getReference.
         */
        @NonNull
        public final LinkResult getReferenceValue() {
            return this.reference;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof FileSource) && Intrinsics.areEqual(this.reference, ((FileSource) obj).reference);
        }

        @Override
        public int hashCode() {
            return this.reference.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "File(reference=" + this.reference + ")";
        }
    }

    /**
     * Image variant: two images are equal only when both the source and the alternate strings
     * match.
     */
    public static final class ImageSource implements ContentSource {

        @NonNull
        public final String alternate;

        @NonNull
        public final String source;

        /**
         * The constructor takes the source first and the alternate second, which is the reverse of
         * the order the fields are declared in. Positional callers must pass the source first.
         */
        public ImageSource(@NonNull String str, @NonNull String str2) {
            this.source = str;
            this.alternate = str2;
        }

        /**
         * Bit 1 keeps the current source and bit 2 keeps the current alternate. For example, mask
         * 2 takes the source from str and keeps this image's alternate.
         */
        public static ImageSource copy$default(ImageSource imageSource, String str, String str2, int i, Object obj) {
            if ((i & 1) != 0) {
                str = imageSource.source;
            }
            if ((i & 2) != 0) {
                str2 = imageSource.alternate;
            }
            return imageSource.copy(str, str2);
        }

        @NonNull
        public final String getSource() {
            return this.source;
        }

        @NonNull
        public final String getAlternate() {
            return this.alternate;
        }

        @NonNull
        public final ImageSource copy(@NonNull String str, @NonNull String str2) {
            return new ImageSource(str, str2);
        }

        /**
         * getAlternateValue and getSourceValue return the same fields as getAlternate and
         * getSource.
         */
        @NonNull
        public final String getAlternateValue() {
            return this.alternate;
        }

        @NonNull
        public final String getSourceValue() {
            return this.source;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ImageSource)) {
                return false;
            }
            ImageSource imageSource = (ImageSource) obj;
            return Intrinsics.areEqual(this.source, imageSource.source) && Intrinsics.areEqual(this.alternate, imageSource.alternate);
        }

        @Override
        public int hashCode() {
            // The hash is source.hashCode() * 31 + alternate.hashCode(), so swapping the two
            // strings usually changes the hash.
            return (this.source.hashCode() * 31) + this.alternate.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Image(source=" + this.source + ", alternate=" + this.alternate + ")";
        }
    }

    /**
     * Text variant: it holds only a source string, which alone defines its equality and hash.
     */
    public static final class TextSource implements ContentSource {

        @NonNull
        public final String source;

        public TextSource(@NonNull String str) {
            this.source = str;
        }

        /**
         * Bit 1 of the mask keeps the current source; otherwise str is used.
         */
        public static TextSource copy$default(TextSource textSource, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = textSource.source;
            }
            return textSource.copy(str);
        }

        @NonNull
        public final String getSource() {
            return this.source;
        }

        @NonNull
        public final TextSource copy(@NonNull String str) {
            return new TextSource(str);
        }

        @NonNull
        public final String getSourceValue() {
            return this.source;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof TextSource) && Intrinsics.areEqual(this.source, ((TextSource) obj).source);
        }

        @Override
        public int hashCode() {
            return this.source.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Text(source=" + this.source + ")";
        }
    }
}
