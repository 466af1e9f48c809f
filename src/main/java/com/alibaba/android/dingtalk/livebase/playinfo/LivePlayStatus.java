package com.alibaba.android.dingtalk.livebase.playinfo;

/**
 * The play state of a live in LivePlayInfo, carried as its int value. No state is named or read anywhere in
 * this app, so none is listed here.
 */
public final class LivePlayStatus {
    private final int value;

    public LivePlayStatus(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
