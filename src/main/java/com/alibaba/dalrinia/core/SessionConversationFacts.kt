package com.alibaba.dalrinia.core

import unnamed.TitleCallback
import unnamed.TitleListenerCallbackConverter

/*
 * The session facts the conversation directory reports (natives session_set_conversation_foreground,
 * session_set_conversation_sidebar_visible, session_start/stop_session_title_notifications), each
 * through its first-commit poll/complete/free/lift pieces.
 */

/** Tells the session whether the conversation screen is in the foreground. */
@Throws(SessionFailure::class)
suspend fun Session.setConversationForeground(foreground: Boolean): Unit = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_set_conversation_foreground(ptr, BooleanConverter.INSTANCE.lower(foreground))
    },
    ConversationForegroundPoll,
    ConversationForegroundComplete,
    ConversationForegroundFree,
    ConversationForegroundUnit,
    SessionFailure.ErrorHandler,
)

/** Tells the session whether the conversation sidebar is shown. */
@Throws(SessionFailure::class)
suspend fun Session.setConversationSidebarVisible(visible: Boolean): Unit = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_set_conversation_sidebar_visible(ptr, BooleanConverter.INSTANCE.lower(visible))
    },
    SidebarVisiblePoll,
    SidebarVisibleComplete,
    SidebarVisibleFree,
    SidebarVisibleUnit,
    SessionFailure.ErrorHandler,
)

/** Starts telling the listener each conversation title the core learns (and an expired sign-in). */
@Throws(SessionFailure::class)
suspend fun Session.startSessionTitleNotifications(listener: TitleCallback): Unit = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_start_session_title_notifications(ptr, TitleListenerCallbackConverter.lower(listener))
    },
    StartSessionTitlePoll,
    StartSessionTitleComplete,
    StartSessionTitleFree,
    StartSessionTitleDone,
    SessionFailure.ErrorHandler,
)

/** Stops the title notifications started by startSessionTitleNotifications. */
@Throws(SessionFailure::class)
suspend fun Session.stopSessionTitleNotifications(): Unit = uniffiRustCallAsync(
    callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_stop_session_title_notifications(ptr) },
    StopSessionTitlePoll,
    StopSessionTitleComplete,
    StopSessionTitleFree,
    StopSessionTitleDone,
    SessionFailure.ErrorHandler,
)
