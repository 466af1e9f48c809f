package com.obtaren.qwnote.saas.home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the app process for MinutesHomeActivity: once the app has gone to the background
 * (stopped), the next home resume refreshes the minutes. The flag is read and cleared once.
 */
internal class MinutesHomeForegroundRefreshObserver : DefaultLifecycleObserver {
    private var backgrounded = false

    override fun onStop(owner: LifecycleOwner) {
        backgrounded = true
    }

    fun consumeRefreshOnHomeResume(): Boolean {
        if (!backgrounded) return false
        backgrounded = false
        return true
    }
}
