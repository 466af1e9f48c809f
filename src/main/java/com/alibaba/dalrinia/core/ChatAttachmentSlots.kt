package com.alibaba.dalrinia.core

/**
 * How many more attachments the chat composer can take, as the core counts them: the attachments already
 * in the draft, and the uris being picked (null when none are).
 */
fun remainingAttachmentSlots(existingAttachmentCount: Int, selectedUris: List<String>?): Int = uniffiRustCall { status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_remaining_selectable_attachments(
        existingAttachmentCount,
        OptionalStringListConverter.INSTANCE.lowerToRustBuffer(selectedUris),
        status,
    )
}
