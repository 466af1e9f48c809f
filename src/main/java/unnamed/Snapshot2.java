/*
 * Holds one immutable state as thirteen final fields, each with a plain getter. Two snapshots are
 * equal only when every field matches. hashCode calls hashCode directly on phase, documentTitle,
 * previewKind and readingMode, so those four must be non-null. progress, syntaxLanguage, failure
 * and path may be null and then hash as 0.
 */
package unnamed;

import com.alibaba.dalrinia.core.FilePreviewKind;
import com.alibaba.dalrinia.core.LocalFilePreviewFailure;
import com.alibaba.dalrinia.core.LocalFilePreviewPhase;
import com.alibaba.dalrinia.core.LocalFileReadingMode;
import com.alibaba.dalrinia.core.SourceFileLanguage;
import java.util.Objects;
import kotlin.ULong;

/**
 * A local file preview's state as the native preview bridge reports it (LocalFilePreviewBridge's current and
 * next states): the revision it was taken at, the phase, the document's title, the download progress (null
 * while unknown), the preview kind, whether a quality preview is shown, the reading mode, the source language
 * (null when not source code), the failure (null while none), the loading/refreshing flags, whether a refresh is
 * allowed, and the file's local path. LocalFilePreviewStateConverter reads them in this order.
 */
public final class Snapshot2 {
    /**
     * Compared with == in equals, so snapshots with different revisions are never equal, even when
     * every other field matches.
     */
    public final long revision;
    public final LocalFilePreviewPhase phase;
    public final String documentTitle;
    /**
     * This is a boxed Kotlin unsigned long and may be null, so equals compares it with
     * Objects.equals and hashCode maps null to 0.
     */
    public final ULong progress;
    public final FilePreviewKind previewKind;
    public final boolean qualityPreview;
    public final LocalFileReadingMode readingMode;
    /**
     * May be null, and is then hashed as 0.
     */
    public final SourceFileLanguage syntaxLanguage;
    /**
     * May be null. equals treats two null failures as the same.
     */
    public final LocalFilePreviewFailure failure;
    public final boolean initialLoading;
    public final boolean refreshing;
    public final boolean allowRefresh;
    public final String path;

    /**
     * Stores each argument as given without any null check, so a null phase, title, preview kind
     * or reading mode only fails later, when hashCode is called.
     */
    public Snapshot2(long revision, LocalFilePreviewPhase phase, String documentTitle, ULong progress, FilePreviewKind previewKind, boolean qualityPreview, LocalFileReadingMode readingMode, SourceFileLanguage syntaxLanguage, LocalFilePreviewFailure failure, boolean initialLoading, boolean refreshing, boolean allowRefresh, String path) {
        this.revision = revision;
        this.phase = phase;
        this.documentTitle = documentTitle;
        this.progress = progress;
        this.previewKind = previewKind;
        this.qualityPreview = qualityPreview;
        this.readingMode = readingMode;
        this.syntaxLanguage = syntaxLanguage;
        this.failure = failure;
        this.initialLoading = initialLoading;
        this.refreshing = refreshing;
        this.allowRefresh = allowRefresh;
        this.path = path;
    }

    public final long getRevision() {
        return this.revision;
    }

    public final LocalFilePreviewPhase getPhase() {
        return this.phase;
    }

    public final String getDocumentTitle() {
        return this.documentTitle;
    }

    public final ULong getProgress() {
        return this.progress;
    }

    public final FilePreviewKind getPreviewKind() {
        return this.previewKind;
    }

    public final boolean getQualityPreview() {
        return this.qualityPreview;
    }

    public final LocalFileReadingMode getReadingMode() {
        return this.readingMode;
    }

    public final SourceFileLanguage getSyntaxLanguage() {
        return this.syntaxLanguage;
    }

    public final LocalFilePreviewFailure getFailure() {
        return this.failure;
    }

    public final boolean getInitialLoading() {
        return this.initialLoading;
    }

    public final boolean getRefreshing() {
        return this.refreshing;
    }

    public final boolean getAllowRefresh() {
        return this.allowRefresh;
    }

    public final String getPath() {
        return this.path;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Snapshot2)) {
            return false;
        }
        Snapshot2 other = (Snapshot2) obj;
        // Primitives are compared with == and references with Objects.equals, which lets two nulls
        // match. The && chain stops at the first field that differs.
        return this.revision == other.revision && Objects.equals(this.phase, other.phase) && Objects.equals(this.documentTitle, other.documentTitle) && Objects.equals(this.progress, other.progress) && Objects.equals(this.previewKind, other.previewKind) && this.qualityPreview == other.qualityPreview && Objects.equals(this.readingMode, other.readingMode) && Objects.equals(this.syntaxLanguage, other.syntaxLanguage) && Objects.equals(this.failure, other.failure) && this.initialLoading == other.initialLoading && this.refreshing == other.refreshing && this.allowRefresh == other.allowRefresh && Objects.equals(this.path, other.path);
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so revision 1 gives 1 and revision 2^32
        // also gives 1. Each later field is folded in as result*31 plus its hash.
        int result = Long.hashCode(this.revision);
        result = result * 31 + this.phase.hashCode();
        result = result * 31 + this.documentTitle.hashCode();
        // A null progress adds 0. For example, revision 1 with a phase hash of 5 gives 36 after
        // the phase step, and then 36*31 + 0 = 1116 here before the remaining steps.
        result = result * 31 + (this.progress == null ? 0 : this.progress.hashCode());
        result = result * 31 + this.previewKind.hashCode();
        result = result * 31 + Boolean.hashCode(this.qualityPreview);
        result = result * 31 + this.readingMode.hashCode();
        result = result * 31 + (this.syntaxLanguage == null ? 0 : this.syntaxLanguage.hashCode());
        result = result * 31 + (this.failure == null ? 0 : this.failure.hashCode());
        result = result * 31 + Boolean.hashCode(this.initialLoading);
        result = result * 31 + Boolean.hashCode(this.refreshing);
        result = result * 31 + Boolean.hashCode(this.allowRefresh);
        result = result * 31 + (this.path == null ? 0 : this.path.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, and null fields print as "null".
        return "Snapshot2(" + "revision=" + this.revision + ", " + "phase=" + this.phase + ", " + "documentTitle=" + this.documentTitle + ", " + "progress=" + this.progress + ", " + "previewKind=" + this.previewKind + ", " + "qualityPreview=" + this.qualityPreview + ", " + "readingMode=" + this.readingMode + ", " + "syntaxLanguage=" + this.syntaxLanguage + ", " + "failure=" + this.failure + ", " + "initialLoading=" + this.initialLoading + ", " + "refreshing=" + this.refreshing + ", " + "allowRefresh=" + this.allowRefresh + ", " + "path=" + this.path + ")";
    }
}
