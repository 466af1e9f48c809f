/*
 * Records the load state of one preloaded URL and hands it out at most once, to the first claim
 * whose URL matches exactly.
 */
package com.obtaren.qwnote.webview;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class PreloadedPageTracker {

    @NonNull
    private final String url;
    @NonNull
    private PreloadedPageState state;
    private boolean claimed;

    public PreloadedPageTracker(@NonNull String url) {
        super();
        url.getClass();

        this.url = url;
        this.state = PreloadedPageState.LOADING;
    }

    public final void markLoading() {
        this.state = PreloadedPageState.LOADING;
    }

    public final void markReady() {
        this.state = PreloadedPageState.READY;
    }

    public final void markFailed() {
        this.state = PreloadedPageState.FAILED;
    }

    public final @Nullable PreloadedPageState claim(@NonNull String requestedUrl) {
        requestedUrl.getClass();
        // A mismatched URL returns null without using up the claim. Example: on a tracker for "a",
        // claim("b") gives null, claim("a") then gives the current state, and any later claim
        // gives null.
        if (this.claimed || !requestedUrl.equals(this.url)) {
            return null;
        }

        this.claimed = true;
        return this.state;
    }
}
