package com.alibaba.dalrinia.core

import unnamed.WebsitePermission

/** Receives the desktop website permission snapshots from the core (called through the DesktopWebsitePermissionListener vtable). */
interface DesktopWebsitePermissionListener {
    fun onSnapshot(snapshot: WebsitePermission)
}
