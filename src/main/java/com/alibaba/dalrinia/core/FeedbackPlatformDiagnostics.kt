package com.alibaba.dalrinia.core

/**
 * The platform diagnostics the core collects for feedback and automatic diagnostics: the same
 * interface the app implements as unnamed.DiagnosticsHandle (FeedbackPlatformDiagnosticsImpl
 * wraps one the native side hands back).
 */
typealias FeedbackPlatformDiagnostics = unnamed.DiagnosticsHandle
