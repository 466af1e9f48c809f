/*
 * Tracker whose overridden hooks do nothing, and the base hooks it keeps are empty too. A parent
 * set through setParent still receives begin, end and info propagation.
 */
package com.taobao.taopai.tracking;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullTracker extends Tracker {
    public NullTracker() {
    }

    @Override
    public void onEvent(String eventName, String... keyValues) {
    }

    @Override
    public void onError(@NonNull String errorCode, String errorMessage, @Nullable Throwable throwable, @Nullable String detail) {
    }

    @Override
    public void onStackError(int codeNum, Throwable throwable, String module, String codeMessage) {
    }
}
