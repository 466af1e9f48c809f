/*
 * Describes where one image request gets its data, as four subclasses of one abstract type: a
 * remote URL with an optional cache key, a local file with a staticImageOnly flag, a content Uri,
 * or an in-memory byte array with a width and height. Remote, LocalFile and Content compare and
 * hash by their fields, so two instances built from equal values are interchangeable as map keys.
 * Bytes overrides neither equals nor hashCode, so two Bytes instances are equal only when they are
 * the same object, even with identical contents.
 */
package cn.dalrinia.mobile.android.base.imageloading;

import android.net.Uri;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import unnamed.ToStringHelper;

/** Source of one image request. */
public abstract class ImageSource {
    /** Remote URL with an optional cache key. */
    public static final class Remote extends ImageSource {
        @NonNull
        public final String url;
        @Nullable
        public final String cacheKey;

        public Remote(@NonNull String url, @Nullable String cacheKey) {
            this.url = url;
            this.cacheKey = cacheKey;
        }

        /**
         * Same as the two-argument constructor with a null cache key.
         */
        public Remote(@NonNull String url) {
            this(url, null);
        }

        /**
         * Positional accessors follow the constructor's argument order: component1 is the url and
         * component2 the cache key.
         */
        @NonNull
        public final String component1() {
            return url;
        }

        @Nullable
        public final String component2() {
            return cacheKey;
        }

        /**
         * Builds a fresh instance from both arguments; neither one falls back to this instance's
         * current value.
         */
        @NonNull
        public final Remote copy(@NonNull String url, @Nullable String cacheKey) {
            return new Remote(url, cacheKey);
        }

        @Nullable
        public final String getCacheKey() {
            return cacheKey;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Remote)) {
                return false;
            }
            Remote remote = (Remote) other;
            // Intrinsics.areEqual accepts nulls, so two null cache keys match, while a null key
            // and a non-null key do not.
            if (!Intrinsics.areEqual(url, remote.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(cacheKey, remote.cacheKey)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final String getUrl() {
            return url;
        }

        @Override
        public int hashCode() {
            // A null key adds 0, which keeps the hash consistent with equals when both keys are
            // null.
            int result = url.hashCode() * 31;
            String key = cacheKey;
            return result + (key == null ? 0 : key.hashCode());
        }

        @Override
        @NonNull
        public String toString() {
            return ToStringHelper.appendWithSuffix(new StringBuilder("Remote(url=").append(url).append(", cacheKey="), cacheKey, ')');
        }
    }

    /** Local image file. */
    public static final class LocalFile extends ImageSource {
        @NonNull
        public final File file;
        public final boolean staticImageOnly;

        public LocalFile(@NonNull File file, boolean staticImageOnly) {
            this.file = file;
            this.staticImageOnly = staticImageOnly;
        }

        /**
         * Same as the two-argument constructor with staticImageOnly set to false.
         */
        public LocalFile(@NonNull File file) {
            this(file, false);
        }

        @NonNull
        public final File component1() {
            return file;
        }

        public final boolean component2() {
            return staticImageOnly;
        }

        @NonNull
        public final LocalFile copy(@NonNull File file, boolean staticImageOnly) {
            return new LocalFile(file, staticImageOnly);
        }

        @NonNull
        public final File getFile() {
            return file;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LocalFile)) {
                return false;
            }
            LocalFile localFile = (LocalFile) other;
            if (!Intrinsics.areEqual(file, localFile.file)) {
                return false;
            }
            // The same file with different flag values gives two distinct sources.
            return staticImageOnly == localFile.staticImageOnly;
        }

        public final boolean getStaticImageOnly() {
            return staticImageOnly;
        }

        @Override
        public int hashCode() {
            int result = file.hashCode() * 31;
            // Boolean.hashCode yields 1231 for true and 1237 for false, so the flag changes the
            // hash just as it changes equality.
            return Boolean.hashCode(staticImageOnly) + result;
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendWithSuffix(new StringBuilder("LocalFile(file=").append(file).append(", staticImageOnly="), staticImageOnly, ')');
        }
    }

    /** Content URI. */
    public static final class Content extends ImageSource {
        @NonNull
        public final Uri uri;

        public Content(@NonNull Uri uri) {
            this.uri = uri;
        }

        @NonNull
        public final Uri component1() {
            return uri;
        }

        @NonNull
        public final Content copy(@NonNull Uri uri) {
            return new Content(uri);
        }

        @NonNull
        public final Uri getUri() {
            return uri;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Content)) {
                return false;
            }
            Content content = (Content) other;
            if (!Intrinsics.areEqual(uri, content.uri)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes the uri alone, which matches equals comparing only the uri.
            return uri.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Content(uri=" + uri + ")";
        }
    }

    /** Image bytes held in memory. */
    public static final class Bytes extends ImageSource {
        /**
         * The array reference is kept as passed, and getBytes returns that same array, so a write
         * through either reference is visible through the other.
         */
        @NonNull
        public final byte[] bytes;
        public final int width;
        public final int height;

        /**
         * Width and height are stored unchecked: nothing compares them with the array length or
         * requires them to be positive.
         */
        public Bytes(@NonNull byte[] bytes, int width, int height) {
            this.bytes = bytes;
            this.width = width;
            this.height = height;
        }

        @NonNull
        public final byte[] getBytes() {
            return bytes;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }
}
