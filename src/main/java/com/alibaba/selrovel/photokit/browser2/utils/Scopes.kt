package com.alibaba.selrovel.photokit.browser2.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.alibaba.laiwang.photokit.utils.PKLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus

/** The coroutine scope of a photo browser view model: its viewModelScope, ended when it is cleared. */
fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

private val failureLogger = CoroutineExceptionHandler { _, throwable ->
    PKLog.errorWithStack("BrowserViewModel", throwable)
}

/**
 * The view model's scope whose launches log an uncaught failure instead of ending the app (the
 * photo browser's state updates run in it). GUESS: "safe" is that handler.
 */
val ViewModel.safeScope: CoroutineScope
    get() = viewModelScope + failureLogger

/** Runs block each time owner reaches state, cancelling it when owner falls below (repeatOnLifecycle). */
suspend fun repeatWithLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
) = owner.repeatOnLifecycle(state, block)
