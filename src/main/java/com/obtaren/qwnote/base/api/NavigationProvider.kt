package com.obtaren.qwnote.base.api

import android.content.Context

/**
 * Opens a link in the app; returns true only when something was opened.
 */
interface NavigationProvider {
    fun navigate(context: Context, url: String?): Boolean
}
