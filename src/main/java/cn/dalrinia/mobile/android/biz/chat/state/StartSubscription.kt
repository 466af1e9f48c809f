/*
 * Expects a successful subscription result and suspends until that subscription reports a failure,
 * which it returns.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure

import unnamed.Result2
import unnamed.Shutdownable7

internal suspend fun awaitSubscriptionFailure(result: Result2<Shutdownable7>): ChatFailure =
    (result as Result2.Success<Shutdownable7>).value.awaitFailure()
