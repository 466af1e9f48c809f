package com.alibaba.dalrinia.core

/**
 * Opens the session's conversation directory (the sidebar's pinned and recent conversations),
 * shared with the key-value storage it keeps its state in (native
 * session_shared_conversation_directory: the listener as a callback handle, the storage as a
 * cloned object pointer; freed and lifted by SharedConversationDirectoryFree/Lift). The caller
 * owns the returned bridge.
 */
@Throws(SessionFailure::class)
suspend fun Session.getConversationDirectory(
    listener: ConversationDirectoryListener,
    storage: KeyValueStorageBridge,
): ConversationDirectoryBridge = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_shared_conversation_directory(
            ptr,
            ConversationDirectoryListenerConverter.lower(listener),
            storage.clonePointer(),
        )
    },
    { future, callback, data -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, data) },
    { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
    SharedConversationDirectoryFree,
    { pointer -> SharedConversationDirectoryLift(pointer)!! },
    SessionFailure.ErrorHandler,
)
