/*
 * Forwards foreground-state queries and show/stop requests to static methods on the
 * MinutesRecordingForegroundService companion, passing the context held since construction; it
 * keeps no other state of its own.
 */
package com.obtaren.qwnote.saas.recordui;

import android.content.Context;

import android.annotation.NonNull;
import android.annotation.Nullable;

final class AndroidMinutesRecordingForegroundController
        implements MinutesRecordingForegroundController {
    @NonNull
    private final Context context;

    public AndroidMinutesRecordingForegroundController(@NonNull Context context) {
        super();
        this.context = context;
    }

    @Override
    public boolean isStarted() {
        return MinutesRecordingForegroundService.Companion.isStartRequested$qwen_note_saas_release();
    }

    @Override
    public void show(
            @NonNull MinutesRecordingForegroundType type,
            @Nullable MinutesRealtimeCreateIntent recordIntent) {
        // recordIntent may be null and is passed through unchanged.
        MinutesRecordingForegroundService.Companion.show$qwen_note_saas_release(this.context, type, recordIntent);
    }

    @Override
    public void stop() {
        MinutesRecordingForegroundService.Companion.stop$qwen_note_saas_release(this.context);
    }
}
