package com.alibaba.android.dingtalk.livebase.playinfo;

/**
 * The business a playing live belongs to, carried as its int value (LivePlayInfo keys a play by uuid and this
 * value). No value is named anywhere in this app, so none is listed here.
 */
public final class LivePlayBizType {
    private final int value;

    public LivePlayBizType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
