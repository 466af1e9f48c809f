/*
 * Callback taking a RemoteHistoryRow and a View, ignoring both and returning Unit.
 */
package cn.dalrinia.mobile.android.biz.home

import android.view.View
import unnamed.RemoteHistoryRow

internal object EmptyActions12 : Function2<RemoteHistoryRow, View, Unit> {
    override fun invoke(row: RemoteHistoryRow, view: View) = Unit
}
