/*
 * Lets the view's artifact directory opening be supplied wherever a () -> Unit is expected.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

/** Forwards to [ConversationView.openArtifactDirectory]. */
internal class OpenSessionArtifactsDirectoryRef(private val receiver: ConversationView) : () -> Unit {
    override fun invoke() {
        receiver.openArtifactDirectory()
    }
}
