/*
 * Works out the header of the artifact directory sheet, made of a title and a leading control,
 * from a directory UI state, and tests a width against a 600dp threshold. Callers use the static
 * fromState and isExpanded, which forward to the shared Companion instance. The Companion picks
 * the title and leading control, and the result is an immutable value with field-wise equality and
 * copy helpers. Both fields are final and set once in the constructor.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui;

import cn.dalrinia.mobile.android.biz.artifacts.state.ArtifactDirectoryPhase;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

import unnamed.ArtifactPathSegment;
import unnamed.ArtifactDirectoryUiState;
import unnamed.DownloadEntry;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class ArtifactDirectorySheetChrome {
    public static final int MEDIUM_BREAKPOINT = 540;
    public static final int EXPANDED_BREAKPOINT = 620;
    @NonNull
    public final String title;
    @NonNull
    public final ArtifactDirectorySheetLeading leading;
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * rootTitle becomes the title used when neither a selected file nor a path entry supplies one.
     */
    public static ArtifactDirectorySheetChrome fromState(@NonNull ArtifactDirectoryUiState state, @NonNull String rootTitle) {
        return Companion.sheetChromeFromState$app_debug(state, rootTitle);
    }

    /**
     * Returns true when widthDp is at least 600: 600 gives true and 599 gives false.
     */
    public static boolean isExpanded(int widthDp) {
        return Companion.isCompactWidth(widthDp);
    }

    /**
     * The getClass calls throw NullPointerException for a null argument, so a chrome always holds
     * a non-null title and leading value.
     */
    public ArtifactDirectorySheetChrome(@NonNull String title, @NonNull ArtifactDirectorySheetLeading leading) {
        title.getClass();
        leading.getClass();
        this.title = title;
        this.leading = leading;
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    @NonNull
    public final ArtifactDirectorySheetLeading getLeading() {
        return this.leading;
    }

    @NonNull
    public final ArtifactDirectorySheetChrome copy(@NonNull String title, @NonNull ArtifactDirectorySheetLeading leading) {
        title.getClass();
        leading.getClass();
        return new ArtifactDirectorySheetChrome(title, leading);
    }

    // Fields whose bit is set in the mask keep the current value.
    public static ArtifactDirectorySheetChrome copy$default(ArtifactDirectorySheetChrome artifactDirectorySheetChrome, String title, ArtifactDirectorySheetLeading leading, int mask, Object marker) {
        // For example, copy$default(c, null, CLOSE, 1, null) ignores the null title and returns a
        // chrome with c.title and CLOSE; the marker argument is never read.
        if ((mask & 1) != 0) {
            title = artifactDirectorySheetChrome.title;
        }
        if ((mask & 2) != 0) {
            leading = artifactDirectorySheetChrome.leading;
        }
        return artifactDirectorySheetChrome.copy(title, leading);
    }

    @NonNull
    public final String getHeading() {
        return this.title;
    }

    @NonNull
    public final ArtifactDirectorySheetLeading getLeadingSlot() {
        return this.leading;
    }

    @Override
    public int hashCode() {
        // Computes 31 * title hash + leading hash from the same two fields equals compares, so
        // equal chromes hash alike.
        int result = this.title.hashCode();
        result = result * 31 + this.leading.hashCode();
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArtifactDirectorySheetChrome)) {
            return false;
        }
        ArtifactDirectorySheetChrome artifactDirectorySheetChrome = (ArtifactDirectorySheetChrome)other;
        // Titles are compared by content, while leading values must be the same reference.
        return Intrinsics.areEqual(this.title, artifactDirectorySheetChrome.title) && this.leading == artifactDirectorySheetChrome.leading;
    }

    @Override
    @NonNull
    public String toString() {
        return "ArtifactDirectorySheetChrome(title=" + this.title + ", leading=" + this.leading + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        @NonNull
        public final ArtifactDirectorySheetChrome sheetChromeFromState$app_debug(@NonNull ArtifactDirectoryUiState state, @NonNull String fallbackTitle) {
            ArtifactDirectorySheetChrome artifactDirectorySheetChrome;
            state.getClass();
            fallbackTitle.getClass();
            if (state.phase == ArtifactDirectoryPhase.UNSUPPORTED) {
                String selectedTitle;
                DownloadEntry selectedFile;
                ArtifactPathSegment lastEntry;
                // Prefer the selected file's title, then the last path entry, then the fallback.
                String resolvedTitle = (selectedFile = state.selectedFile) != null && (selectedTitle = selectedFile.getDisplayName()) != null ? selectedTitle : (lastEntry = CollectionsKt.lastOrNull(state.path)) != null ? lastEntry.title : fallbackTitle;
                artifactDirectorySheetChrome = new ArtifactDirectorySheetChrome(resolvedTitle, ArtifactDirectorySheetLeading.BACK);
            } else if (!((Collection) state.path).isEmpty()) {
                // CollectionsKt.last throws on an empty list; the isEmpty check above keeps this
                // call from failing.
                artifactDirectorySheetChrome = new ArtifactDirectorySheetChrome(CollectionsKt.last(state.path).title, ArtifactDirectorySheetLeading.BACK);
            } else {
                artifactDirectorySheetChrome = new ArtifactDirectorySheetChrome(fallbackTitle, ArtifactDirectorySheetLeading.CLOSE);
            }
            return artifactDirectorySheetChrome;
        }

        public final boolean isCompactWidth(int width) {
            return width >= 600;
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
