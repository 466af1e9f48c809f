/*
 * Single shared callback that does nothing, for places that require a no-argument action.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

object PublicationNoopAction : () -> Unit {
    override fun invoke() = Unit
}
