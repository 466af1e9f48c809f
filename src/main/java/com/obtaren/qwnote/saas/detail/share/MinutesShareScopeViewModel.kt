/*
 * Drives a sharing-scope screen: load fetches a snapshot through the gateway, and the user can
 * then switch access or ask for a link action. A public-to-private switch, and any link action
 * while access is not public, wait behind confirmation events that the UI answers with the confirm
 * or cancel methods. saveAccessChange then sends the new access to the gateway. Every gateway
 * reply runs through mainThreadDispatcher and is checked against requestGeneration, so a reply
 * that a later load or close superseded changes nothing.
 */
package com.obtaren.qwnote.saas.detail.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.data.MinutesShareAccess
import com.obtaren.qwnote.paas.detail.data.MinutesShareScopeGateway
import com.obtaren.qwnote.paas.detail.data.MinutesShareScopeSnapshot
import com.obtaren.qwnote.paas.detail.data.RpcMinutesShareScopeGateway
import com.obtaren.qwnote.saas.detail.share.MinutesShareScopeViewModelKt.*

class MinutesShareScopeViewModel(
    private val gateway: MinutesShareScopeGateway,
    private val mainThreadDispatcher: (action: () -> Unit) -> Unit = ::dispatchToMainThread,
) : ViewModel() {

    // Starts as a default UiState. Load, close and every gateway reply replace it whole, while
    // saveAccessChange copies it before any reply arrives.
    private val mutableState = MutableLiveData(MinutesShareScopeUiState())
    private val mutableFailure = MutableLiveData<MinutesShareScopeFailure?>()
    private val mutableConfirmation = MutableLiveData<MinutesShareScopeConfirmation?>()
    // linkConfirmation holds a link action waiting for approval while access is not public.
    // linkReady holds an action the UI may carry out now.
    private val mutableLinkConfirmation = MutableLiveData<MinutesShareLinkEvent?>()
    private val mutableLinkReady = MutableLiveData<MinutesShareLinkEvent?>()

    val state: LiveData<MinutesShareScopeUiState> = mutableState
    val failure: LiveData<MinutesShareScopeFailure?> = mutableFailure
    val confirmation: LiveData<MinutesShareScopeConfirmation?> = mutableConfirmation
    val linkConfirmation: LiveData<MinutesShareLinkEvent?> = mutableLinkConfirmation
    val linkReady: LiveData<MinutesShareLinkEvent?> = mutableLinkReady

    // Empty until load is called, and each save sends the value from the most recent load.
    private var taskUuid: String = ""
    // Holds the last snapshot the gateway returned. It is null before a load succeeds and after
    // close, and while null saveAccessChange does nothing.
    private var snapshot: MinutesShareScopeSnapshot? = null
    // Holds the access waiting for the user to confirm. While it is set, new access or link
    // requests are ignored.
    private var pendingConfirmation: MinutesShareAccess? = null

    // Bumped on every new load or close so that callbacks of outdated requests are ignored.
    private var requestGeneration = 0

    fun load(taskUuid: String) {
        // Taking a new generation before the fields are reset invalidates any load or save that
        // has not yet answered.
        val generation = ++requestGeneration
        this.taskUuid = taskUuid
        snapshot = null
        pendingConfirmation = null
        mutableFailure.value = null
        mutableConfirmation.value = null
        mutableLinkConfirmation.value = null
        mutableLinkReady.value = null
        mutableState.value = MinutesShareScopeUiState()
        gateway.load(
            taskUuid,
            object : QNCallback<MinutesShareScopeSnapshot> {
                override fun onException(e: QNError) {
                    mainThreadDispatcher {
                        // Replies for an older generation are dropped. For example, load("a") then
                        // load("b") leaves the generation at 2, so a late reply for "a", which
                        // carries 1, is ignored.
                        if (generation != requestGeneration) return@mainThreadDispatcher
                        // On failure the state goes back to the default unloaded state and the
                        // error is published.
                        mutableState.value = MinutesShareScopeUiState()
                        mutableFailure.value = MinutesShareScopeFailure(e)
                    }
                }

                override fun onSuccess(snapshot: MinutesShareScopeSnapshot) {
                    mainThreadDispatcher {
                        if (generation != requestGeneration) return@mainThreadDispatcher
                        this@MinutesShareScopeViewModel.snapshot = snapshot
                        mutableState.value = MinutesShareScopeUiState(
                            access = snapshot.access,
                            loaded = true,
                        )
                    }
                }
            },
        )
    }

    fun requestAccessChange(access: MinutesShareAccess) {
        val current = mutableState.value ?: return
        if (!current.canChange || current.access == access) return
        // Only one confirmation, for access or for a link, may be open at a time.
        if (pendingConfirmation != null || mutableLinkConfirmation.value != null) return
        // Only a PUBLIC to PRIVATE change needs confirmation. Every other change, such as PRIVATE
        // to PUBLIC, is saved at once.
        if (current.access == MinutesShareAccess.PUBLIC && access == MinutesShareAccess.PRIVATE) {
            pendingConfirmation = access
            mutableConfirmation.value = MinutesShareScopeConfirmation(access)
            return
        }
        saveAccessChange(access = access, postAction = null)
    }

    fun requestLinkAction(action: MinutesShareLinkAction) {
        val current = mutableState.value ?: return
        if (!current.canChange || pendingConfirmation != null || mutableLinkConfirmation.value != null) return
        // With PUBLIC access the link is usable right away. Otherwise the user must first agree to
        // make the minutes public, and confirmLinkAction does that save.
        if (current.access == MinutesShareAccess.PUBLIC) {
            mutableLinkReady.value = MinutesShareLinkEvent(action)
        } else {
            mutableLinkConfirmation.value = MinutesShareLinkEvent(action)
        }
    }

    fun confirmAccessChange() {
        // Returns when no access change is waiting, so a second confirm does nothing.
        val access = pendingConfirmation ?: return
        pendingConfirmation = null
        mutableConfirmation.value = null
        saveAccessChange(access = access, postAction = null)
    }

    fun confirmLinkAction(event: MinutesShareLinkEvent) {
        // The check is by identity, so an event that is no longer the one held, such as one
        // already confirmed or cancelled, is ignored.
        if (mutableLinkConfirmation.value !== event) return
        mutableLinkConfirmation.value = null
        saveAccessChange(access = MinutesShareAccess.PUBLIC, postAction = event.action)
    }

    fun cancelLinkAction(event: MinutesShareLinkEvent) {
        if (mutableLinkConfirmation.value === event) mutableLinkConfirmation.value = null
    }

    fun cancelAccessChange() {
        pendingConfirmation = null
        mutableConfirmation.value = null
    }

    fun close() {
        // Bumping the generation without starting a request makes every outstanding load or save
        // reply be dropped.
        requestGeneration += 1
        pendingConfirmation = null
        mutableConfirmation.value = null
        mutableLinkConfirmation.value = null
        mutableLinkReady.value = null
        snapshot = null
        mutableState.value = MinutesShareScopeUiState()
    }

    override fun onCleared() {
        close()
    }

    private fun saveAccessChange(
        access: MinutesShareAccess,
        postAction: MinutesShareLinkAction?,
    ) {
        val current = mutableState.value ?: return
        // Without a loaded snapshot there is nothing to base the save on, so nothing is sent.
        val currentSnapshot = snapshot ?: return
        if (!current.canChange || current.access == access) return
        // Reads the current generation instead of taking a new one, so only a later load or close
        // discards this reply.
        val generation = requestGeneration
        // The UI shows the requested access before the gateway answers.
        mutableState.value = current.copy(access, current.canChange, true)
        gateway.save(
            taskUuid,
            currentSnapshot,
            access,
            null,
            object : QNCallback<MinutesShareScopeSnapshot> {
                override fun onException(e: QNError) {
                    mainThreadDispatcher {
                        if (generation != requestGeneration) return@mainThreadDispatcher
                        // On failure the access reverts to the snapshot the save started from,
                        // undoing the early update.
                        mutableState.value = MinutesShareScopeUiState(
                            access = currentSnapshot.access,
                            loaded = true,
                        )
                        mutableFailure.value = MinutesShareScopeFailure(e)
                    }
                }

                override fun onSuccess(snapshot: MinutesShareScopeSnapshot) {
                    mainThreadDispatcher {
                        if (generation != requestGeneration) return@mainThreadDispatcher
                        this@MinutesShareScopeViewModel.snapshot = snapshot
                        mutableState.value = MinutesShareScopeUiState(
                            access = snapshot.access,
                            loaded = true,
                        )
                        // For example, with access PRIVATE and a confirmed link action A, the save
                        // asks for PUBLIC. If the returned snapshot is PUBLIC, linkReady gets A.
                        // Any other returned access is shown, but no link event is emitted.
                        if (postAction != null && snapshot.access == MinutesShareAccess.PUBLIC) {
                            mutableLinkReady.value = MinutesShareLinkEvent(postAction)
                        }
                    }
                }
            },
        )
    }

    companion object {
        fun factory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Ignores modelClass and extras and always builds the view model with an RPC
                // gateway and the default dispatcher. The cast is unchecked.
                return MinutesShareScopeViewModel(RpcMinutesShareScopeGateway()) as T
            }
        }
    }
}
