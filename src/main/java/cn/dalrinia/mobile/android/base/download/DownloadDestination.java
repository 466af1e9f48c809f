/*
 * Models where a download is stored as a closed set of subclasses, each resolving its directory
 * through a FileSource the caller passes in. The app-private case carries an optional subdirectory
 * and compares by that value, while the two public cases are stateless singletons reached through
 * INSTANCE.
 */
package cn.dalrinia.mobile.android.base.download;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FileSource;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectChecks;
import unnamed.StringAppender;

/** Supported storage destinations for file downloads. */
public abstract class DownloadDestination {
    /**
     * All three constructors do nothing; the subclasses call the int one.
     */
    public DownloadDestination() {
    }

    public DownloadDestination(DefaultConstructorMarker marker) {
    }

    public DownloadDestination(int unused) {
    }

    /** Resolves the on-disk directory for this destination. */
    @NonNull
    public abstract File resolveDir(@NonNull FileSource source);

    /** App-private storage under files/, optionally scoped to a subdirectory. */
    public static final class AppPrivateDestination extends DownloadDestination {
        @Nullable
        public final String subDirectory;

        public AppPrivateDestination(@Nullable String subDirectory) {
            super(0);
            this.subDirectory = subDirectory;
        }

        /**
         * Bit 1 of mask keeps the existing subDirectory, otherwise the given one is used; the
         * trailing Object is ignored.
         */
        public static DownloadDestination.AppPrivateDestination copyWithDefaults(
                DownloadDestination.AppPrivateDestination destination,
                String subDirectory,
                int mask,
                Object unused) {
            String value = (mask & 1) != 0 ? destination.subDirectory : subDirectory;
            return new DownloadDestination.AppPrivateDestination(value);
        }

        @NonNull
        @Override
        public File resolveDir(@NonNull FileSource source) {
            File base = source.filesDirectory();
            // Null and empty both mean the files directory itself; e.g. "logs" resolves to a logs
            // folder inside it.
            if (subDirectory == null || subDirectory.length() == 0) {
                return base;
            }
            return new File(base, subDirectory);
        }

        @Nullable
        public final String component1() {
            return subDirectory;
        }

        @NonNull
        public final DownloadDestination.AppPrivateDestination copy(@Nullable String subDirectory) {
            return new DownloadDestination.AppPrivateDestination(subDirectory);
        }

        @Nullable
        public final String getSubDirectory() {
            return subDirectory;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DownloadDestination.AppPrivateDestination)) {
                return false;
            }
            DownloadDestination.AppPrivateDestination destination = (DownloadDestination.AppPrivateDestination) other;
            // Equality depends only on subDirectory, with two nulls counting as equal, which
            // matches hashCode below.
            return ObjectChecks.areEqual(subDirectory, destination.subDirectory);
        }

        @Override
        public int hashCode() {
            // Null maps to 0, so all instances without a subdirectory hash alike, as equals treats
            // them as equal.
            if (subDirectory == null) {
                return 0;
            }
            return subDirectory.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return StringAppender.appendWithSuffix(new StringBuilder("AppPrivate(subDirectory="), subDirectory, ')');
        }
    }

    /** Shared public media directory (Pictures). */
    public static final class PublicMediaDestination extends DownloadDestination {
        @NonNull
        public static final PublicMediaDestination INSTANCE = new PublicMediaDestination(0);

        public PublicMediaDestination() {
            super(0);
        }

        public PublicMediaDestination(int unused) {
            super(0);
        }

        @NonNull
        @Override
        public File resolveDir(@NonNull FileSource source) {
            // Returns the source's pictures directory as is, with no subdirectory added.
            return source.picturesDirectory();
        }
    }

    /** Shared public Downloads directory for downloaded files. */
    public static final class PublicDownloadsDestination extends DownloadDestination {
        @NonNull
        public static final PublicDownloadsDestination INSTANCE = new PublicDownloadsDestination(0);

        public PublicDownloadsDestination() {
            super(0);
        }

        public PublicDownloadsDestination(int unused) {
            super(0);
        }

        @NonNull
        @Override
        public File resolveDir(@NonNull FileSource source) {
            // Returns the source's downloads directory unchanged.
            return source.downloadsDirectory();
        }
}
}
