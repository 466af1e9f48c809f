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
 * next states): the revision it was taken at, the phase, the file fingerprint asked for, the workspace, the
 * preview kind, whether the file can be indexed, the reading mode, the source language (null when not
 * source code), the failure (null while none), the loading/refreshing flags, whether a refresh is allowed,
 * and the url asked for (null for a local file). LocalFilePreviewStateConverter reads them in this order.
 */
public final class Snapshot2 {
    public final long revision;
    public final LocalFilePreviewPhase phase;
    public final String requestedFingerprint;
    public final ULong workspaceId;
    public final FilePreviewKind previewKind;
    public final boolean supportsIndexing;
    public final LocalFileReadingMode readingMode;
    public final SourceFileLanguage syntaxLanguage;
    public final LocalFilePreviewFailure failure;
    public final boolean initialLoading;
    public final boolean refreshing;
    public final boolean allowRefresh;
    public final String requestedUrl;

    public Snapshot2(long revision, LocalFilePreviewPhase phase, String requestedFingerprint, ULong workspaceId, FilePreviewKind previewKind, boolean supportsIndexing, LocalFileReadingMode readingMode, SourceFileLanguage syntaxLanguage, LocalFilePreviewFailure failure, boolean initialLoading, boolean refreshing, boolean allowRefresh, String requestedUrl) {
        this.revision = revision;
        this.phase = phase;
        this.requestedFingerprint = requestedFingerprint;
        this.workspaceId = workspaceId;
        this.previewKind = previewKind;
        this.supportsIndexing = supportsIndexing;
        this.readingMode = readingMode;
        this.syntaxLanguage = syntaxLanguage;
        this.failure = failure;
        this.initialLoading = initialLoading;
        this.refreshing = refreshing;
        this.allowRefresh = allowRefresh;
        this.requestedUrl = requestedUrl;
    }

    public final long getRevision() {
        return this.revision;
    }

    public final LocalFilePreviewPhase getPhase() {
        return this.phase;
    }

    public final String getRequestedFingerprint() {
        return this.requestedFingerprint;
    }

    public final ULong getWorkspaceId() {
        return this.workspaceId;
    }

    public final FilePreviewKind getPreviewKind() {
        return this.previewKind;
    }

    public final boolean getSupportsIndexing() {
        return this.supportsIndexing;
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

    public final String getRequestedUrl() {
        return this.requestedUrl;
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
        return this.revision == other.revision && Objects.equals(this.phase, other.phase) && Objects.equals(this.requestedFingerprint, other.requestedFingerprint) && Objects.equals(this.workspaceId, other.workspaceId) && Objects.equals(this.previewKind, other.previewKind) && this.supportsIndexing == other.supportsIndexing && Objects.equals(this.readingMode, other.readingMode) && Objects.equals(this.syntaxLanguage, other.syntaxLanguage) && Objects.equals(this.failure, other.failure) && this.initialLoading == other.initialLoading && this.refreshing == other.refreshing && this.allowRefresh == other.allowRefresh && Objects.equals(this.requestedUrl, other.requestedUrl);
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.revision);
        result = result * 31 + this.phase.hashCode();
        result = result * 31 + this.requestedFingerprint.hashCode();
        result = result * 31 + (this.workspaceId == null ? 0 : this.workspaceId.hashCode());
        result = result * 31 + this.previewKind.hashCode();
        result = result * 31 + Boolean.hashCode(this.supportsIndexing);
        result = result * 31 + this.readingMode.hashCode();
        result = result * 31 + (this.syntaxLanguage == null ? 0 : this.syntaxLanguage.hashCode());
        result = result * 31 + (this.failure == null ? 0 : this.failure.hashCode());
        result = result * 31 + Boolean.hashCode(this.initialLoading);
        result = result * 31 + Boolean.hashCode(this.refreshing);
        result = result * 31 + Boolean.hashCode(this.allowRefresh);
        result = result * 31 + (this.requestedUrl == null ? 0 : this.requestedUrl.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Snapshot2(" + "revision=" + this.revision + ", " + "phase=" + this.phase + ", " + "requestedFingerprint=" + this.requestedFingerprint + ", " + "workspaceId=" + this.workspaceId + ", " + "previewKind=" + this.previewKind + ", " + "supportsIndexing=" + this.supportsIndexing + ", " + "readingMode=" + this.readingMode + ", " + "syntaxLanguage=" + this.syntaxLanguage + ", " + "failure=" + this.failure + ", " + "initialLoading=" + this.initialLoading + ", " + "refreshing=" + this.refreshing + ", " + "allowRefresh=" + this.allowRefresh + ", " + "requestedUrl=" + this.requestedUrl + ")";
    }
}
