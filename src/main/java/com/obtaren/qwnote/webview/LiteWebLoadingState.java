/*
 * Tracks a navigation id and whether its content was committed visible. Each new navigation or
 * invalidate bumps the id, so callers holding an older id see isCurrent return false.
 */
package com.obtaren.qwnote.webview;

import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nLiteWebViewFragment.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteWebViewFragment.kt\ncom/obtaren/qwnote/webview/LiteWebLoadingState\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,488:1\n1#2:489\n*E\n")
public final class LiteWebLoadingState {

    private long navigationId;
    private boolean contentCommitted;

    public final void onNavigationStarted() {
        this.navigationId++;
        this.contentCommitted = false;
    }

    public final void invalidate() {
        this.navigationId++;
        this.contentCommitted = false;
    }

    public final boolean isCurrent(long id) {
        return id == this.navigationId;
    }

    public final long onNavigationCommittedVisible() {
        this.contentCommitted = true;
        return this.navigationId;
    }

    @Nullable
    public final Long onNavigationFinished() {
        Long id = this.navigationId;
        // Returns the id only when the navigation finished without a visible commit, otherwise
        // null. Example: a start makes id 1; commit then finish gives null, while finish alone
        // gives 1.
        return !this.contentCommitted ? id : null;
    }
}
