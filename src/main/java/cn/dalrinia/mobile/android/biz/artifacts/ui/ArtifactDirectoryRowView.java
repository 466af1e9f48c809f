/*
 * Fills one artifact directory row from a DownloadEntry and passes the result to the inherited
 * bind. bindArtifact chooses the title, icon, cover and accessibility text. An artifact with a
 * presentation or a listening source is a listening artifact: it prefers its own title and gets
 * the listening icon. buildDetailLine builds the secondary line from kind, formatted size and
 * date. Folders get no kind label and a folder description in place of the title and detail text.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui;

import android.content.Context;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWFileKind;
import cn.dalrinia.mobile.android.biz.artifacts.model.ArtifactListeningSourcePart;

import com.alibaba.dalrinia.core.ChatArtifactSizeTier;
import com.alibaba.dalrinia.core.Qw_ffiKt;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.ArtifactListeningPresentation;
import unnamed.ArtifactListeningSource;
import unnamed.ArtifactSize;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DownloadEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.Unreachable;

public final class ArtifactDirectoryRowView extends ArtifactListRowView {

    // Bit 2 of the mask falls back to a 36dp media size, bit 4 to a non-compact row.
    public ArtifactDirectoryRowView(Context context, int mediaSizeDp, boolean compact, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, mask 6 gives a 36dp, non-compact row whatever was passed, while mask 0
        // keeps both arguments; the marker is not read.
        this(context, (defaultsMask & 2) != 0 ? 36 : mediaSizeDp, (defaultsMask & 4) != 0 ? false : compact);
    }

    public ArtifactDirectoryRowView(Context context, int mediaSizeDp, boolean compact) {
        super(context, mediaSizeDp, compact);
    }

    public ArtifactDirectoryRowView(Context context, int mediaSizeDp, boolean compact, int defaultsMask) {
        super(context, mediaSizeDp, compact);
    }

    /**
     * The title falls back from the presentation title to the listening source title to the file
     * name; a presentation with a null title and no listening source shows artifact.name.
     */
    public final void bindArtifact(DownloadEntry artifact, boolean selected, Function0<Unit> primaryAction, Function0<Unit> trailingAction) {
        boolean isListening;
        String title;
        String detailLine;
        String id;
        QWDesignAsset designAsset;
        String coverUrl;
        String contentDescription;
        ArtifactListeningPresentation presentation;
        ArtifactListeningSource listening;
        presentation = artifact.presentation;
        // An artifact counts as listening when either presentation or listening is present.
        isListening = !(presentation == null && artifact.listening == null);
        if (presentation == null || (title = presentation.title) == null) {
            listening = artifact.listening;
            if (listening != null) {
                title = listening.title;
            } else {
                title = artifact.name;
            }
        }
        detailLine = buildDetailLine(artifact);
        id = artifact.id;
        if (isListening) {
            designAsset = QWDesignAsset.QW_ICON_ATTACHMENT_LISTENING;
        } else {
            // Non-listening rows get their icon from the file name and folder flag.
            designAsset = QWFileKind.Companion.findKind(artifact.name, artifact.isFolder).getDesignAsset();
        }
        ArtifactListeningPresentation currentPresentation = artifact.presentation;
        if (currentPresentation != null) {
            coverUrl = currentPresentation.cover;
        } else {
            coverUrl = null;
        }
        if (artifact.isFolder) {
            // Folders announce the localized folder string with the name, not the detail line.
            contentDescription = getContext().getString(R.string.preview_all_files_folder, artifact.name);
        } else {
            // Other rows read the title and detail line joined by a comma, so title T and detail D
            // read as "T, D".
            contentDescription = CollectionsKt.joinToString((Iterable) CollectionsKt.listOf(new String[]{title, detailLine}), ", ", "", "", -1, "...", null);
        }
        bind(id, title, detailLine, designAsset, coverUrl, selected, contentDescription, primaryAction, trailingAction);
    }

    /**
     * Joins whichever of kind, size and date exist with " · ", so missing parts leave no stray
     * separators; a folder with no size and no date yields an empty string.
     */
    public final String buildDetailLine(DownloadEntry artifact) {
        String resolvedKind;
        String resolvedSizeLabel;
        String resolvedDate = null;
        if (artifact.isFolder) {
            resolvedKind = null;
        } else if (artifact.presentation == null && artifact.listening == null) {
            // Plain files use the extension label; listening artifacts use their source part's
            // label, or a general listening label when there is no part.
            resolvedKind = QWFileKind.Companion.extensionLabel(artifact.name);
        } else {
            ArtifactListeningSource listening = artifact.listening;
            ArtifactListeningSourcePart part;
            if (listening != null) {
                part = listening.part;
            } else {
                part = null;
            }
            int labelRes;
            if (part == null) {
                labelRes = R.string.chat_attachment_listening_label;
            } else {
                switch (part) {
                    case TRANSCRIPT:
                        labelRes = R.string.chat_attachment_listening_transcript;
                        break;
                    case SUMMARY:
                        labelRes = R.string.chat_attachment_listening_summary;
                        break;
                    default:
                        Unreachable.noBranchMatched();
                        return null;
                }
            }
            resolvedKind = getContext().getString(labelRes);
        }
        // A null result leaves the size out; otherwise the tier picks the unit string that wraps
        // the formatted value.
        ArtifactSize artifactSize = Qw_ffiKt.formatArtifactSize(artifact.sizeBytes);
        if (artifactSize != null) {
            String size = artifactSize.value;
            ChatArtifactSizeTier tier = artifactSize.tier;
            switch (tier) {
                case BYTES:
                    resolvedSizeLabel = getContext().getString(R.string.chat_artifact_size_bytes, size);
                    break;
                case KILOBYTES:
                    resolvedSizeLabel = getContext().getString(R.string.chat_artifact_size_kilobytes, size);
                    break;
                case MEGABYTES:
                    resolvedSizeLabel = getContext().getString(R.string.chat_artifact_size_megabytes, size);
                    break;
                case GIGABYTES:
                    resolvedSizeLabel = getContext().getString(R.string.chat_artifact_size_gigabytes, size);
                    break;
                case TERABYTES:
                    resolvedSizeLabel = getContext().getString(R.string.chat_artifact_size_terabytes, size);
                    break;
                default:
                    Unreachable.noBranchMatched();
                    return null;
            }
        } else {
            resolvedSizeLabel = null;
        }
        String modifiedAt = artifact.modifiedAt;
        if (modifiedAt != null) {
            // A blank timestamp counts as absent.
            if (StringsKt.isBlank(modifiedAt)) {
                modifiedAt = null;
            }
            if (modifiedAt != null) {
                // Only the leading date part (first 10 characters) is shown.
                resolvedDate = StringsKt.take(modifiedAt, 10);
            }
        }
        return CollectionsKt.joinToString((Iterable) CollectionsKt.listOfNotNull(new String[]{resolvedKind, resolvedSizeLabel, resolvedDate}), " \u00b7 ", "", "", -1, "...", null);
    }
}
