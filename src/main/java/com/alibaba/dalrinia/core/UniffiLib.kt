package com.alibaba.dalrinia.core

import com.sun.jna.Native
import com.sun.jna.Pointer

// Combines the generated FFI interface parts and forwards each call to the part that declares it.
class UniffiLib(
    @JvmField val part0: UniffiLibPart0,
    @JvmField val part1: UniffiLibPart1,
    @JvmField val part2: UniffiLibPart2,
    @JvmField val part3: UniffiLibPart3,
    @JvmField val part4: UniffiLibPart4,
    @JvmField val part5: UniffiLibPart5,
    @JvmField val part6: UniffiLibPart6,
    @JvmField val part7: UniffiLibPart7,
    @JvmField val part8: UniffiLibPart8,
    @JvmField val part9: UniffiLibPart9,
    @JvmField val part10: UniffiLibPart10,
    @JvmField val part11: UniffiLibPart11,
    @JvmField val part12: UniffiLibPart12,
    @JvmField val part13: UniffiLibPart13,
    @JvmField val part14: UniffiLibPart14,
    @JvmField val part15: UniffiLibPart15,
    @JvmField val part16: UniffiLibPart16,
    @JvmField val part17: UniffiLibPart17,
    @JvmField val part18: UniffiLibPart18,
) :
    UniffiLibPart0,
    UniffiLibPart1,
    UniffiLibPart2,
    UniffiLibPart3,
    UniffiLibPart4,
    UniffiLibPart5,
    UniffiLibPart6,
    UniffiLibPart7,
    UniffiLibPart8,
    UniffiLibPart9,
    UniffiLibPart10,
    UniffiLibPart11,
    UniffiLibPart12,
    UniffiLibPart13,
    UniffiLibPart14,
    UniffiLibPart15,
    UniffiLibPart16,
    UniffiLibPart17,
    UniffiLibPart18 {
    /**
     * Nothing in the companion is built until first touched, so merely referencing UniffiLib does
     * not load the native library.
     */
    companion object {
        /**
         * A lazy block is synchronized by default, so concurrent first callers all get the same
         * instance. If any load throws, for example because the library can't be found, the
         * exception reaches that caller and the value stays unset, so the next access tries all
         * nineteen loads again.
         */
        val INSTANCE: UniffiLib by lazy {
            // Argument order must match the constructor order part0 to part18; each type appears
            // once, so a swap fails to compile. Every part names the same library "qw_ffi", and
            // each load yields a proxy that exposes only the functions its part declares.
            UniffiLib(
                Native.load("qw_ffi", UniffiLibPart0::class.java),
                Native.load("qw_ffi", UniffiLibPart1::class.java),
                Native.load("qw_ffi", UniffiLibPart2::class.java),
                Native.load("qw_ffi", UniffiLibPart3::class.java),
                Native.load("qw_ffi", UniffiLibPart4::class.java),
                Native.load("qw_ffi", UniffiLibPart5::class.java),
                Native.load("qw_ffi", UniffiLibPart6::class.java),
                Native.load("qw_ffi", UniffiLibPart7::class.java),
                Native.load("qw_ffi", UniffiLibPart8::class.java),
                Native.load("qw_ffi", UniffiLibPart9::class.java),
                Native.load("qw_ffi", UniffiLibPart10::class.java),
                Native.load("qw_ffi", UniffiLibPart11::class.java),
                Native.load("qw_ffi", UniffiLibPart12::class.java),
                Native.load("qw_ffi", UniffiLibPart13::class.java),
                Native.load("qw_ffi", UniffiLibPart14::class.java),
                Native.load("qw_ffi", UniffiLibPart15::class.java),
                Native.load("qw_ffi", UniffiLibPart16::class.java),
                Native.load("qw_ffi", UniffiLibPart17::class.java),
                Native.load("qw_ffi", UniffiLibPart18::class.java),
            )
        }
        /**
         * Separate from INSTANCE, so creating the cleaner neither forces nor waits on the native
         * load.
         */
        val CLEANER: CleanerFacade by lazy {
            CleanerFacade.create()
        }
    }

    /**
     * Forwarding targets are not uniform. Most future entry points live in part10, but the i8 and
     * u8 cancel and poll variants, free_u8 and complete_u8 live in part9, while complete_i8 and
     * free_i8 are in part10. Each target is typed, so a forward to a part that lacks the function
     * doesn't compile; if the parts are regenerated and functions move between them, these bodies
     * must move too.
     */
    override fun ffi_qw_ffi_rust_future_cancel_f32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_f32(future)

    override fun ffi_qw_ffi_rust_future_cancel_f64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_f64(future)

    override fun ffi_qw_ffi_rust_future_cancel_i16(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_i16(future)

    override fun ffi_qw_ffi_rust_future_cancel_i32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_i32(future)

    override fun ffi_qw_ffi_rust_future_cancel_i64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_i64(future)

    override fun ffi_qw_ffi_rust_future_cancel_i8(future: Long): Unit =
        part9.ffi_qw_ffi_rust_future_cancel_i8(future)

    override fun ffi_qw_ffi_rust_future_cancel_pointer(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_pointer(future)

    override fun ffi_qw_ffi_rust_future_cancel_rust_buffer(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_rust_buffer(future)

    override fun ffi_qw_ffi_rust_future_cancel_u16(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_u16(future)

    override fun ffi_qw_ffi_rust_future_cancel_u32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_u32(future)

    override fun ffi_qw_ffi_rust_future_cancel_u64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_u64(future)

    override fun ffi_qw_ffi_rust_future_cancel_u8(future: Long): Unit =
        part9.ffi_qw_ffi_rust_future_cancel_u8(future)

    override fun ffi_qw_ffi_rust_future_cancel_void(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_void(future)

    /**
     * Failure is reported through status_ rather than by throwing; the returned value means
     * something only when status_ reports success.
     */
    override fun ffi_qw_ffi_rust_future_complete_f32(future: Long,status_: UniffiRustCallStatus,): Float =
        part10.ffi_qw_ffi_rust_future_complete_f32(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_f64(future: Long,status_: UniffiRustCallStatus,): Double =
        part10.ffi_qw_ffi_rust_future_complete_f64(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_i16(future: Long,status_: UniffiRustCallStatus,): Short =
        part10.ffi_qw_ffi_rust_future_complete_i16(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_i32(future: Long,status_: UniffiRustCallStatus,): Int =
        part10.ffi_qw_ffi_rust_future_complete_i32(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_i64(future: Long,status_: UniffiRustCallStatus,): Long =
        part10.ffi_qw_ffi_rust_future_complete_i64(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_i8(future: Long,status_: UniffiRustCallStatus,): Byte =
        part10.ffi_qw_ffi_rust_future_complete_i8(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_pointer(future: Long,status_: UniffiRustCallStatus,): Pointer =
        part10.ffi_qw_ffi_rust_future_complete_pointer(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_rust_buffer(future: Long,status_: UniffiRustCallStatus,): RustBuffer.ByValue =
        part10.ffi_qw_ffi_rust_future_complete_rust_buffer(future,status_)

    /**
     * Unsigned results arrive in the signed type of the same width: a u16 of 65535 comes back as
     * Short -1, and toUShort() recovers it.
     */
    override fun ffi_qw_ffi_rust_future_complete_u16(future: Long,status_: UniffiRustCallStatus,): Short =
        part10.ffi_qw_ffi_rust_future_complete_u16(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_u32(future: Long,status_: UniffiRustCallStatus,): Int =
        part10.ffi_qw_ffi_rust_future_complete_u32(future,status_)

    /**
     * A u64 above Long.MAX_VALUE, such as 2^63, comes back negative; read it with toULong().
     */
    override fun ffi_qw_ffi_rust_future_complete_u64(future: Long,status_: UniffiRustCallStatus,): Long =
        part10.ffi_qw_ffi_rust_future_complete_u64(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_u8(future: Long,status_: UniffiRustCallStatus,): Byte =
        part9.ffi_qw_ffi_rust_future_complete_u8(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_void(future: Long,status_: UniffiRustCallStatus,): Unit =
        part10.ffi_qw_ffi_rust_future_complete_void(future,status_)

    /**
     * Under the UniFFI future protocol, free comes last, after complete or cancel, and the handle
     * must not be passed to any call afterwards.
     */
    override fun ffi_qw_ffi_rust_future_free_f32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_f32(future)

    override fun ffi_qw_ffi_rust_future_free_f64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_f64(future)

    override fun ffi_qw_ffi_rust_future_free_i16(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_i16(future)

    override fun ffi_qw_ffi_rust_future_free_i32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_i32(future)

    override fun ffi_qw_ffi_rust_future_free_i64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_i64(future)

    override fun ffi_qw_ffi_rust_future_free_i8(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_i8(future)

    override fun ffi_qw_ffi_rust_future_free_pointer(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_pointer(future)

    override fun ffi_qw_ffi_rust_future_free_rust_buffer(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_rust_buffer(future)

    override fun ffi_qw_ffi_rust_future_free_u16(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_u16(future)

    override fun ffi_qw_ffi_rust_future_free_u32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_u32(future)

    override fun ffi_qw_ffi_rust_future_free_u64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_u64(future)

    override fun ffi_qw_ffi_rust_future_free_u8(future: Long): Unit =
        part9.ffi_qw_ffi_rust_future_free_u8(future)

    override fun ffi_qw_ffi_rust_future_free_void(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_void(future)

    /**
     * callbackData goes to the native side and is handed back unchanged to callback, which lets
     * one callback tell pending futures apart. The callback object must stay reachable from Kotlin
     * for as long as the native side may still call it, since JNA callbacks that are
     * garbage-collected stop working.
     */
    override fun ffi_qw_ffi_rust_future_poll_f32(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_f32(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_f64(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_f64(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_i16(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_i16(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_i32(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_i32(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_i64(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_i64(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_i8(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part9.ffi_qw_ffi_rust_future_poll_i8(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_pointer(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_pointer(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_rust_buffer(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_rust_buffer(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_u16(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_u16(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_u32(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_u32(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_u64(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_u64(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_u8(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part9.ffi_qw_ffi_rust_future_poll_u8(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_void(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_void(future,callback,callbackData)

    override fun ffi_qw_ffi_rustbuffer_alloc(size: Long,status_: UniffiRustCallStatus,): RustBuffer.ByValue =
        part9.ffi_qw_ffi_rustbuffer_alloc(size,status_)

    /**
     * buf is passed by value; after this call its data refers to released memory, so the buffer
     * must not be read or freed again.
     */
    override fun ffi_qw_ffi_rustbuffer_free(buf: RustBuffer.ByValue,status_: UniffiRustCallStatus,): Unit =
        part9.ffi_qw_ffi_rustbuffer_free(buf,status_)

    override fun ffi_qw_ffi_rustbuffer_from_bytes(bytes: ForeignBytes.ByValue,status_: UniffiRustCallStatus,): RustBuffer.ByValue =
        part9.ffi_qw_ffi_rustbuffer_from_bytes(bytes,status_)

    /**
     * Reserve may move the data to make room, so the returned buffer replaces buf and only the
     * result should be used from here on.
     */
    override fun ffi_qw_ffi_rustbuffer_reserve(buf: RustBuffer.ByValue,additional: Long,status_: UniffiRustCallStatus,): RustBuffer.ByValue =
        part9.ffi_qw_ffi_rustbuffer_reserve(buf,additional,status_)

    /**
     * This is the only forward to part18; constructor checksum getters sit in part17 and
     * free-function ones in part10.
     */
    override fun ffi_qw_ffi_uniffi_contract_version(): Int =
        part18.ffi_qw_ffi_uniffi_contract_version()

    /**
     * Checksums come back as Short, so one above 32767 reads as negative: 40000 arrives as -25536.
     * Compare at the same signed width, or convert both sides with toUShort().
     */
    override fun uniffi_qw_ffi_checksum_constructor_aboutbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_aboutbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_automaticdiagnosticsbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_automaticdiagnosticsbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatanalyticsbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatanalyticsbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatclientbridge_for_app_environment(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatclientbridge_for_app_environment()

    override fun uniffi_qw_ffi_checksum_constructor_chatcomposerbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatcomposerbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatfileuploadcancellation_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatfileuploadcancellation_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatmodelselectionbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatmodelselectionbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatmodelselectionbridge_without_persistence(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatmodelselectionbridge_without_persistence()

    override fun uniffi_qw_ffi_checksum_constructor_chatopencancellation_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatopencancellation_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatvoiceinputbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatvoiceinputbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_customerservicebridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_customerservicebridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_desktopremotecancellation_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_desktopremotecancellation_new()

    override fun uniffi_qw_ffi_checksum_constructor_featurepolicybridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_featurepolicybridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_feedbackbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_feedbackbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_feedbackbridge_with_diagnostics(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_feedbackbridge_with_diagnostics()

    override fun uniffi_qw_ffi_checksum_constructor_filepreviewrequestcancellation_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_filepreviewrequestcancellation_new()

    override fun uniffi_qw_ffi_checksum_constructor_fileresourcecancellation_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_fileresourcecancellation_new()

    override fun uniffi_qw_ffi_checksum_constructor_keyvaluestoragebridge_initialize(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_keyvaluestoragebridge_initialize()

    override fun uniffi_qw_ffi_checksum_constructor_session_for_startup_recovery(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_session_for_startup_recovery()

    override fun uniffi_qw_ffi_checksum_constructor_session_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_session_new()

    override fun uniffi_qw_ffi_checksum_constructor_session_with_local_data(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_session_with_local_data()

    override fun uniffi_qw_ffi_checksum_constructor_settingsanalyticsbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_settingsanalyticsbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_startuprecoverybridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_startuprecoverybridge_new()

    /**
     * Free-function checksum getters forward to part10, not to part17 like the constructor ones
     * above.
     */
    override fun uniffi_qw_ffi_checksum_func_application_data_loading_policy(): Short =
        part10.uniffi_qw_ffi_checksum_func_application_data_loading_policy()

    override fun uniffi_qw_ffi_checksum_func_apply_remote_configuration(): Short =
        part10.uniffi_qw_ffi_checksum_func_apply_remote_configuration()

    override fun uniffi_qw_ffi_checksum_func_chat_desktop_tool_is_skipped(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_desktop_tool_is_skipped()

    override fun uniffi_qw_ffi_checksum_func_chat_group_desktop_timeline(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_group_desktop_timeline()

    override fun uniffi_qw_ffi_checksum_func_chat_group_timeline(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_group_timeline()

    override fun uniffi_qw_ffi_checksum_func_chat_listening_submission_rejection(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_listening_submission_rejection()

    override fun uniffi_qw_ffi_checksum_func_chat_maximum_attachment_bytes(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_maximum_attachment_bytes()

    override fun uniffi_qw_ffi_checksum_func_chat_maximum_attachments(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_maximum_attachments()

    override fun uniffi_qw_ffi_checksum_func_chat_parse_barn_reference(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_parse_barn_reference()

    override fun uniffi_qw_ffi_checksum_func_chat_present_tool_artifacts(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_present_tool_artifacts()

    override fun uniffi_qw_ffi_checksum_func_chat_project_markdown(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_project_markdown()

    override fun uniffi_qw_ffi_checksum_func_chat_project_message_markdown(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_project_message_markdown()

    override fun uniffi_qw_ffi_checksum_func_chat_project_user_text_links(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_project_user_text_links()

}
