/*
 * Binds RemoteAttachmentPicker.show as a two-argument function: given the attachment selection and
 * an AttachmentSourceMenu.Host, it shows the picker on the bound receiver.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.ui.AttachmentSourceMenu
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentPicker
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentSelection
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class HomeFragmentAttachRemoteHistory8(
    receiver: Any,
) : FunctionReferenceImpl(
    2,
    receiver,
    RemoteAttachmentPicker::class.java,
    "show",
    "show(Lcn/dalrinia/mobile/android/biz/remotetask/attachments/RemoteAttachmentSelection;Lcn/dalrinia/mobile/android/biz/chat/ui/AttachmentSourceMenu\$Host;)V",
    0,
),
    Function2<RemoteAttachmentSelection, AttachmentSourceMenu.Host, Unit> {
    /**
     * Both arguments are passed on in order with no checks; the cast throws ClassCastException if
     * the receiver is not a RemoteAttachmentPicker.
     */
    override fun invoke(
        p0: RemoteAttachmentSelection,
        p1: AttachmentSourceMenu.Host,
    ) {
        (receiver as RemoteAttachmentPicker).show(p0, p1)
    }
}
