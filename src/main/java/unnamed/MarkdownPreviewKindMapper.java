/*
 * Maps a markdown preview phase and two display flags to the content kind to show; Companion holds
 * a shared instance.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.filepreview.MarkdownPreviewContentKind;

import com.alibaba.dalrinia.core.MarkdownFilePreviewPhase;

public final class MarkdownPreviewKindMapper {

    @NonNull
    public static final MarkdownPreviewKindMapper Companion = new MarkdownPreviewKindMapper(0);

    public MarkdownPreviewKindMapper() {
    }

    @NonNull
    public final MarkdownPreviewContentKind toContentKind(
            @NonNull MarkdownFilePreviewPhase markdownFilePreviewPhase,
            boolean showSource,
            boolean isEmpty) {

        // READY checks isEmpty first, so empty content gives EMPTY even when showSource is set;
        // otherwise showSource picks SOURCE over RENDERED. CLOSED shares LOADING with the loading
        // phase.
        switch (markdownFilePreviewPhase) {
            case LOADING:
                return MarkdownPreviewContentKind.LOADING;
            case FAILED:
                return MarkdownPreviewContentKind.FAILED;
            case READY:
                return isEmpty ? MarkdownPreviewContentKind.EMPTY : (showSource ? MarkdownPreviewContentKind.SOURCE : MarkdownPreviewContentKind.RENDERED);
            case CLOSED:
                return MarkdownPreviewContentKind.LOADING;
            default:
                // Any unlisted phase goes to Unreachable.noWhenBranchMatched, and the null return
                // is reached only if that call returns.
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }

    public MarkdownPreviewKindMapper(int i) {
    }
}
