/*
 * Sets a view's height to the page view's spacerHeight, read at call time and ignoring position;
 * the params are changed in place.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation

import android.view.View

class SpacerSizer(private val pageView: QWCatalogPagingView.PageView) : (View, Int) -> Unit {
                override fun invoke(view: View, position: Int) {
                    view.layoutParams.height = pageView.spacerHeight
                }
            }
