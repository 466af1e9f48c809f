/*
 * Sets a view's height to the fixed tailSize given at construction, then reassigns the params so
 * that the view asks for a new layout.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation

import android.view.View

class TailSizer(private val tailSize: Int) : (View, Int) -> Unit {
                override fun invoke(view: View, position: Int) {
                    val layoutParams = view.layoutParams
                    layoutParams.height = tailSize
                    view.layoutParams = layoutParams
                }
            }
