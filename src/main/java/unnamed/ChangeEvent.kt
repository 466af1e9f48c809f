package unnamed

/** A change the desktop website permission listener (ChangeListener2) receives: the permission's snapshot. */
typealias ChangeEvent = WebsitePermission
