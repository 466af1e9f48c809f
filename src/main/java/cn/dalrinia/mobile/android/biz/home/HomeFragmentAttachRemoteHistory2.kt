/*
 * Binds EmptyStatePageView.renderRemoteHistory as a one-argument function that stores each history
 * UI state on the view and redraws the workbar.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.remotetask.history.RemoteHistoryUiState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HomeFragmentAttachRemoteHistory2(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    EmptyStatePageView::class.java,
    "renderRemoteHistory",
    "renderRemoteHistory(Lcn/dalrinia/mobile/android/biz/remotetask/history/RemoteHistoryUiState;)V",
    0,
),
    Function1<RemoteHistoryUiState, Unit> {
    override fun invoke(p0: RemoteHistoryUiState) {
        (receiver as EmptyStatePageView).apply {
            // This is set before renderWorkbar is called, so any read of remoteHistoryState during
            // the redraw gets p0.
            remoteHistoryState = p0
            renderWorkbar()
        }
    }
}
