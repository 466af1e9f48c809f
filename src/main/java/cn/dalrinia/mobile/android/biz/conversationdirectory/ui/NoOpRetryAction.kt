/*
 * Shared retry action that does nothing when invoked, used as a default.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

object NoOpRetryAction : () -> Unit {
	// 这里无需额外逻辑，默认占位重试动作足够。
	override fun invoke() {
	}
}
