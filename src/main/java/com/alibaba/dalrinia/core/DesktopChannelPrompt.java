package com.alibaba.dalrinia.core;

import unnamed.NonNull3;

/**
 * A prompt assembled for a desktop remote chat (DesktopRemotePrompt, handed to the bridge's
 * prompt-taking calls): the idempotency key and the turn id the native side gave it.
 */
public interface DesktopChannelPrompt {
    @NonNull3
    String getIdempotency_key();

    @NonNull3
    String getTurn_id();
}
