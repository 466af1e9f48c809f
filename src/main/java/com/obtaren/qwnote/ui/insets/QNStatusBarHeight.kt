/*
 * Works out the status bar height in pixels for a view. It tries the root window's status bar top
 * inset first, then an optional parent's, and then the platform dimension resource, taking the
 * first positive value. An unattached view without root insets counts as 0.
 */
package com.obtaren.qwnote.ui.insets

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

internal object QNStatusBarHeight {

    fun getHeightPx(view: View, parent: View? = null): Int {
        val rootInset = statusBarInsetHeightPx(view)
        val parentInset = if (parent != null) statusBarInsetHeightPx(parent) else 0
        val systemInset = systemStatusBarHeightPx(view.resources)
        return resolveHeightPx(rootInset, parentInset, systemInset)
    }

    internal fun resolveHeightPx(
        rootStatusBarInsetPx: Int,
        parentStatusBarInsetPx: Int,
        systemStatusBarHeightPx: Int,
    ): Int {
        // First positive wins: root 0, parent 63, system 72 gives 63, and all zero or negative
        // gives 0.
        if (rootStatusBarInsetPx > 0) return rootStatusBarInsetPx
        if (parentStatusBarInsetPx > 0) return parentStatusBarInsetPx
        if (systemStatusBarHeightPx <= 0) return 0
        return systemStatusBarHeightPx
    }

    private fun statusBarInsetHeightPx(view: View): Int =
        ViewCompat.getRootWindowInsets(view)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())
            ?.top
            ?: 0

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun systemStatusBarHeightPx(resources: Resources): Int {
        // getIdentifier returns 0 when the resource is absent, so the fallback height becomes 0.
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) resources.getDimensionPixelSize(resId) else 0
    }
}
