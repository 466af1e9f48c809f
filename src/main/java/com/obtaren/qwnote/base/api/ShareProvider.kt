package com.obtaren.qwnote.base.api

/**
 * Sharing handled by the host app; installed through QNRuntime.install.
 */
interface ShareProvider
