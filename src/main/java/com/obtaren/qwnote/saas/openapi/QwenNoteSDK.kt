/*
 * Static entry points that forward to QNSaaS: init passes in an external credential, logout and
 * refreshToken update that credential, and navToHomePage opens the home screen. init, logout and
 * refreshToken call checkMainThread first, so they throw when called from any other thread.
 * navToHomePage has no such check.
 */
package com.obtaren.qwnote.saas.openapi

import android.content.Context
import android.os.Looper
import androidx.annotation.MainThread
import com.obtaren.qwnote.saas.QNSaaS

object QwenNoteSDK {

    /**
     * Compares the calling thread's looper with the main looper; any other thread, even one
     * without a looper, fails with an IllegalStateException.
     */
    private fun checkMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return
        }
        error("QwenNoteSDK account APIs must run on the main thread")
    }

    @JvmStatic
    @JvmOverloads
    @MainThread
    fun init(
        context: Context,
        credential: QwenNoteCredential,
        extra: String? = null
    ) {
        checkMainThread()
        // The optional extra string becomes the diagnostic log directory. @JvmOverloads gives Java
        // callers a two-argument init that leaves it null.
        QNSaaS.initWithExternalCredential(
            context = context,
            credential = credential,
            diagnosticLogDirectory = extra
        )
    }

    @JvmStatic
    @MainThread
    fun logout() {
        checkMainThread()
        QNSaaS.logoutExternalCredential()
    }

    @JvmStatic
    fun navToHomePage(context: Context) {
        QNSaaS.navToHomePage(context)
    }

    @JvmStatic
    @MainThread
    fun refreshToken(
        accessToken: String,
        refreshToken: String
    ) {
        checkMainThread()
        QNSaaS.refreshExternalCredential(accessToken, refreshToken)
    }
}
