/*
 * Sets each heading view's height to the paging view's headingHeight, read at call time and
 * ignoring position; the params are changed in place.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation

import android.view.View

class HeadingSizer(private val pagingView: QWCatalogPagingView) : (View, Int) -> Unit {
                override fun invoke(view: View, position: Int) {
                    view.layoutParams.height = pagingView.headingHeight
                }
            }
