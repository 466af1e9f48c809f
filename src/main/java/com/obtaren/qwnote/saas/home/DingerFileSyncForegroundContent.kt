/*
 * Pairs a string resource id with its format arguments and only turns them into text when a
 * Context is supplied.
 */
package com.obtaren.qwnote.saas.home

import android.content.Context
import androidx.annotation.StringRes

data class DingerFileSyncForegroundContent(
    @StringRes val textResId: Int,
    val formatArguments: List<Any>
) {
    fun resolve(context: Context): String {
        return context.getString(textResId, *formatArguments.toTypedArray())
    }
}
