/*
 * Immutable snapshot of an artifact directory screen: a phase, the path segments, the listed
 * entries, a truncation flag, an optional selected file and a save-failure counter. New states
 * come from copy or copyWithDefaults, which take unchanged fields from an existing state. equals
 * and hashCode use all six fields, so two snapshots with the same content are interchangeable. The
 * getters come in two sets that return the same fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.artifacts.state.ArtifactDirectoryPhase;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ArtifactDirectoryUiState {
    @NonNull
    public final ArtifactDirectoryPhase phase;
    @NonNull
    public final List<ArtifactPathSegment> path;
    @NonNull
    public final List<DownloadEntry> entries;
    public final boolean isTruncated;
    @Nullable
    public final DownloadEntry selectedFile;
    /**
     * equals compares this field, so raising it yields a state unequal to the previous one even
     * when every other field is the same.
     */
    public final long saveFailureSequence;

    public ArtifactDirectoryUiState(@NonNull ArtifactDirectoryPhase artifactDirectoryPhase, @NonNull List<ArtifactPathSegment> list, @NonNull List<DownloadEntry> list2, boolean z, @Nullable DownloadEntry workspaceDirectoryEntry, long j) {
        this.phase = artifactDirectoryPhase;
        this.path = list;
        this.entries = list2;
        this.isTruncated = z;
        this.selectedFile = workspaceDirectoryEntry;
        this.saveFailureSequence = j;
    }

    /**
     * Each set bit in i swaps the matching argument for its default: bit 2 gives an empty path, 4
     * empty entries, 8 isTruncated false, 16 a null selectedFile and 32 a sequence of 0. Bit 1 is
     * never checked, so phase is always taken from the argument. Example: i = 6 empties path and
     * entries and keeps every other argument.
     */
    public ArtifactDirectoryUiState(ArtifactDirectoryPhase artifactDirectoryPhase, List list, List list2, boolean z, DownloadEntry workspaceDirectoryEntry, long j, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(artifactDirectoryPhase, (i & 2) != 0 ? EmptyList.INSTANCE : list, (i & 4) != 0 ? EmptyList.INSTANCE : list2, (i & 8) != 0 ? false : z, (i & 16) != 0 ? null : workspaceDirectoryEntry, (i & 32) != 0 ? 0L : j);
    }

    /**
     * Each set bit in mask keeps the field from state instead of the argument, with bits 1 to 32
     * following field order. Example: mask 31 keeps the first five fields and takes only the new
     * saveFailureSequence. marker is ignored.
     */
    public static ArtifactDirectoryUiState copyWithDefaults(ArtifactDirectoryUiState state, ArtifactDirectoryPhase phase, List path, List entries, boolean isTruncated, DownloadEntry selectedFile, long saveFailureSequence, int mask, Object marker) {
        if ((mask & 1) != 0) phase = state.phase;
        if ((mask & 2) != 0) path = state.path;
        if ((mask & 4) != 0) entries = state.entries;
        if ((mask & 8) != 0) isTruncated = state.isTruncated;
        if ((mask & 16) != 0) selectedFile = state.selectedFile;
        if ((mask & 32) != 0) saveFailureSequence = state.saveFailureSequence;
        return state.copy(phase, path, entries, isTruncated, selectedFile, saveFailureSequence);
    }

    @NonNull
    public final ArtifactDirectoryPhase getPhase() {
        return this.phase;
    }

    @NonNull
    public final List<ArtifactPathSegment> getPath() {
        return this.path;
    }

    @NonNull
    public final List<DownloadEntry> getEntries() {
        return this.entries;
    }

    public final boolean isTruncated() {
        return this.isTruncated;
    }

    @Nullable
    public final DownloadEntry getSelectedFile() {
        return this.selectedFile;
    }

    public final long getSaveFailureSequence() {
        return this.saveFailureSequence;
    }

    @NonNull
    public final ArtifactDirectoryUiState copy(@NonNull ArtifactDirectoryPhase artifactDirectoryPhase, @NonNull List<ArtifactPathSegment> list, @NonNull List<DownloadEntry> list2, boolean z, @Nullable DownloadEntry workspaceDirectoryEntry, long j) {
        return new ArtifactDirectoryUiState(artifactDirectoryPhase, list, list2, z, workspaceDirectoryEntry, j);
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31, and a null selectedFile adds
        // 0. Every field that equals compares feeds in, so equal states get equal hashes.
        int iHashCode = this.phase.hashCode() * 31;
        int iCombineHash = HashCodes.combineHash(this.path, iHashCode, 31);
        int iCombineHash2 = HashCodes.combineHash(this.entries, iCombineHash, 31);
        int iCombineHash3 = BooleanHashCombiner.combine(this.isTruncated, iCombineHash2, 31);
        DownloadEntry workspaceDirectoryEntry = this.selectedFile;
        return Long.hashCode(this.saveFailureSequence) + ((iCombineHash3 + (workspaceDirectoryEntry == null ? 0 : workspaceDirectoryEntry.hashCode())) * 31);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArtifactDirectoryUiState)) {
            return false;
        }
        ArtifactDirectoryUiState artifactDirectoryUiState = (ArtifactDirectoryUiState) obj;
        // phase is compared by identity with !=, not through equals.
        if (this.phase != artifactDirectoryUiState.phase) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, artifactDirectoryUiState.path)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entries, artifactDirectoryUiState.entries)) {
            return false;
        }
        if (this.isTruncated != artifactDirectoryUiState.isTruncated) {
            return false;
        }
        return Intrinsics.areEqual(this.selectedFile, artifactDirectoryUiState.selectedFile) && this.saveFailureSequence == artifactDirectoryUiState.saveFailureSequence;
    }

    /**
     * Second set of accessors, returning the same fields as the getters above.
     */
    @NonNull
    public final List<DownloadEntry> getEntriesValue() {
        return this.entries;
    }

    @NonNull
    public final List<ArtifactPathSegment> getPathValue() {
        return this.path;
    }

    @NonNull
    public final ArtifactDirectoryPhase getPhaseValue() {
        return this.phase;
    }

    public final long getSaveFailureSequenceValue() {
        return this.saveFailureSequence;
    }

    @Nullable
    public final DownloadEntry getSelectedFileValue() {
        return this.selectedFile;
    }

    public final boolean isTruncatedValue() {
        return this.isTruncated;
    }

    @Override
    @NonNull
    public String toString() {
        // The last field and the closing ')' are passed to LongSuffixAppender to finish the text.
        return LongSuffixAppender.append(new StringBuilder("ArtifactDirectoryUiState(phase=").append(this.phase).append(", path=").append(this.path)
                .append(", entries=").append(this.entries).append(", isTruncated=").append(this.isTruncated).append(", selectedFile=").append(this.selectedFile)
                .append(", saveFailureSequence="), this.saveFailureSequence, ')');
    }
}
