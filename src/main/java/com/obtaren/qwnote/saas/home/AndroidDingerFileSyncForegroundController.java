package com.obtaren.qwnote.saas.home;

import android.content.Context;

import android.annotation.NonNull;

/**
 * Delegates to DingerFileSyncForegroundService's companion. isStarted reads the companion's
 * start-request state and keeps none of its own; the content is resolved to its text here.
 */
final class AndroidDingerFileSyncForegroundController implements DingerFileSyncForegroundController {
    @NonNull
    private final Context context;

    public AndroidDingerFileSyncForegroundController(@NonNull Context context) {
        super();
        this.context = context;
    }

    @Override
    public boolean isStarted() {
        return DingerFileSyncForegroundService.Companion_2.isStartRequested$qwen_note_saas_release();
    }

    @Override
    public void show(@NonNull DingerFileSyncForegroundContent content) {
        DingerFileSyncForegroundService.Companion_2.show$qwen_note_saas_release(this.context, content.resolve(this.context));
    }

    @Override
    public void stop() {
        DingerFileSyncForegroundService.Companion_2.stop$qwen_note_saas_release(this.context);
    }
}
