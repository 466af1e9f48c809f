/*
 * Three display modes, each a fixed set of flags saying whether transcript content shows, whether
 * all chapters show, and whether chapter navigation is allowed.
 */
package com.obtaren.qwnote.saas.detail.transcript;

public enum MinutesTranscriptContentMode {
    STANDARD(true, false, true),
    INCOGNITO_RETAINED(true, false, true),
    INCOGNITO_CHAPTERS_ONLY(false, true, false);

    private final boolean allowsChapterNavigation;
    private final boolean showsAllChapters;
    private final boolean showsTranscriptContent;

    /**
     * Arguments run content, all-chapters, navigation, unlike the field order. So
     * INCOGNITO_CHAPTERS_ONLY shows all chapters but no content and allows no navigation, while
     * STANDARD and INCOGNITO_RETAINED carry identical flags.
     */
    private MinutesTranscriptContentMode(boolean showsTranscriptContent, boolean showsAllChapters,
            boolean allowsChapterNavigation) {
        this.showsTranscriptContent = showsTranscriptContent;
        this.showsAllChapters = showsAllChapters;
        this.allowsChapterNavigation = allowsChapterNavigation;
    }

    public final boolean getAllowsChapterNavigation() {
        return this.allowsChapterNavigation;
    }

    public final boolean getShowsAllChapters() {
        return this.showsAllChapters;
    }

    public final boolean getShowsTranscriptContent() {
        return this.showsTranscriptContent;
    }
}
