/*
 * Runs the suspending block on the IO dispatcher and returns its result.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun waitOffMain(block: suspend () -> Any?): Any? = withContext(Dispatchers.IO) { block() }
