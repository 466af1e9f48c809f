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
import unnamed.Nullable2;

/**
 * A ConfigRequester whose answers are fixed: no chat scene, space id 0, not an admin, no entry data.
 * Each method returns its result directly instead of suspending.
 */
public final class EmptyConfigRequester implements ConfigRequester {
    @Override
    @Nullable2
    public Object getChatScene(@NonNull Activity activity, @NonNull String key, @NonNull Continuation<? super ChatSceneContextMediaApp> continuation) {
        return null;
    }

    @Override
    @Nullable2
    public Object getSpaceId(@NonNull Activity activity, @NonNull String key, @NonNull Continuation<? super Long> continuation) {
        return new Long(0L);
    }

    @Override
    @Nullable2
    public Object isSpaceAdmin(@Nullable2 SpaceDo spaceDo, @NonNull Continuation<? super Boolean> continuation) {
        return Boolean.FALSE;
    }

    @Override
    @Nullable2
    public Object fetchEntryData(@Nullable2 PhotoPreviewEntryFetcher photoPreviewEntryFetcher, @NonNull Continuation<? super PhotoPreviewEntryData> continuation) {
        return null;
    }

    @Override
    @NonNull
    public Pair<Boolean, Boolean> resolveFlags(boolean flag, @Nullable2 String primary, @Nullable2 String secondary) {
        // Both flags are true whatever the arguments.
        return new Pair<>(Boolean.valueOf(true), Boolean.valueOf(true));
    }
}
