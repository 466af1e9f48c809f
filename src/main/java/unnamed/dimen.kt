@file:JvmName("DimenKt")

package unnamed

import android.view.View

/** [dp] density-independent pixels in whole pixels on this view's display (ViewDimens.dp). */
fun View.dimen(dp: Int): Int = ViewDimens.dp(this, dp)
