/*
 * Accepts a ChatComposerFeatureDestination and ignores it, so invoking this callback has no effect
 * and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerFeatureDestination

object FeatureDestinationNoOp : Function1<ChatComposerFeatureDestination, Unit> {
    override fun invoke(owner: ChatComposerFeatureDestination) {
    }
}
