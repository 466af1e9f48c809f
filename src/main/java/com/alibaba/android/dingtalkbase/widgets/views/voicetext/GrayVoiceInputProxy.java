package com.alibaba.android.dingtalkbase.widgets.views.voicetext;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import android.annotation.NonNull;
import kotlinx.coroutines.Job;
import unnamed.Nullable2;
import unnamed.ValueWriter;

/**
 * Sends every ValueWriter call to one implementation. It is Impl when
 * BaseGrayUtil.isVoiceTranscribeUiOptEnabled() is true, otherwise the no-op Empty, whose calls
 * return null.
 */
public final class GrayVoiceInputProxy implements ValueWriter {

    /**
     * The shared instance reads the flag once, when the class initializes. Later changes to the
     * flag do not affect it.
     */
    @NonNull
    public static final GrayVoiceInputProxy INSTANCE = new GrayVoiceInputProxy();

    public final ValueWriter impl;

    public GrayVoiceInputProxy() {
        // The choice is made once per instance, not on each call.
        impl = BaseGrayUtil.isVoiceTranscribeUiOptEnabled() ? new Impl() : new Empty();
    }

    @Nullable2
    @Override
    public Job writeBytes(int dimenStart, @Nullable2 byte[] bytes) {
        return impl.writeBytes(dimenStart,bytes);
    }

    @Nullable2
    @Override
    public Job writeString(@Nullable2 String value) {
        return impl.writeString(value);
    }

    @Nullable2
    @Override
    public Job writeNull() {
        return impl.writeNull();
    }

    @Nullable2
    @Override
    public Job writeInt(int dimenStart) {
        return impl.writeInt(dimenStart);
    }

    @Nullable2
    @Override
    public Job writeKey(@Nullable2 String value) {
        return impl.writeKey(value);
    }

    @Nullable2
    @Override
    public Job writeEmptyObject() {
        return impl.writeEmptyObject();
    }

    @Nullable2
    @Override
    public Job writeFloat(float v) {
        return impl.writeFloat(v);
    }

    @Nullable2
    @Override
    public Job writeSymbol(@Nullable2 String value) {
        return impl.writeSymbol(value);
    }

    @Nullable2
    @Override
    public Job writeEmptyArray() {
        return impl.writeEmptyArray();
    }

    @Nullable2
    @Override
    public Job writeBoolean() {
        return impl.writeBoolean();
    }

    @Nullable2
    @Override
    public Job writeLong(int dimenStart) {
        return impl.writeLong(dimenStart);
    }
}
