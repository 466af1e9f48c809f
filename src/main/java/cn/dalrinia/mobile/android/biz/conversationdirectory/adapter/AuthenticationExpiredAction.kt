/*
 * Reacts to expired authentication by telling the adapter's notifier that work has completed.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.adapter

internal class AuthenticationExpiredAction(
    private val adapter: RustConversationDirectoryAdapter,
) {
    suspend operator fun invoke() {
        adapter.notifier.onCompleted()
    }
}
