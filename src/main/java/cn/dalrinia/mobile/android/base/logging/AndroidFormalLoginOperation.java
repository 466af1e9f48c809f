/*
 * Enumerates the formal-login operations recorded in diagnostic logs. Each constant carries a
 * fixed string that getLogValue returns, so the logged field does not depend on the constant's
 * name.
 */
package cn.dalrinia.mobile.android.base.logging;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Android 正式登录操作类型。
 *
 * 每个值对应一个写入诊断日志的稳定字段值。
 */
public enum AndroidFormalLoginOperation {
    /** 创建会话。 */
    CREATE_SESSION("create_session"),

    /** 恢复本地会话。 */
    RESTORE("restore"),
    /** 请求发送验证码。 */
    SEND_CODE("send_code"),

    /** 提交验证码。 */
    VERIFY_CODE("verify_code"),

    /** 确认账号。 */
    CONFIRM_ACCOUNT("confirm_account"),

    /** 退出登录。 */
    LOGOUT("logout");
    /** 写入诊断日志时使用的稳定字段值。 */
    @NonNull
    private final String logValue;

    /**
     * 创建 Android 正式登录操作类型。
     *
     * @param logValue 写入诊断日志的稳定字段值。
     */
    AndroidFormalLoginOperation(String logValue) {
        this.logValue = logValue;
    }

    /**
     * Returns the cached entries list in declaration order rather than building a new one on each
     * call.
     */
    public static final @NonNull EnumEntries<AndroidFormalLoginOperation> getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values() during class initialization, after every constant exists.
     */
    private static final @NonNull EnumEntries<AndroidFormalLoginOperation> ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * 返回当前操作对应的稳定日志字段值。
     *
     * @return 写入诊断日志的字段值。
     */
    @NonNull
    public final String getLogValue() {
        return logValue;
    }
}
