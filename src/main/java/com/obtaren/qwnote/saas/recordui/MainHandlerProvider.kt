/*
 * Creates a new Handler on the main looper on every call.
 */
package com.obtaren.qwnote.saas.recordui

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
