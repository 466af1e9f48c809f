/*
 * Holds the discovery sheet's state machine as LiveData, starting at DISCOVERED. loadProductConfig
 * moves to CHECKING_PRODUCT and back to DISCOVERED whatever the outcome, publishing image URL and
 * name on success, while bind moves DISCOVERED to CONNECTING, then SUCCESS or FAILURE. Synchronous
 * transitions assign value directly while the callbacks use postValue, so the callbacks may arrive
 * on any thread. The Dinger comes from an injectable provider that defaults to QNSaaS.dinger.
 */
package com.obtaren.qwnote.saas.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obtaren.qwnote.dinger.BindRequest
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerDeviceType
import com.obtaren.qwnote.dinger.DingerProductConfig
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.saas.QNSaaS

internal class A1DiscoverySheetViewModel(
    private val dingerProvider: () -> Dinger? = { QNSaaS.dinger }
) : ViewModel() {
    private val mutableState = MutableLiveData(A1DiscoveryState.DISCOVERED)
    private val mutableProductImageUrl = MutableLiveData<String>()
    private val mutableProductName = MutableLiveData<String>()
    val state: LiveData<A1DiscoveryState> = mutableState
    val productImageUrl: LiveData<String> = mutableProductImageUrl
    val productName: LiveData<String> = mutableProductName
    private var productConfigRequested = false

    fun bind(sn: String, mac: String, type: DingerDeviceType = DingerDeviceType.A1) {
        // Only DISCOVERED may start a bind, which rejects repeat taps while connecting, binding
        // during the product check, and rebinding after SUCCESS or FAILURE.
        if (mutableState.value != A1DiscoveryState.DISCOVERED) {
            return
        }
        val dinger = dingerProvider()
        // Without a Dinger the sheet goes straight to FAILURE rather than CONNECTING.
        if (dinger == null) {
            mutableState.value = A1DiscoveryState.FAILURE
            return
        }
        mutableState.value = A1DiscoveryState.CONNECTING
        dinger.bind(BindRequest(sn, mac, type, false), object : Callback<DingerSession> {
            override fun onSuccess(session: DingerSession) {
                mutableState.postValue(A1DiscoveryState.SUCCESS)
            }

            override fun onException(code: String, message: String) {
                mutableState.postValue(A1DiscoveryState.FAILURE)
            }
        })
    }

    fun loadProductConfig(devServId: Int?) {
        // A null id leaves the state at DISCOVERED.
        if (devServId == null || productConfigRequested) {
            return
        }
        // The flag is set only after a Dinger is found, so a call made while the provider returns
        // null can be retried later.
        val dinger = dingerProvider() ?: return
        productConfigRequested = true
        mutableState.value = A1DiscoveryState.CHECKING_PRODUCT
        dinger.getProductConfig(devServId, object : Callback<DingerProductConfig> {
            override fun onSuccess(config: DingerProductConfig) {
                mutableProductImageUrl.postValue(config.imageUrl)
                // Null or blank names are dropped, so the fragment keeps its fallback name.
                config.productName?.takeIf { it.isNotBlank() }?.let { mutableProductName.postValue(it) }
                mutableState.postValue(A1DiscoveryState.DISCOVERED)
            }

            // A failed lookup still returns to DISCOVERED so the connect button becomes clickable
            // again; no image URL or name is posted.
            override fun onException(code: String, message: String) {
                mutableState.postValue(A1DiscoveryState.DISCOVERED)
            }
        })
    }
}
