/*
 * Each call to onAccountChanged loads the cached region from the store, bumps sessionVersion and
 * marks a refresh as pending. When the connection turns READY, onConnectionStateChanged clears
 * that mark under the lock and sends one getUserInfo request for the current account. A successful
 * reply is written to the store and memory only if the account and version still match. start
 * registers for connection changes and replays the current state, so an already-ready connection
 * fetches at once.
 */
package com.obtaren.qwnote.rpc.auth

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.LiteRpcConnectionState
import com.obtaren.qwnote.rpc.LiteRpcConnectionStateListener
import com.obtaren.qwnote.rpc.LiteRpcLog
import com.obtaren.qwnote.rpc.auth.idl.MinutesAppI
import com.obtaren.qwnote.rpc.auth.idl.MinutesCommonResponseModel
import com.obtaren.qwnote.rpc.auth.idl.MinutesUserInfoContext
import com.obtaren.qwnote.rpc.auth.idl.MinutesUserInfoModel

/**
 * Keeps the region code of the current account: read from the store when the
 * account changes, and refreshed from the server once the connection is ready.
 */
class AccountUserInfoRepository(
    private val store: AccountUserInfoStore? = null,
    rpc: MinutesAppI? = null,
) : LiteRpcConnectionStateListener {
    /**
     * Lazy, so LiteRPC is asked for the service only at the first request, and never when rpc is
     * given.
     */
    private val service by lazy { rpc ?: LiteRPC.getInstance().getService(MinutesAppI::class.java) }
    private val stateLock = Any()
    private var accountId: String? = null
    /**
     * This goes up on every account change, even to the same id, so a reply to an older session is
     * dropped.
     */
    private var sessionVersion = 0L
    /**
     * It is cleared before sending, so repeated READY events send at most one request per account
     * change.
     */
    private var needsRefresh = false
    /**
     * Volatile because currentRegionCode reads it without taking stateLock.
     */
    @Volatile
    private var regionCode: String? = null

    fun currentRegionCode(): String? = regionCode

    fun onAccountChanged(accountId: String?) {
        synchronized(stateLock) {
            this.accountId = accountId
            // With no store or no account, the region is null.
            regionCode = store?.let { s -> accountId?.let(s::readRegionCode) }
            sessionVersion += 1
            needsRefresh = accountId != null
        }
    }

    override fun onConnectionStateChanged(state: LiteRpcConnectionState) {
        if (state != LiteRpcConnectionState.READY) return
        val store = store ?: return
        val requestAccountId: String
        val version: Long
        synchronized(stateLock) {
            // This return leaves the whole method, which also releases the lock.
            requestAccountId = this.accountId ?: return
            if (!needsRefresh) return
            needsRefresh = false
            version = sessionVersion
        }
        val model = MinutesUserInfoModel().apply {
            uid = requestAccountId
        }
        service.getUserInfo(model, object : RequestCallback<MinutesCommonResponseModel>() {
            override fun onLoadSuccess(result: MinutesCommonResponseModel?) {
                if (result == null || result.statusCode != 200) {
                    LiteRpcLog.w(TAG, "getUserInfo failed, status=${result?.statusCode}")
                    return
                }
                // A missing, blank or unparsable context all become null and are logged as
                // invalid.
                val context = try {
                    result.context?.takeIf(String::isNotBlank)
                        ?.let { JSON.parseObject(it, MinutesUserInfoContext::class.java) }
                } catch (e: JSONException) {
                    null
                }
                if (context == null) {
                    LiteRpcLog.w(TAG, "getUserInfo returned invalid context")
                    return
                }
                synchronized(stateLock) {
                    // Drop the result if the account changed while the request was in flight.
                    if (this@AccountUserInfoRepository.accountId != requestAccountId || sessionVersion != version) return
                    // The store is written before the in-memory value, and both happen under the
                    // same lock as the staleness check.
                    store.writeRegionCode(requestAccountId, context.regionCode)
                    regionCode = context.regionCode
                }
            }

            override fun onException(code: String, msg: String, t: Throwable?) {
                LiteRpcLog.w(TAG, "getUserInfo failed, code=$code")
            }
        })
    }

    fun start() {
        val rpc = LiteRPC.getInstance()
        rpc.addConnectionStateListener(this)
        onConnectionStateChanged(rpc.connectionState())
    }

    private companion object {
        const val TAG = "AccountUserInfo"
    }
}
