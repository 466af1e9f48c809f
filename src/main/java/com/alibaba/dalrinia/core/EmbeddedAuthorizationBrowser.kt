package com.alibaba.dalrinia.core

/**
 * An in-app browser the core opens and closes for an authorization (called through the
 * EmbeddedAuthorizationBrowser vtable): the app's attachment listener, whose onResult takes the
 * request (id, address, presentation, origin) and onProgress the presentation id to close.
 */
typealias EmbeddedAuthorizationBrowser = unnamed.AttachmentListener
