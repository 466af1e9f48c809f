package cn.dalrinia.mobile.android.biz.remotetask.files

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import unnamed.lx
import unnamed.w92

internal fun obtainRemoteFileClient(): OkHttpClient = anonymousRemoteFileClient

/**
 * Built once on first call and shared by every caller; lazy's default mode synchronizes that first
 * creation.
 */
private val anonymousRemoteFileClient: OkHttpClient by lazy { createRemoteFileClient() }

fun createRemoteFileClient(): OkHttpClient = OkHttpClient.Builder().apply {
    j(w92.a)
    c(lx.a)
    w(lx.a)
    v = false
    u = false
    w = true
    g(15, TimeUnit.SECONDS)
    y(30, TimeUnit.SECONDS)
}.build()
