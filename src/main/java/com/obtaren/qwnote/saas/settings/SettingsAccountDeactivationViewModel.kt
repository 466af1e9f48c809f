/*
 * Starts the account deactivation through AccountService and publishes progress in deactivating
 * and errors in deactivationFailure. The requestInFlight flag lets only one request run at a time
 * and is cleared in both callback branches. Each failure is wrapped in a new
 * ConsumableAccountValue before it is posted.
 */
package com.obtaren.qwnote.saas.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.rpc.auth.AccountService
import com.obtaren.qwnote.saas.account.ConsumableAccountValue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Drives the settings account-deactivation request and exposes its progress and failures.
 */
internal class SettingsAccountDeactivationViewModel(
    private val accountServiceProvider: () -> AccountService = { AccountService.getInstance() },
) : ViewModel() {
    private val requestInFlight = AtomicBoolean(false)
    private val mutableDeactivating = MutableLiveData(false)
    private val mutableDeactivationFailure = MutableLiveData<ConsumableAccountValue<QNError>?>()

    val deactivating: LiveData<Boolean> = mutableDeactivating
    val deactivationFailure: LiveData<ConsumableAccountValue<QNError>?> = mutableDeactivationFailure

    fun deactivateAccount() {
        // The compare-and-set lets only the first caller go on, so a second call made while a
        // request is pending returns without starting another.
        if (requestInFlight.compareAndSet(false, true).not()) {
            return
        }
        // LiveData's value setter must run on the main thread, so this method and both callbacks
        // have to run there.
        mutableDeactivating.value = true
        accountServiceProvider().deactivateAccount(
            callback = object : QNCallback<Unit> {
                override fun onSuccess(data: Unit) {
                    requestInFlight.set(false)
                    mutableDeactivating.value = false
                }

                override fun onException(e: QNError) {
                    requestInFlight.set(false)
                    mutableDeactivating.value = false
                    mutableDeactivationFailure.value = ConsumableAccountValue(e)
                }
            },
        )
    }
}
