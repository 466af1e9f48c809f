/*
 * Returns a new, empty View built from the given context on each call.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation

import android.content.Context
import android.view.View

object SpacerViewFactory : (Context) -> View {
        override fun invoke(parent: Context): View = View(parent)
    }
