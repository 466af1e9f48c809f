/*
 * Implements ConfigRequester with constants only: no method reads its arguments or touches the
 * activity, space or fetcher passed in.
 */
package com.alibaba.selrovel.photokit.browser2.helper;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.PhotoPreviewEntryData;
import com.alibaba.android.dingtalk.userbase.PhotoPreviewEntryFetcher;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.model.ChatSceneContextMediaApp;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import unnamed.ConfigRequester;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * A ConfigRequester whose answers are fixed: no chat scene, space id 0, not an admin, no entry data.
 * Each method returns its result directly instead of suspending.
 */
public final class EmptyConfigRequester implements ConfigRequester {
    @Override
    @Nullable
    public Object getChatScene(@NonNull Activity activity, @NonNull String key, @NonNull Continuation<? super ChatSceneContextMediaApp> continuation) {
        return null;
    }

    @Override
    @Nullable
    public Object getSpaceId(@NonNull Activity activity, @NonNull String key, @NonNull Continuation<? super Long> continuation) {
        // new Long allocates a fresh box on each call, so callers must compare the result by
        // value, not by identity.
        return new Long(0L);
    }

    @Override
    @Nullable
    public Object isSpaceAdmin(@Nullable SpaceDo spaceDo, @NonNull Continuation<? super Boolean> continuation) {
        // The answer is false for every space, including a null one.
        return Boolean.FALSE;
    }

    @Override
    @Nullable
    public Object fetchEntryData(@Nullable PhotoPreviewEntryFetcher photoPreviewEntryFetcher, @NonNull Continuation<? super PhotoPreviewEntryData> continuation) {
        return null;
    }

    @Override
    @NonNull
    public Pair<Boolean, Boolean> resolveFlags(boolean flag, @Nullable String primary, @Nullable String secondary) {
        // Both flags are true for every input, including null strings and either value of flag.
        return new Pair<>(Boolean.valueOf(true), Boolean.valueOf(true));
    }
}
