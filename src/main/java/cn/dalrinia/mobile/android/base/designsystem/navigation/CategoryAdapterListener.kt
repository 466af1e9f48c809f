/*
 * Forwards a selected category string to the onSelect handler of the page view's page, and does
 * nothing when either the page or the handler is null.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation

class CategoryAdapterListener(private val view: QWCatalogPagingView.PageView): (String) -> Unit {
            override fun invoke(item: String) {
                view.page?.onSelect?.invoke(item)
            }
        }
