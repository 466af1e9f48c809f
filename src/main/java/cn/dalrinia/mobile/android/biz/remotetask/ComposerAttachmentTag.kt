package cn.dalrinia.mobile.android.biz.remotetask

/** Supplies the fixed key of the composer's attachments. */
internal object ComposerAttachmentTag : () -> String {
    override fun invoke(): String {
        // Every call returns the same string, so the key never changes between calls.
        return "remote-composer-attachment"
    }
}
