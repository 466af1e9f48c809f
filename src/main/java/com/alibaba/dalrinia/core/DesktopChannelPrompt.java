package com.alibaba.dalrinia.core;

import android.annotation.NonNull;

/**
 * A prompt assembled for a desktop remote chat (DesktopRemotePrompt, handed to the bridge's
 * prompt-taking calls): the idempotency key and the turn id the native side gave it.
 */
public interface DesktopChannelPrompt {
    @NonNull
    String getIdempotency_key();

    @NonNull
    String getTurn_id();
}
