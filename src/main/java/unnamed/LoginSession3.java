/*
 * Contract exposing a StartupRecoveryState2 that callers can read or observe, start and retry
 * controls, and an optional LoginFailureKind; observeState returns a Releasable for each observer
 * it registers.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.LoginFailureKind;

import com.alibaba.dalrinia.core.StartupRecoveryState2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LoginSession3 {
    /** 获取当前状态 */
    @NonNull
    StartupRecoveryState2 getState();

    /** 观察状态变化 */
    @NonNull
    Releasable observeState(@NonNull Function1<? super StartupRecoveryState2, Unit> observer);

    /** 启动 */
    void start();

    /** 重试 */
    void retry();

    /** 失败原因，可能为 null */
    @Nullable
    LoginFailureKind getFailureKind();
}
