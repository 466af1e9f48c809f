/*
 * An OpenAction handler that ignores the action it receives and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import com.alibaba.dalrinia.core.OpenAction

internal object IgnoreOpenAction : (OpenAction) -> Unit {
    override fun invoke(p1: OpenAction) = Unit
}
