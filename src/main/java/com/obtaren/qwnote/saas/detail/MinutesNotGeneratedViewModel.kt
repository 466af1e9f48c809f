/*
 * Holds minutes generation state and runs the Dinger calls behind the not-generated screen. Two
 * operations resolve the item to a MinutesGenerationTarget: a config query keyed by device id and
 * fid, and a generate request. Both share one in-progress flag that blocks overlapping calls.
 * Results arrive in Dinger callbacks and are published with postValue as a config, a success
 * marker or a failure flag. The fragment resets each of these through the matching handled method
 * after acting on it. A null dinger makes generation report failure, while config loading simply
 * does nothing.
 */
package com.obtaren.qwnote.saas.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerGenerateMinutesConfig
import com.obtaren.qwnote.dinger.DingerGenerateMinutesOptions
import com.obtaren.qwnote.dinger.DingerGenerateMinutesRequest
import com.obtaren.qwnote.dinger.DingerGenerateMinutesResult
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.saas.home.MinutesItemViewModel

/**
 * Owns minutes generation state for [MinutesNotGeneratedFragment].
 */
class MinutesNotGeneratedViewModel(private val dinger: Dinger? = null) : ViewModel() {
    /**
     * Set with setValue right before a call and cleared with postValue from its callback, because
     * the thread the callback runs on is not fixed.
     */
    private val mutableGenerationInProgress: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    /**
     * Emits true while a generation request or config query is running. The fragment uses this to
     * disable the generate button and mark the dialog busy.
     */
    val generationInProgress: LiveData<Boolean> = mutableGenerationInProgress

    /**
     * Stays true until onGenerationFailureShown resets it.
     */
    private val mutableGenerationFailed: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    val generationFailed: LiveData<Boolean> = mutableGenerationFailed

    /**
     * Null means no config is waiting to be delivered to the dialog.
     */
    private val mutableGenerationDialogConfig: MutableLiveData<DingerGenerateMinutesConfig?> =
        MutableLiveData<DingerGenerateMinutesConfig?>()

    val generationDialogConfig: LiveData<DingerGenerateMinutesConfig?> = mutableGenerationDialogConfig

    /**
     * Null means no success is waiting; a non-null value holds NativeMinutesGenerationSuccess.
     */
    private val mutableNativeGenerationSucceeded: MutableLiveData<NativeMinutesGenerationSuccess?> =
        MutableLiveData<NativeMinutesGenerationSuccess?>()

    internal val nativeGenerationSucceeded: LiveData<NativeMinutesGenerationSuccess?> =
        mutableNativeGenerationSucceeded

    private fun generateMinutes(
        model: MinutesItemViewModel,
        options: DingerGenerateMinutesOptions = DingerGenerateMinutesOptions()
    ) {
        // A submit while a generate or config query is running is dropped without reporting
        // anything.
        if (java.lang.Boolean.TRUE == mutableGenerationInProgress.value) {
            return
        }
        val target: MinutesGenerationTarget? = generationTarget(model)
        // Blank ids report failure without calling Dinger.
        if (target == null) {
            mutableGenerationFailed.setValue(true)
            return
        }
        val dinger: Dinger = this.dinger ?: run {
            mutableGenerationFailed.setValue(true)
            return
        }

        // The flag is set synchronously so that a second call arriving before the callback sees it
        // and returns early.
        mutableGenerationInProgress.setValue(true)
        dinger.generateMinutes(
            DingerGenerateMinutesRequest(
                target.deviceId,
                target.fid,
                target.fileId,
                options,
                target.accountType,
                target.accountId
            ),
            object : Callback<DingerGenerateMinutesResult> {
                override fun onSuccess(result: DingerGenerateMinutesResult) {
                    mutableGenerationInProgress.postValue(false)
                    mutableNativeGenerationSucceeded.postValue(NativeMinutesGenerationSuccess)
                }

                // The error code and message are not kept; the UI sees only the failure flag.
                override fun onException(errorCode: String, errorMessage: String) {
                    mutableGenerationInProgress.postValue(false)
                    mutableGenerationFailed.postValue(true)
                }
            }
        )
    }

    private fun queryNativeGenerationConfig(target: MinutesGenerationTarget, dinger: Dinger) {
        // This shares the generation guard, so a config query is skipped while a generate is
        // running, and the reverse.
        if (java.lang.Boolean.TRUE == mutableGenerationInProgress.value) {
            return
        }
        mutableGenerationInProgress.setValue(true)
        dinger.queryGenerateMinutesConfig(
            target.deviceId,
            target.fid,
            object : Callback<DingerGenerateMinutesConfig> {
                override fun onSuccess(config: DingerGenerateMinutesConfig) {
                    mutableGenerationInProgress.postValue(false)
                    mutableGenerationDialogConfig.postValue(config)
                }

                override fun onException(errorCode: String, errorMessage: String) {
                    mutableGenerationInProgress.postValue(false)
                    mutableGenerationFailed.postValue(true)
                }
            }
        )
    }

    /**
     * Unlike generateMinutes, a missing target or dinger here is skipped silently with no failure
     * flag, so the dialog just receives no config.
     */
    internal fun loadNativeGenerationConfig(model: MinutesItemViewModel) {
        val target: MinutesGenerationTarget? = generationTarget(model)
        val dinger: Dinger? = this.dinger
        if (target != null && dinger != null && java.lang.Boolean.TRUE != mutableGenerationInProgress.value) {
            queryNativeGenerationConfig(target, dinger)
        }
    }

    fun onGenerationDialogConfigHandled(handledConfig: DingerGenerateMinutesConfig) {
        // Clears only when the stored value equals the handled one, so a newer config set in
        // between is not dropped.
        if (mutableGenerationDialogConfig.value == handledConfig) {
            mutableGenerationDialogConfig.setValue(null)
        }
    }

    fun onGenerationFailureShown() {
        mutableGenerationFailed.setValue(false)
    }

    internal fun onNativeGenerationSuccessHandled(handledResult: NativeMinutesGenerationSuccess) {
        if (mutableNativeGenerationSucceeded.value == handledResult) {
            mutableNativeGenerationSucceeded.setValue(null)
        }
    }

    /**
     * Public entry that forwards the dialog's chosen options to the private generateMinutes.
     */
    internal fun submitNativeGeneration(
        model: MinutesItemViewModel,
        options: DingerGenerateMinutesOptions
    ) {
        generateMinutes(model, options)
    }
}

/** The device file the item stands for; null while the item has no device or file id yet. */
private fun generationTarget(model: MinutesItemViewModel): MinutesGenerationTarget? {
    val deviceId = model.deviceId()
    val fileId = model.fileId()
    // Only the device id and file id are checked. For example, a file id of "  " yields null,
    // while an empty fid still produces a target.
    if (deviceId.isBlank() || fileId.isBlank()) return null
    return MinutesGenerationTarget(deviceId, model.fid(), fileId, model.accountType(), model.accountId())
}
