/*
 * On click, selects the page whose index was fixed when the listener was built, whichever view was
 * clicked.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation

import android.view.View

class PageClickListener(private val pagingView: QWCatalogPagingView, private val index: Int): View.OnClickListener {
                override fun onClick(v: View?) {
                    pagingView.selectPage(index)
                }
            }
