/*
 * Drives a per-account sync indicator. start reads the stored phase for the current account; for a
 * pending phase it starts a timer that posts clamped percent progress, then marks the account
 * completed, shows a completion explanation and emits a refresh request. The timer callbacks share
 * activeAccountId and timerTask with the rest of the class, and onCleared cancels any running
 * task.
 */
package com.obtaren.qwnote.saas.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.obtaren.qwnote.rpc.auth.AccountService

class MinutesDingTalkDataSyncViewModel(
    private val store: MinutesDingTalkDataSyncPersistence,
    private val accountIdProvider: () -> String,
    private val timer: MinutesDingTalkDataSyncTimer,
) : ViewModel() {
    private val mutableState = MutableLiveData<MinutesDingTalkDataSyncState>(
        MinutesDingTalkDataSyncState.Hidden
    )
    private val mutableRefreshRequest = MutableLiveData<ConsumableHomeValue<Unit>>()
    val state: LiveData<MinutesDingTalkDataSyncState> = mutableState
    val refreshRequest: LiveData<ConsumableHomeValue<Unit>> = mutableRefreshRequest

    private var started = false
    private var activeAccountId = ""
    private var timerTask: MinutesDingTalkDataSyncTimerTask? = null

    fun start() {
        // Repeated calls return early, so the phase is read and a timer started at most once per
        // instance.
        if (started) return
        started = true
        val accountId = accountIdProvider()
        // Kept so the completion callback marks the same account that started, even if the
        // provider later returns another id.
        activeAccountId = accountId
        when (store.phase(accountId)) {
            MinutesDingTalkDataSyncPhase.HIDDEN ->
                mutableState.value = MinutesDingTalkDataSyncState.Hidden

            // Any other phase leaves the initial Hidden state unchanged.
            MinutesDingTalkDataSyncPhase.PENDING -> startProgress()
            else -> Unit
        }
    }

    fun dismissCompletionExplanation() {
        // Only the completion explanation can be dismissed; during Syncing this call does nothing.
        if (mutableState.value == MinutesDingTalkDataSyncState.CompletedExplanation) {
            mutableState.value = MinutesDingTalkDataSyncState.Hidden
        }
    }

    public override fun onCleared() {
        timerTask?.cancel()
        timerTask = null
        super.onCleared()
    }

    private fun startProgress() {
        mutableState.value = MinutesDingTalkDataSyncState.Syncing(percent = 0)
        // Callbacks use postValue, so they may run off the main thread; a reported 130 is shown as
        // 100.
        timerTask = timer.start(
            { progressPercent: Int ->
                mutableState.postValue(
                    MinutesDingTalkDataSyncState.Syncing(
                        percent = progressPercent.coerceIn(0, MAX_PERCENT)
                    )
                )
            },
            {
                // Dropping the finished task means onCleared has nothing left to cancel.
                timerTask = null
                store.markCompleted(activeAccountId)
                mutableState.postValue(MinutesDingTalkDataSyncState.CompletedExplanation)
                mutableRefreshRequest.postValue(ConsumableHomeValue(Unit))
            },
        )
    }

    companion object {
        private const val MAX_PERCENT = 100

        fun factory(context: Context): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras,
            ): T {
                // modelClass is ignored, so this factory suits only this view model.
                return MinutesDingTalkDataSyncViewModel(
                    store = MinutesDingTalkDataSyncStore.from(context),
                    accountIdProvider = { AccountService.getInstance().currentAccountId() },
                    timer = MainThreadMinutesDingTalkDataSyncTimer(),
                ) as T
            }
        }
    }
}
