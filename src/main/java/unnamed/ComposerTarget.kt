package unnamed

import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteAccessoryAppearance
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteComposerPrimaryAction

/**
 * What a remote task composer renders (home and detail page): the draft, whether it takes edits, the placeholder,
 * the target devices and the selected one, the target label, whether a target must be picked, whether the target
 * picker (and submit) is enabled, the send, model and voice controls, the attachment accessory, a message under the
 * composer, the target menu's width range, the primary action (send/stop/pending) and whether the picker is busy.
 * The order is the detail controller's and the target picker's (copyWithDefaults, Java reads the fields); GUESS:
 * the 8th flag is the picker's enabled (home: submitEnabled) and the last one its busy.
 */
data class ComposerTarget(
    @JvmField val editor: ComposerLayout,
    @JvmField val isEditable: Boolean,
    @JvmField val placeholder: String,
    @JvmField val devices: List<RemoteDeviceItem>,
    @JvmField val selectedId: String?,
    @JvmField val targetLabel: String,
    @JvmField val targetRequired: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val send: RemoteControl,
    @JvmField val model: RemoteControl,
    @JvmField val voice: RemoteControl,
    @JvmField val accessoryAppearance: RemoteAccessoryAppearance,
    @JvmField val message: String?,
    @JvmField val menuSizing: ComposerSize,
    @JvmField val primary: RemoteComposerPrimaryAction = RemoteComposerPrimaryAction.send,
    @JvmField val busy: Boolean = false,
) {
    companion object {
        /** The Java form of copy with defaults: each set bit of mask (1 = editor ... 32768 = busy) keeps the value. */
        @JvmStatic
        fun copyWithDefaults(
            target: ComposerTarget,
            editor: ComposerLayout?,
            isEditable: Boolean,
            placeholder: String?,
            devices: List<RemoteDeviceItem>?,
            selectedId: String?,
            targetLabel: String?,
            targetRequired: Boolean,
            enabled: Boolean,
            send: RemoteControl?,
            model: RemoteControl?,
            voice: RemoteControl?,
            accessoryAppearance: RemoteAccessoryAppearance?,
            message: String?,
            menuSizing: ComposerSize?,
            primary: RemoteComposerPrimaryAction?,
            busy: Boolean,
            mask: Int,
            unused: Any?,
        ): ComposerTarget {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return ComposerTarget(
                if (keep(0)) target.editor else editor!!,
                if (keep(1)) target.isEditable else isEditable,
                if (keep(2)) target.placeholder else placeholder!!,
                if (keep(3)) target.devices else devices!!,
                if (keep(4)) target.selectedId else selectedId,
                if (keep(5)) target.targetLabel else targetLabel!!,
                if (keep(6)) target.targetRequired else targetRequired,
                if (keep(7)) target.enabled else enabled,
                if (keep(8)) target.send else send!!,
                if (keep(9)) target.model else model!!,
                if (keep(10)) target.voice else voice!!,
                if (keep(11)) target.accessoryAppearance else accessoryAppearance!!,
                if (keep(12)) target.message else message,
                if (keep(13)) target.menuSizing else menuSizing!!,
                if (keep(14)) target.primary else primary!!,
                if (keep(15)) target.busy else busy,
            )
        }
    }
}
