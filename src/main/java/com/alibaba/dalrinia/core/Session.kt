/*
 * Wraps one native session pointer and exposes it to Kotlin as blocking and suspending calls. Each
 * call runs through callWithHandle, which keeps the object counted alive and passes a fresh clone
 * of the pointer from cloneHandle. Blocking methods make the native call with uniffiRustCall and,
 * where it returns an object pointer, wrap that pointer in a new bridge the caller owns.
 * Suspending methods start a native future and leave polling, completing, freeing and lifting it
 * to uniffiRustCallAsync, with the error handler each one names. The companion opens sessions, and
 * the two private converters lay out the client config and cached profile its constructors lower.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.AccountContext
import unnamed.AccountProfileSnapshot
import unnamed.AppLanguageProvider
import unnamed.BridgeConfig
import unnamed.CallbackData
import unnamed.CallbackConverter2
import unnamed.CallbackInterfaceConverter
import unnamed.CallbackInterfaceConverter6
import unnamed.CallbackInterfaceConverter7
import unnamed.ClientConfig
import unnamed.ContinuationResult
import unnamed.DeviceRegistration
import unnamed.DocumentFilePreviewer
import unnamed.EventHandler2
import unnamed.FfiCallbackConverter2
import unnamed.Labeled
import unnamed.LoginConfig
import unnamed.LoginConfigHandles
import unnamed.LoginEvent
import unnamed.NativeCallbackConverter
import unnamed.PhoneNumber
import unnamed.PhoneVerificationInput
import unnamed.UriLoadRequest as SessionLoadOptions

/**
 * The signed-in (or signing-in) session of the native core. Like the other bridges, each call
 * takes its own clone of the native handle, and the handle is freed once close has run and no call
 * is left, or by the cleaner.
 */
open class Session : Disposable, AutoCloseable {
    /**
     * Null only for an instance built from a BridgeConfig. On such an instance cloneHandle's !!
     * throws NullPointerException, so every method that goes through callWithHandle fails.
     */
    val handle: Pointer?
    private val closed = AtomicBoolean(false)
    // Starts at 1 for the reference the object holds on itself; each call in flight adds one.
    private val callCount = AtomicLong(1)
    /**
     * Runs once the call count reaches zero, either from destroy or from the last call to finish.
     */
    val cleaner: CleanerFacade.Cleanable

    /**
     * Takes over a pointer, such as the one a constructor future completes with, and registers its
     * free with the cleaner.
     */
    constructor(pointer: Pointer) {
        this.handle = pointer
        // UniffiCleanAction captures only the pointer, so registering it does not keep this
        // Session reachable.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // An instance that owns no native handle.
    constructor(el: BridgeConfig) {
        this.handle = null
        // With a null pointer, the clean action's run frees nothing.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    fun cloneHandle(): Pointer {
        val status = UniffiRustCallStatus()
        // The stored pointer is never passed to a method itself; each call gets its own clone.
        // Only UniffiCleanAction frees the stored pointer.
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_session(handle!!, status)
        // A failed clone is raised here, before the block in callWithHandle ever sees the pointer.
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return pointer
    }

    // SessionConverter lowers a session through this clone of its handle.
    fun getUniFfiHandle(): Pointer = cloneHandle()

    /**
     * Both constructors suspend. Each starts a native future that yields a session pointer and
     * drives it with the pointer variants of poll, complete and free. It then wraps the result in
     * a new Session the caller owns, and reports native errors through SessionFailure's handler.
     */
    companion object {
        /** Opens the session on the data kept on this device; the storage callback reads and writes it. */
        @Throws(SessionFailure::class)
        suspend fun withLocalData(
            environment: Environment,
            storage: CallbackData,
            platform: ClientPlatform,
            language: String,
            cachedAccountProfile: AccountProfileSnapshot?,
            sessionOptions: Labeled?,
            config: ClientConfig,
            options: SessionLoadOptions,
        ): Session = uniffiRustCallAsync(
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_constructor_session_with_local_data(
                EnvironmentConverter.INSTANCE.lowerTyped(environment),
                CallbackInterfaceConverter.INSTANCE.lower(storage),
                FfiConverterClientPlatform.INSTANCE.lowerValue(platform),
                FfiConverterString.INSTANCE.lower(language),
                OptionalAccountProfileSnapshot.lowerIntoRustBuffer(cachedAccountProfile),
                FfiConverterOptionalCallbackInterface.INSTANCE.lowerToRustBuffer(sessionOptions),
                ClientConfigConverter.lowerIntoRustBuffer(config),
                UriLoadRequestConverter.INSTANCE.lower(options),
            ),
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            { Session(it) },
            SessionFailure.ErrorHandler,
        )

        /** Opens the session that a startup recovery operation hands back. */
        @Throws(SessionFailure::class)
        suspend fun forStartupRecovery(
            request: StartupRecoveryRequest,
            environment: Environment,
            storage: CallbackData,
            platform: ClientPlatform,
            language: String,
            sessionOptions: Labeled?,
            config: ClientConfig,
            options: SessionLoadOptions,
        ): Session = uniffiRustCallAsync(
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_constructor_session_for_startup_recovery(
                SizedPairConverter.INSTANCE.lowerIntoRustBuffer(request),
                EnvironmentConverter.INSTANCE.lowerTyped(environment),
                CallbackInterfaceConverter.INSTANCE.lower(storage),
                FfiConverterClientPlatform.INSTANCE.lowerValue(platform),
                FfiConverterString.INSTANCE.lower(language),
                FfiConverterOptionalCallbackInterface.INSTANCE.lowerToRustBuffer(sessionOptions),
                ClientConfigConverter.lowerIntoRustBuffer(config),
                UriLoadRequestConverter.INSTANCE.lower(options),
            ),
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            { Session(it) },
            SessionFailure.ErrorHandler,
        )
    }

    /** Hands the session the key-value storage it keeps conversation settings in. */
    fun registerCallback(storage: KeyValueStorageBridge) {
        // The storage is lent through its own callWithPointer, nested inside this session's call,
        // so the native method receives both pointers within one call.
        callWithHandle { ptr ->
            storage.callWithPointer { storagePointer ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_set_conversation_storage(ptr, storagePointer, status)
                }
            }
        }
    }

    /** The analytics event source of the signed-in account, null when there is none. */
    val config: AnalyticsEventSourceBridge?
        get() = callWithHandle { ptr ->
            val buffer = uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_analytics_event_source(ptr, status)
            }
            // The native side answers with a buffer holding an optional bridge, and an absent one
            // lifts to null.
            FfiConverterOptionalTypeAnalyticsEventSourceBridge.lift(buffer)
        }

    /**
     * The native call returns a new object pointer that LoginFlowBridge takes over. Closing that
     * bridge is the caller's job, and the same holds for every bridge these factory methods
     * return.
     */
    fun getLoginFlow(config: LoginConfig): LoginFlowBridge = LoginFlowBridge(
        callWithHandle { ptr ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_login_flow(ptr, LoginConfigHandles.lower(config), status)
            }
        },
    )

    /**
     * The device registration travels as a serialized buffer, not as a handle.
     */
    fun devices(registration: DeviceRegistration): DevicesBridge = DevicesBridge(
        callWithHandle { ptr ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_devices(
                    ptr,
                    FfiConverterDesktopRemoteRecord2.INSTANCE.lowerIntoRustBuffer(registration),
                    status,
                )
            }
        },
    )

    /**
     * The store crosses as a callback handle. Each preference is lowered as an optional, so either
     * may be null.
     */
    fun openLanguagePreferences(
        store: AppLanguageProvider,
        profilePreference: AppLanguage?,
        accountPreference: AppLanguage?,
        systemLanguageTag: String,
    ): LanguagePreferencesBridge = LanguagePreferencesBridge(
        callWithHandle { ptr ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_language_preferences(
                    ptr,
                    FfiCallbackConverter2.INSTANCE.lower(store),
                    OptionalAppLanguageConverter.INSTANCE.lower(profilePreference),
                    OptionalAppLanguageConverter.INSTANCE.lower(accountPreference),
                    FfiConverterString.INSTANCE.lower(systemLanguageTag),
                    status,
                )
            }
        },
    )

    /** Why the startup recovery this session came from failed, or null when it holds. */
    fun recoveryFailure(): StartupRecoveryFailure? = callWithHandle { ptr ->
        FfiConverterOptionalStartupRecoveryFailure.INSTANCE.liftFromRustBuffer(
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_validate_startup_recovery(ptr, status)
            },
        )
    }

    /**
     * Uses the void future functions and the general ErrorHandler instead of SessionFailure's, and
     * completes with Unit.
     */
    suspend fun noteReturnedToForeground() = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_note_returned_to_foreground(ptr) },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, status) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        { Unit },
        ErrorHandler.INSTANCE,
    )

    /**
     * The four SessionPrepareLoginSession objects fill the poll, complete, free and lift positions
     * of uniffiRustCallAsync, in the same order the other suspending methods pass their lambdas.
     */
    @Throws(SessionFailure::class)
    suspend fun prepareLoginSession(): LoginSessionPreparation = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_prepare_login_session(ptr) },
        SessionPrepareLoginSession3,
        SessionPrepareLoginSession4,
        SessionPrepareLoginSession5,
        SessionPrepareLoginSession6,
        SessionFailure.ErrorHandler,
    )

    /** Restores the formal login kept on this device. */
    @Throws(SessionFailure::class)
    suspend fun getVersionInfo(): ContinuationResult = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_restore_formal_login(ptr) },
        SessionRestoreFormalLogin3,
        SessionRestoreFormalLogin4,
        SessionRestoreFormalLogin5,
        SessionRestoreFormalLogin6,
        SessionFailure.ErrorHandler,
    )

    /** Confirms the account the formal login found. */
    @Throws(SessionFailure::class)
    suspend fun confirmDevice(): ContinuationResult = continuation(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_confirm_formal_login_account(ptr) },
    )

    /** Sends the formal login's verification code to the phone number. */
    @Throws(SessionFailure::class)
    suspend fun sendVerificationCode(phone: PhoneNumber): ContinuationResult = continuation(
        callWithHandle { ptr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_send_formal_phone_code(
                ptr,
                FfiConverterPhoneNumber.INSTANCE.lowerIntoRustBuffer(phone),
            )
        },
    )

    /** Verifies the code sent to the phone. */
    @Throws(SessionFailure::class)
    suspend fun checkUpdate(input: PhoneVerificationInput): ContinuationResult = continuation(
        callWithHandle { ptr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_verify_formal_phone_code(
                ptr,
                RecordPairConverter.INSTANCE.lowerIntoRustBufferTyped(input),
            )
        },
    )

    /** Logs the formal login out. */
    @Throws(SessionFailure::class)
    suspend fun checkVersion(): ContinuationResult = continuation(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_logout_formal_login(ptr) },
    )

    /**
     * A pointer future: the pointer it completes with becomes a WebsitePreviewBridge that the
     * caller owns.
     */
    @Throws(SessionFailure::class)
    suspend fun websitePreview(): WebsitePreviewBridge = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_website_preview(ptr) },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
        { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
        { pointer: Pointer -> WebsitePreviewBridge(pointer) },
        SessionFailure.ErrorHandler,
    )

    /** Hands the session the analytics listener of the profile screens. */
    fun attach(listener: LoginEvent) {
        // The listener crosses as a callback handle from NativeCallbackConverter, not as an object
        // pointer, and the native call returns nothing.
        callWithHandle { ptr ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_install_profile_analytics(ptr, NativeCallbackConverter.INSTANCE.lower(listener), status)
            }
        }
    }

    /**
     * Like getLoginFlow, wraps the pointer the native call returns, so each call produces a
     * separate bridge.
     */
    fun privacySettings(): PrivacySettingsBridge = PrivacySettingsBridge(
        callWithHandle { ptr ->
            uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_privacy_settings(ptr, status) }
        },
    )

    /**
     * The login config is lowered through LoginConfigHandles, the same way getLoginFlow lowers it.
     */
    fun getWorkspaceDirectory(config: LoginConfig): WorkspaceDirectoryBridge = WorkspaceDirectoryBridge(
        callWithHandle { ptr ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_workspace_directory(ptr, LoginConfigHandles.lower(config), status)
            }
        },
    )

    /**
     * Unlike getWorkspaceDirectory, passes nothing but the cloned handle. The returned token
     * bridge belongs to the caller.
     */
    fun getQwenNoteToken(): QwenNoteTokenBridge = QwenNoteTokenBridge(
        callWithHandle { ptr ->
            uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_qwen_note_token_provider(ptr, status) }
        },
    )

    /** The identifier of this device as the session reports it. */
    fun getLocale(): String = FfiConverterString.INSTANCE.lift(
        callWithHandle { ptr ->
            uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_device_identifier(ptr, status) }
        },
    )

    /** The account profile kept with the session, null when there is none. */
    val accountBridge: AccountProfileSnapshot?
        get() = OptionalAccountProfileSnapshot.liftFromRustBuffer(
            callWithHandle { ptr ->
                uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_account_profile_snapshot(ptr, status) }
            },
        )

    /**
     * Opens a preview of one of the session's documents (native session_document_file_preview: the
     * file's path, its display name, its optional MIME type, and the previewer that reads it as a
     * callback handle). The caller owns the returned bridge.
     */
    fun getDocumentPreview(
        file: String,
        fileName: String,
        mimeType: String?,
        previewer: DocumentFilePreviewer,
    ): DocumentFilePreviewBridge = DocumentFilePreviewBridge(
        callWithHandle { ptr ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_document_file_preview(
                    ptr,
                    FfiConverterString.INSTANCE.lower(file),
                    FfiConverterString.INSTANCE.lower(fileName),
                    StringConverter.INSTANCE.lowerValue(mimeType),
                    CallbackInterfaceConverter7.INSTANCE.lower(previewer),
                    status,
                )
            }
        },
    )

    /**
     * Every call yields a separate DesktopRemoteBridge wrapping the pointer the native call
     * returns.
     */
    fun getDesktopRemote(): DesktopRemoteBridge = DesktopRemoteBridge(
        callWithHandle { ptr ->
            uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_desktop_remote(ptr, status) }
        },
    )

    /**
     * devices.clonePointer() gives the native call its own reference, so the caller still holds
     * devices afterwards.
     */
    fun getDesktopHistory(devices: DevicesBridge): DesktopRemoteHistoryBridge = DesktopRemoteHistoryBridge(
        callWithHandle { ptr ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_desktop_history(ptr, devices.clonePointer(), status)
            }
        },
    )

    /** Marks the conversation as shown (or no longer shown) on screen; the core answers whether it took the change. */
    fun isFeatureEnabled(conversationId: String, displayed: Boolean): Boolean = BooleanConverter.INSTANCE.lift(
        callWithHandle { ptr ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_set_displayed_conversation(
                    ptr,
                    FfiConverterString.INSTANCE.lower(conversationId),
                    BooleanConverter.INSTANCE.lower(displayed),
                    status,
                )
            }
        },
    )

    /** The chat client of this session. */
    val chatBridge: ChatClientBridge
        get() = ChatClientBridge(
            callWithHandle { ptr ->
                uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_chat_client(ptr, status) }
            },
        )

    /**
     * A getter, so each read makes a native call and builds a new bridge; keep the result rather
     * than reading the property repeatedly.
     */
    val modelCatalog: ChatModelCatalogBridge
        get() = ChatModelCatalogBridge(
            callWithHandle { ptr ->
                uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_chat_model_catalog(ptr, status) }
            },
        )

    /**
     * Costs the same on each read as modelCatalog. getFileUploadBridge is the variant that takes a
     * storage.
     */
    val uploadBridge: ChatFileUploadBridge
        get() = ChatFileUploadBridge(
            callWithHandle { ptr ->
                uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_chat_file_uploads(ptr, status) }
            },
        )

    /** File uploads that keep their state in the given storage. */
    fun getFileUploadBridge(storage: KeyValueStorageBridge): ChatFileUploadBridge = ChatFileUploadBridge(
        callWithHandle { ptr ->
            storage.callWithPointer { storagePointer ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_chat_file_uploads_with_storage(ptr, storagePointer, status)
                }
            }
        },
    )

    /** A new chat client after the previous one failed. */
    @Throws(SessionFailure::class)
    suspend fun chatClient(): ChatClientBridge = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_recover_chat_client(ptr) },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
        { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
        { pointer: Pointer -> ChatClientBridge(pointer) },
        SessionFailure.ErrorHandler,
    )

    /** The chat client coordinated with the conversation list. */
    @Throws(SessionFailure::class)
    suspend fun chatClientInstance(): ChatClientBridge = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_coordinated_chat_client(ptr) },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
        { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
        { pointer: Pointer -> ChatClientBridge(pointer) },
        SessionFailure.ErrorHandler,
    )

    /** The home page's recommendations, reported through the given account's chat analytics. */
    @Throws(SessionFailure::class)
    suspend fun sendRequest(account: ChatAnalyticsBridge): HomeRecommendationsBridge = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_home_recommendations(ptr, account.cloneHandle()) },
        SessionHomeRecommendations3,
        SessionHomeRecommendations4,
        SessionHomeRecommendations5,
        SessionHomeRecommendations6,
        SessionFailure.ErrorHandler,
    )

    /** The signed-in account's context: its user record first. */
    @Throws(SessionFailure::class)
    suspend fun currentUserInfo(): AccountContext = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_account_context(ptr) },
        AccountContextPoll,
        AccountContextComplete,
        AccountContextFree,
        AccountContextLift,
        SessionFailure.ErrorHandler,
    )

    /** Hands the listener each account profile snapshot until the subscription is closed. */
    @Throws(SessionFailure::class)
    suspend fun queryAccount(listener: EventHandler2): AccountProfileSubscription = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_observe_account_profile(ptr, CallbackConverter2.INSTANCE.lower(listener)) },
        ObserveAccountProfilePollPointer,
        ObserveAccountProfileCompletePointer,
        ObserveAccountProfileFreePointer,
        ObserveAccountProfileWrapPointer,
        SessionFailure.ErrorHandler,
    )

    /** Ends the startup recovery session; the failure it ended with, or null. */
    @Throws(SessionFailure::class)
    suspend fun finishStartupRecovery(): StartupRecoveryFailure? = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_end_startup_session(ptr) },
        SessionEndStartupSession3,
        SessionEndStartupSession4,
        SessionEndStartupSession5,
        SessionEndStartupSession6,
        SessionFailure.ErrorHandler,
    )

    /** Closes the session after the account was cancelled. */
    @Throws(SessionFailure::class)
    suspend fun resetState(): Unit = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_close_after_account_cancellation(ptr) },
        SessionCloseAfterAccountCancellation3,
        SessionCloseAfterAccountCancellation4,
        SessionCloseAfterAccountCancellation5,
        SessionCloseAfterAccountCancellation6,
        SessionFailure.ErrorHandler,
    )

    /** Signs in through DingTalk: the account is authenticated, or its phone must be bound first. */
    @Throws(ThirdPartyAuthenticationFailure::class)
    suspend fun getSessionState(): AuthState = uniffiRustCallAsync(
        callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_login_with_dingtalk(ptr) },
        LoginWithDingtalkPollBuffer,
        LoginWithDingtalkCompleteBuffer,
        LoginWithDingtalkFreeBuffer,
        LoginWithDingtalkLiftAuthState,
        ThirdPartyAuthenticationFailure.ErrorHandler,
    )

    // The formal login steps all answer with a ContinuationResult in a buffer future.
    private suspend fun continuation(future: Long): ContinuationResult = uniffiRustCallAsync(
        future,
        { f, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(f, callback, continuation) },
        { f, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(f, status) },
        { f -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(f) },
        FormalPhoneCodeLift,
        SessionFailure.ErrorHandler,
    )

    // The client description handed to the constructors: user agent, the optional DingTalk
    // authorizer (a presence byte, then its callback handle), transient directory.
    private object ClientConfigConverter : FfiConverterRustBuffer<ClientConfig> {
        // Reads the three fields in write's order. A non-zero presence byte is followed by an
        // 8-byte handle that fromHandle turns back into the authorizer.
        override fun read(buf: ByteBuffer): ClientConfig = ClientConfig(
            FfiConverterString.INSTANCE.read(buf),
            if (buf.get().toInt() == 0) null else CallbackInterfaceConverter6.INSTANCE.fromHandle(buf.getLong()),
            FfiConverterString.INSTANCE.read(buf),
        )

        // An absent authorizer takes 1 byte and a present one takes 9: the presence byte plus the
        // handle. If the two strings size at 20 and 30 and an authorizer is present, the total is
        // 20 + 9 + 30 = 59.
        override fun allocationSize(value: ClientConfig): Long =
            FfiConverterString.INSTANCE.computeSize(value.userAgent) +
                (if (value.authorizationBridge == null) 1L else 9L) +
                FfiConverterString.INSTANCE.computeSize(value.transientDirectory)

        // Writes userAgent, then the presence byte with its optional handle, then
        // transientDirectory, the order that read and allocationSize assume.
        override fun write(value: ClientConfig, buf: ByteBuffer) {
            FfiConverterString.INSTANCE.write(value.userAgent, buf)
            val authorizer = value.authorizationBridge
            // The presence byte comes first so that read knows whether an 8-byte handle follows.
            if (authorizer == null) {
                buf.put(0)
            } else {
                buf.put(1)
                // lower yields the 8-byte handle that read later resolves with fromHandle.
                buf.putLong(CallbackInterfaceConverter6.INSTANCE.lower(authorizer))
            }
            FfiConverterString.INSTANCE.write(value.transientDirectory, buf)
        }
    }

    // A cached account profile handed to withLocalData: a presence byte, then the snapshot.
    private object OptionalAccountProfileSnapshot : FfiConverterRustBuffer<AccountProfileSnapshot?> {
        /**
         * Any non-zero presence byte reads as a present snapshot. The cast narrows what
         * CompositeRecordConverter3 returns.
         */
        override fun read(buf: ByteBuffer): AccountProfileSnapshot? =
            if (buf.get().toInt() == 0) null else CompositeRecordConverter3.INSTANCE.read(buf) as AccountProfileSnapshot

        /**
         * 1 for an absent snapshot. Otherwise 1 plus the snapshot's own size from the same
         * converter that write uses.
         */
        override fun allocationSize(value: AccountProfileSnapshot?): Long =
            if (value == null) 1L else 1L + CompositeRecordConverter3.INSTANCE.allocationSize(value)

        /**
         * A null snapshot is written as a lone 0 byte; otherwise a 1 byte comes first, then the
         * snapshot's fields.
         */
        override fun write(value: AccountProfileSnapshot?, buf: ByteBuffer) {
            if (value == null) {
                buf.put(0)
            } else {
                buf.put(1)
                CompositeRecordConverter3.INSTANCE.write(value, buf)
            }
        }
    }

    /**
     * Same effect as destroy, so only the first close or destroy changes anything.
     */
    override fun close() {
        this.destroy()
    }

    override fun destroy() {
        // Only the first caller releases the reference the object holds on itself.
        if (this.closed.compareAndSet(false, true)) {
            // If a call is still running, the count stays above zero, and that call's finally runs
            // the cleaner when it leaves.
            if (this.callCount.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Raises the count before touching the handle, so destroy cannot free it mid-call. With one
     * call running the count is 2; destroy drops it to 1, and the call's finally takes it to 0 and
     * frees the handle.
     */
    internal inline fun <R> callWithHandle(block: (handle: Pointer) -> R): R {
        do {
            val c = this.callCount.get()
            // Zero means the handle is already freed, so no new call may start.
            if (c == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            // Stops before Long.MAX_VALUE, where the increment would wrap around to a negative
            // count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCount.compareAndSet(c, c + 1L))
        // cloneHandle runs inside the try, so a failing clone still undoes the increment.
        try {
            return block(this.cloneHandle())
        } finally {
            // The last call out after close frees the handle.
            if (this.callCount.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    class UniffiCleanAction(val pointer: Pointer?) : Runnable {
        override fun run() {
            // Null for sessions built from a BridgeConfig, which have nothing to free.
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_session(ptr, status)
                // A failed free is raised from run itself.
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }
}
