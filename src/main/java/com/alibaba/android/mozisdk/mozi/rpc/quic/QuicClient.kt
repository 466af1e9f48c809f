/*
 * Contract for a client that sends port-addressed requests with list callbacks, runs work through
 * execute and is torn down by destroy.
 */
package com.alibaba.android.mozisdk.mozi.rpc.quic

import unnamed.ListCallback
import unnamed.QuicClientConfig

interface QuicClient {

    val isConnected: Boolean

    fun <T> request(url: String, port: Int, clazz: Class<T>, callback: ListCallback<T>)

    fun <T> get(clazz: Class<T>): T

    fun setCallback(config: QuicClientConfig)

    fun removeListener(callback: ListCallback<*>)

    fun execute(block: () -> Unit)

    /**
     * Adapts a Runnable to execute, so implementers supply only execute.
     */
    fun post(runnable: Runnable) {
        execute { runnable.run() }
    }

    fun destroy()
}
