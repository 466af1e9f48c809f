package cn.dalrinia.mobile.android.base.download;

import java.io.IOException;

import android.annotation.NonNull;

/** Signals local storage failures during a download. */
public final class DownloadStorageException extends IOException {
    /**
     * Extends IOException, so it passes through existing IOException handlers and throws clauses.
     */
    public DownloadStorageException(@NonNull String message) {
        super(message);
    }
}
