/*
 * Shared do-nothing lambda for places where an action is required.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

object NoOpAction : () -> Unit {
	override fun invoke() {
	}
}
