/*
 * Describes how a target should be opened, as one of four immutable variants: InAppBrowser with a
 * url and displayHost, RemoteFilePreview with an artifactId and displayName, FilePreview with a
 * barnPath, displayName and mimeType, and SystemHandler with a url. Each variant rejects null
 * strings in its constructor. Each provides getters, componentN accessors in field order, copy and
 * copy$default, and field-by-field equals, hashCode and toString. Two different variants never
 * compare equal, because every equals first checks for its own class.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityUtils;
import unnamed.HashCombiner;
import android.annotation.NonNull;
import unnamed.NullChecks;
import android.annotation.Nullable;

public abstract class OpenAction {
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
     * Variant carrying a url plus a separate displayHost string. The constructor and copy take url
     * first; component1 is url and component2 is displayHost.
     */
    public static final class InAppBrowser extends OpenAction {
        @NonNull
        public static final Companion Companion = new Companion(null);

        @NonNull
        public final String displayHost;

        @NonNull
        public final String url;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

        public InAppBrowser(@NonNull String url, @NonNull String displayHost) {
            super(null);
            url.getClass();
            displayHost.getClass();
            this.url = url;
            this.displayHost = displayHost;
        }

        public static InAppBrowser copy$default(InAppBrowser copyDefault, String str, String str2, int index, Object obj) {
            // Each set bit in index keeps a current field: bit 1 the url, bit 2 the displayHost.
            // For example, index 3 copies both fields unchanged, and index 2 keeps displayHost
            // while taking str as the new url.
            int i0 = index & 1;
            InAppBrowser copyDefault2 = copyDefault;
            if (i0 != 0) {
                str = copyDefault2.url;
            }
            if ((index & 2) != 0) {
                str2 = copyDefault2.displayHost;
            }
            return copyDefault2.copy(str, str2);
        }

        @NonNull
        public final String getUrl() {
            return this.url;
        }

        @NonNull
        public final String getDisplayHost() {
            return this.displayHost;
        }

        @NonNull
        public final String component2() {
            return this.displayHost;
        }

        @NonNull
        public final InAppBrowser copy(@NonNull String url, @NonNull String displayHost) {
            url.getClass();
            displayHost.getClass();
            return new InAppBrowser(url, displayHost);
        }

        @NonNull
        public final String component1() {
            return this.url;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Fields are compared with EqualityUtils.areEqual in declaration order, url before
            // displayHost, and the first mismatch returns false.
            boolean this_ = obj instanceof InAppBrowser;
            if (!this_) {
                return false;
            }
            InAppBrowser inAppBrowser = (InAppBrowser) obj;
            if (!EqualityUtils.areEqual(this.url, inAppBrowser.url)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.displayHost, inAppBrowser.displayHost)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hash is 31 times the url hash plus the displayHost hash, with a null field counting
            // as 0. For example, field hashes 10 and 5 give 315.
            String str1 = this.url;
            int integer = (str1 != null ? str1.hashCode() : 0) * 31;
            String str2 = this.displayHost;
            if (str2 != null) {
                int integer2 = str2.hashCode();
                return integer + integer2;
            }
            int integer3 = 0;
            return integer + integer3;
        }

        @Override
        @NonNull
        public String toString() {
            return "InAppBrowser(url=" + this.url + ", displayHost=" + this.displayHost + ")";
        }
    }

    /**
     * Variant naming a remote artifact by artifactId, with a displayName; component1 is artifactId
     * and component2 is displayName.
     */
    public static final class RemoteFilePreview extends OpenAction {
        @NonNull
        public static final Companion Companion = new Companion(null);

        @NonNull
        public final String artifactId;

        @NonNull
        public final String displayName;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

        public RemoteFilePreview(@NonNull String artifactId, @NonNull String displayName) {
            super(null);
            artifactId.getClass();
            displayName.getClass();
            this.artifactId = artifactId;
            this.displayName = displayName;
        }

        public static RemoteFilePreview copy$default(RemoteFilePreview copyDefault, String str, String str2, int index, Object obj) {
            // Bit 1 keeps artifactId and bit 2 keeps displayName. For example, index 1 keeps the
            // artifactId and takes str2 as the new displayName.
            int i0 = index & 1;
            RemoteFilePreview copyDefault2 = copyDefault;
            if (i0 != 0) {
                str = copyDefault2.artifactId;
            }
            if ((index & 2) != 0) {
                str2 = copyDefault2.displayName;
            }
            return copyDefault2.copy(str, str2);
        }

        @NonNull
        public final String getArtifactId() {
            return this.artifactId;
        }

        @NonNull
        public final String getDisplayName() {
            return this.displayName;
        }

        @NonNull
        public final String component1() {
            return this.artifactId;
        }

        @NonNull
        public final String component2() {
            return this.displayName;
        }

        @NonNull
        public final RemoteFilePreview copy(@NonNull String artifactId, @NonNull String displayName) {
            artifactId.getClass();
            displayName.getClass();
            return new RemoteFilePreview(artifactId, displayName);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            boolean this_ = obj instanceof RemoteFilePreview;
            if (!this_) {
                return false;
            }
            RemoteFilePreview remoteFilePreview = (RemoteFilePreview) obj;
            // Checks artifactId first, then displayName, and both must match for equality.
            if (!EqualityUtils.areEqual(this.artifactId, remoteFilePreview.artifactId)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.displayName, remoteFilePreview.displayName)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.artifactId;
            // Same 31-based combination as InAppBrowser: artifactId hash times 31 plus the
            // displayName hash, with null as 0.
            int integer = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.displayName;
            return integer + ((str2 != null ? str2.hashCode() : 0));
        }

        @Override
        @NonNull
        public String toString() {
            return "RemoteFilePreview(artifactId=" + this.artifactId + ", displayName=" + this.displayName + ")";
        }
    }

    /**
     * Variant with a barnPath, displayName and mimeType, in that order for the constructor, copy
     * and component1 to component3.
     */
    public static final class FilePreview extends OpenAction {
        @NonNull
        public static final Companion Companion = new Companion(null);

        @NonNull
        public final String barnPath;

        @NonNull
        public final String displayName;

        @NonNull
        public final String mimeType;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

        public FilePreview(@NonNull String barnPath, @NonNull String displayName, @NonNull String mimeType) {
            super(null);
            // All three arguments are passed to NullChecks.checkNotNull before any field is
            // assigned.
            NullChecks.checkNotNull(barnPath, displayName, mimeType);
            this.barnPath = barnPath;
            this.displayName = displayName;
            this.mimeType = mimeType;
        }

        public static FilePreview copy$default(FilePreview copyDefault, String str, String str2, String str3, int index, Object obj) {
            // Bits 1, 2 and 4 keep barnPath, displayName and mimeType respectively. For example,
            // index 5 (1 plus 4) keeps barnPath and mimeType and replaces only displayName with
            // str2.
            int i0 = index & 1;
            FilePreview copyDefault2 = copyDefault;
            if (i0 != 0) {
                str = copyDefault2.barnPath;
            }
            if ((index & 2) != 0) {
                str2 = copyDefault2.displayName;
            }
            if ((index & 4) != 0) {
                str3 = copyDefault2.mimeType;
            }
            return copyDefault2.copy(str, str2, str3);
        }

        @NonNull
        public final String getBarnPath() {
            return this.barnPath;
        }

        @NonNull
        public final String getDisplayName() {
            return this.displayName;
        }

        @NonNull
        public final String getMimeType() {
            return this.mimeType;
        }

        @NonNull
        public final String component1() {
            return this.barnPath;
        }

        @NonNull
        public final String component2() {
            return this.displayName;
        }

        @NonNull
        public final String component3() {
            return this.mimeType;
        }

        @NonNull
        public final FilePreview copy(@NonNull String barnPath, @NonNull String displayName, @NonNull String mimeType) {
            // Each argument is null-checked here with getClass before the constructor checks them
            // again.
            barnPath.getClass();
            displayName.getClass();
            mimeType.getClass();
            return new FilePreview(barnPath, displayName, mimeType);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            boolean this_ = obj instanceof FilePreview;
            if (!this_) {
                return false;
            }
            FilePreview filePreview = (FilePreview) obj;
            // All three fields must match, compared in the order barnPath, displayName, mimeType.
            if (!EqualityUtils.areEqual(this.barnPath, filePreview.barnPath)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.displayName, filePreview.displayName)) {
                return false;
            }
            if (!EqualityUtils.areEqual(this.mimeType, filePreview.mimeType)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Starts from the barnPath hash times 31 and passes displayName, that value and 31 to
            // HashCombiner.combine, then adds the mimeType hash. Unlike the other variants, it
            // calls hashCode on the fields directly, with no null branch.
            int integer = this.barnPath.hashCode() * 31;
            int combined = HashCombiner.combine(this.displayName, integer, 31);
            return this.mimeType.hashCode() + combined;
        }

        @Override
        @NonNull
        public String toString() {
            return "FilePreview(barnPath=" + this.barnPath + ", displayName=" + this.displayName + ", mimeType=" + this.mimeType + ")";
        }
    }

    /**
     * Variant holding only a url, with no display text.
     */
    public static final class SystemHandler extends OpenAction {
        @NonNull
        public static final Companion Companion = new Companion(null);

        @NonNull
        public final String url;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

        public SystemHandler(@NonNull String url) {
            super(null);
            url.getClass();
            this.url = url;
        }

        public static SystemHandler copy$default(SystemHandler copyDefault, String str, int index, Object obj) {
            // Bit 1 of index keeps the current url; with index 0 the passed str becomes the url.
            if ((index & 1) != 0) {
                str = copyDefault.url;
            }
            return copyDefault.copy(str);
        }

        @NonNull
        public final String getUrl() {
            return this.url;
        }

        @NonNull
        public final String component1() {
            return this.url;
        }

        @NonNull
        public final SystemHandler copy(@NonNull String url) {
            url.getClass();
            return new SystemHandler(url);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SystemHandler)) {
                return false;
            }
            // Equal only to another SystemHandler whose url matches under EqualityUtils.areEqual.
            if (!EqualityUtils.areEqual(this.url, ((SystemHandler) obj).url)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.url;
            // The hash is just the url hash, or 0 for null, so it matches what a plain String
            // would give.
            return str != null ? str.hashCode() : 0;
        }

        @Override
        @NonNull
        public String toString() {
            return "SystemHandler(url=" + this.url + ")";
        }
    }

    public OpenAction() {
    }

    public OpenAction(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
