/*
 * A single shared unchecked exception for session preferences that fail schema decoding; the
 * private constructor keeps INSTANCE as the only instance.
 */
package cn.dalrinia.mobile.android.base.session;

import android.annotation.NonNull;

/**
 * 会话偏好的 schema 无效。
 */
public final class InvalidSessionSchema extends RuntimeException {
    @NonNull
    public static final InvalidSessionSchema INSTANCE = new InvalidSessionSchema();
    private InvalidSessionSchema() {
    }
}
