package com.alibaba.dalrinia.core

/**
 * Receives the desktop remote home's whole snapshot from the core (called through the DesktopRemoteHomeListener
 * vtable): the remote task screens' unnamed.CommandSink, handed in by DesktopRemoteHomeBridge.createHandler.
 */
typealias DesktopRemoteHomeListener = unnamed.CommandSink
