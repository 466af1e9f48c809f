/*
 * Reports horizontal scrollability only for negative directions, and only while the paging view
 * has at least one page or wraps around.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation

import android.content.Context
import android.view.View

class ClaimView(context: Context, private val pagingView: QWCatalogPagingView) : View(context) {
        override fun canScrollHorizontally(direction: Int): Boolean =
            direction < 0 && (pagingView.pageCount > 0 || pagingView.wrapAround)
    }
