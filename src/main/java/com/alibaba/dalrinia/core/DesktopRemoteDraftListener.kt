package com.alibaba.dalrinia.core

/** Told by the core that the desktop remote drafts changed (called through the DesktopRemoteDraftListener vtable). */
interface DesktopRemoteDraftListener {
    fun onChanged()
}
