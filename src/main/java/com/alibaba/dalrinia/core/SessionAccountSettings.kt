package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.AccountCancellationCodeResult
import unnamed.AccountCancellationOverview
import unnamed.AvatarUploadResult
import unnamed.CallbackInterfaceConverter3
import unnamed.SubscriptionCreditsSnapshot
import unnamed.SubscriptionObserver

// The signed-in account's own settings calls (the settings page's RustSettingsAdapter): subscription
// credits, account cancellation, nickname and avatar. Each runs one native session
// method through the first commit's poll/complete/free/lift pieces; failures are SettingsFailure.

/** The subscription credits as the session last knew them (native subscription_credits_snapshot). */
@Throws(SettingsFailure::class)
fun Session.subscriptionSnapshot(): SubscriptionCreditsSnapshot = AvailableCreditsCodec.INSTANCE.lift(
    callWithHandle { ptr ->
        uniffiRustCallWithError(SettingsFailure.ErrorHandler) { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_subscription_credits_snapshot(ptr, status)
        }
    },
)

/** Asks the service for the subscription credits again, saying why (native subscription_credits). */
@Throws(SettingsFailure::class)
suspend fun Session.refreshSubscription(reason: SubscriptionRefreshReason): SubscriptionCreditsSnapshot = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_subscription_credits(
            ptr,
            FfiConverterTypeSubscriptionRefreshReason.INSTANCE.lowerTyped(reason),
        )
    },
    SubscriptionCreditsPoll,
    SubscriptionCreditsComplete,
    SubscriptionCreditsFree,
    SubscriptionCreditsLift,
    SettingsFailure.ErrorHandler,
)

/** Hands the observer every new subscription credits snapshot until the subscription is closed. */
@Throws(SettingsFailure::class)
suspend fun Session.observeSubscription(observer: SubscriptionObserver): SubscriptionCreditsSubscription = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_observe_subscription_credits(
            ptr,
            CallbackInterfaceConverter3.INSTANCE.lower(observer),
        )
    },
    ObserveSubscriptionCreditsPollPointer,
    { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
    SessionObserveSubscriptionCredits5,
    SessionObserveSubscriptionCredits6,
    SettingsFailure.ErrorHandler,
)

/** Cancels the account: the reason chosen, its optional detail and the verification code sent. */
@Throws(SettingsFailure::class)
suspend fun Session.submitCancellation(reason: String, detail: String?, code: String): Unit = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_submit_account_cancellation(
            ptr,
            FfiConverterString.INSTANCE.lower(reason),
            StringConverter.INSTANCE.lowerValue(detail),
            FfiConverterString.INSTANCE.lower(code),
        )
    },
    SubmitAccountCancellationPoll,
    SubmitAccountCancellationComplete,
    SubmitAccountCancellationFree,
    SubmitAccountCancellationDone,
    SettingsFailure.ErrorHandler,
)

/** What cancelling the account takes: its channel, reasons, limits and blockers. */
@Throws(SettingsFailure::class)
suspend fun Session.cancellationOverview(): AccountCancellationOverview = uniffiRustCallAsync(
    callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_account_cancellation_overview(ptr) },
    CancellationOverviewPoll,
    CancellationOverviewComplete,
    CancellationOverviewFree,
    CancellationOverviewBuffer,
    SettingsFailure.ErrorHandler,
)

/** Sends the cancellation's verification code: where it went, how long it lasts, when to resend. */
@Throws(SettingsFailure::class)
suspend fun Session.sendCancellationCode(): AccountCancellationCodeResult = uniffiRustCallAsync(
    callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_send_account_cancellation_code(ptr) },
    AccountCancellationCodePoll,
    AccountCancellationCodeComplete,
    AccountCancellationCodeFree,
    AccountCancellationCodeLift,
    SettingsFailure.ErrorHandler,
)

/** Renames the account; answers the nickname the service kept. */
@Throws(SettingsFailure::class)
suspend fun Session.updateNickname(nickname: String): String = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_update_nickname(ptr, FfiConverterString.INSTANCE.lower(nickname))
    },
    UpdateNicknamePoll,
    UpdateNicknameComplete,
    UpdateNicknameFree,
    UpdateNicknameLift,
    SettingsFailure.ErrorHandler,
)

/** Uploads the image as the account's avatar; answers its address and review status. */
@Throws(SettingsFailure::class)
suspend fun Session.uploadAvatar(image: ByteArray): AvatarUploadResult = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_upload_avatar(ptr, FfiConverterByteArray.INSTANCE.lowerValue(image))
    },
    UploadAvatarPoll,
    UploadAvatarComplete,
    UploadAvatarFree,
    UploadAvatarLift,
    SettingsFailure.ErrorHandler,
)
