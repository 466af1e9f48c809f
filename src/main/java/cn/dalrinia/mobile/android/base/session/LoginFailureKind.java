/*
 * Classifies platform-level formal-login failures. They cover invalid input or codes,
 * phone-binding conflicts and rate limiting. They also cover authentication and permission
 * failures, cancellation, timeouts, network or service outages, and session-storage problems,
 * including re-entry from a storage callback.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Android 平台层的正式登录失败类型。
 */
public enum LoginFailureKind {
    /** 输入无效。 */
    INVALID_INPUT,

    /** 验证码无效。 */
    INVALID_VERIFICATION_CODE,

    /** 验证码过期。 */
    VERIFICATION_CODE_EXPIRED,

    /** 验证码发送被拒绝。 */
    VERIFICATION_CODE_SEND_REJECTED,

    /** 当前手机号已被其他账号绑定。 */
    PHONE_ALREADY_BOUND,

    /** 手机号已被当前团队中其他账号绑定。 */
    PHONE_ALREADY_BOUND_IN_TEAM,

    /** 手机号已绑定到当前账号身份。 */
    PHONE_ALREADY_BOUND_TO_CURRENT_IDENTITY,

    /** 请求过多，需要稍后重试。 */
    TOO_MANY_REQUESTS,

    /** 当前登录态未认证，需要重新登录。 */
    UNAUTHENTICATED,

    /** 当前登录态无权执行该操作。 */
    FORBIDDEN,

    /** 会话已关闭。 */
    SESSION_CLOSED,

    /** 操作已被取消。 */
    CANCELLED,

    /** 操作超时。 */
    TIMED_OUT,

    /** 无法连接服务端。 */
    NETWORK_UNAVAILABLE,

    /** 服务端不可用。 */
    SERVICE_UNAVAILABLE,

    /** 平台正式会话存储不可用。 */
    SESSION_STORAGE_UNAVAILABLE,

    /** 正式会话存储在自身回调期间被重入。 */
    STORAGE_CALLBACK_REENTRY;

    /**
     * Returns the entries list built once at class initialization, so repeated calls share one
     * instance.
     */
    public static final @NonNull EnumEntries<LoginFailureKind> getEntries() {
        return ENTRIES;
    }

    private static final @NonNull EnumEntries<LoginFailureKind> ENTRIES = EnumEntriesKt.enumEntries(values());
}
