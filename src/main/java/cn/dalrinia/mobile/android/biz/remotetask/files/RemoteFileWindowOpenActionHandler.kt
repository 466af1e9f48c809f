package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.OpenAction

/**
 * One shared instance serves every caller; it holds no state.
 */
private object RemoteFileWindowOpenActionHandler : Function1<OpenAction, Unit> {
    override fun invoke(action: OpenAction) {
        // The action is accepted and ignored.
    }
}
