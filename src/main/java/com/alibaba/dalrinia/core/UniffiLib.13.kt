package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

/**
 * Single entry point for the native functions, spread over nineteen part interfaces. Every
 * override shown here forwards, with no extra logic, to one of the lateinit parts below. Callers
 * can hold one object while each function is still served by the part object that was assigned for
 * it.
 */
internal class UniffiLib : UniffiLibPart0,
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
     * The ten delegates are lateinit, so they must all be assigned before the first call. Reading
     * an unassigned one throws UninitializedPropertyAccessException instead of reaching native
     * code.
     */
    lateinit var aboutBridgeLib: UniffiLibPart0
    lateinit var bridgeConnectPart: UniffiLibPart1
    lateinit var bridgeDelegate: UniffiLibPart2
    lateinit var part3Delegate: UniffiLibPart3
    lateinit var delegate: UniffiLibPart4
    lateinit var feedbackLib: UniffiLibPart5
    lateinit var part6Delegate: UniffiLibPart6
    lateinit var libPart7: UniffiLibPart7
    lateinit var marketAndWebsite: UniffiLibPart8
    /**
     * The routing is fixed per function and does not follow the part numbering. For example,
     * scheduledtasksbridge clones go through libPart7 while its neighbours go through
     * part6Delegate. When adding or moving a function, forward it to the same delegate its other
     * call sites use.
     */
    lateinit var bufferDelegate: UniffiLibPart9

    /**
     * The clone functions take a native object pointer and return another pointer to the same
     * object. Under the UniFFI convention the caller owns the returned pointer and must release it
     * through the matching free function. The status out-parameter is filled by the native side,
     * and callers read it after the call returns.
     */
    override fun uniffi_qw_ffi_fn_clone_htmlfilepreviewbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return feedbackLib.uniffi_qw_ffi_fn_clone_htmlfilepreviewbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_htmlfilerendering(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return feedbackLib.uniffi_qw_ffi_fn_clone_htmlfilerendering(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_imconnectionsbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return feedbackLib.uniffi_qw_ffi_fn_clone_imconnectionsbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_imconnectionssubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return feedbackLib.uniffi_qw_ffi_fn_clone_imconnectionssubscription(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_keyvaluestoragebridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return feedbackLib.uniffi_qw_ffi_fn_clone_keyvaluestoragebridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_languagepreferencesbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return feedbackLib.uniffi_qw_ffi_fn_clone_languagepreferencesbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_localfileexportbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return feedbackLib.uniffi_qw_ffi_fn_clone_localfileexportbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_localfilepreviewbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return feedbackLib.uniffi_qw_ffi_fn_clone_localfilepreviewbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_logging(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_logging(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_loginflowbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_loginflowbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_loginstartupsubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_loginstartupsubscription(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_markdownfilepreviewbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_markdownfilepreviewbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_markdownfilepreviewcancellation(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_markdownfilepreviewcancellation(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_mediafileplayback(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_mediafileplayback(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_mediafilepreviewbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_mediafilepreviewbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_privacyloadingsubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_privacyloadingsubscription(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_privacysettingsbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_privacysettingsbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_qwennotetokenbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_qwennotetokenbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_scheduledsessionhistorybridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_scheduledsessionhistorybridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_scheduledsessionhistorysubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_scheduledsessionhistorysubscription(ptr, status)
    }

    /**
     * This is forwarded to libPart7, not part6Delegate like the surrounding clone functions. Keep
     * it that way unless the delegate assignment changes too.
     */
    override fun uniffi_qw_ffi_fn_clone_scheduledtasksbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return libPart7.uniffi_qw_ffi_fn_clone_scheduledtasksbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_scheduledtaskworkspacebridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6Delegate.uniffi_qw_ffi_fn_clone_scheduledtaskworkspacebridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_scheduledtaskworkspacesubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return libPart7.uniffi_qw_ffi_fn_clone_scheduledtaskworkspacesubscription(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_session(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return libPart7.uniffi_qw_ffi_fn_clone_session(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_settingsanalyticsbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return libPart7.uniffi_qw_ffi_fn_clone_settingsanalyticsbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_skillmarketbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return libPart7.uniffi_qw_ffi_fn_clone_skillmarketbridge(ptr, status)
    }

    /**
     * From here to websitepreviewbridge, the clone functions go through marketAndWebsite. Only the
     * workspacedirectorysubscription clone below uses bufferDelegate.
     */
    override fun uniffi_qw_ffi_fn_clone_skillmarketsubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return marketAndWebsite.uniffi_qw_ffi_fn_clone_skillmarketsubscription(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_startuprecoverybridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return marketAndWebsite.uniffi_qw_ffi_fn_clone_startuprecoverybridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_subscriptioncreditssubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return marketAndWebsite.uniffi_qw_ffi_fn_clone_subscriptioncreditssubscription(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_userbehaviordeliverybridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return marketAndWebsite.uniffi_qw_ffi_fn_clone_userbehaviordeliverybridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_websitepreviewbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return marketAndWebsite.uniffi_qw_ffi_fn_clone_websitepreviewbridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_websiterendering(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return marketAndWebsite.uniffi_qw_ffi_fn_clone_websiterendering(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_workspacedirectorybridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return marketAndWebsite.uniffi_qw_ffi_fn_clone_workspacedirectorybridge(ptr, status)
    }

    override fun uniffi_qw_ffi_fn_clone_workspacedirectorysubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return bufferDelegate.uniffi_qw_ffi_fn_clone_workspacedirectorysubscription(ptr, status)
    }

    /**
     * The RustBuffer.ByValue arguments are passed by value, and the native side takes them over. A
     * buffer handed in here should not be reused or freed again by the caller.
     */
    override fun uniffi_qw_ffi_fn_constructor_aboutbridge_new(`clientName`: RustBuffer.ByValue, `clientVersion`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return aboutBridgeLib.uniffi_qw_ffi_fn_constructor_aboutbridge_new(clientName, clientVersion, status)
    }

    override fun uniffi_qw_ffi_fn_constructor_automaticdiagnosticsbridge_new(`configuration`: Pointer, `submissionKind`: RustBuffer.ByValue, `feedbackId`: RustBuffer.ByValue, `logBundle`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return aboutBridgeLib.uniffi_qw_ffi_fn_constructor_automaticdiagnosticsbridge_new(configuration, submissionKind, feedbackId, logBundle, status)
    }

    override fun uniffi_qw_ffi_fn_constructor_chatanalyticsbridge_new(`channel`: Pointer, `uploadConfiguration`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return aboutBridgeLib.uniffi_qw_ffi_fn_constructor_chatanalyticsbridge_new(channel, uploadConfiguration, status)
    }

    /**
     * Both epochs are forwarded unchanged as 64-bit values. No range check or ordering between
     * authenticationEpoch and sessionEpoch is applied at this layer.
     */
    override fun uniffi_qw_ffi_fn_constructor_chatclientbridge_for_app_environment(`account`: RustBuffer.ByValue, `authenticationEpoch`: Long, `sessionEpoch`: Long, `status`: UniffiRustCallStatus,
    ): Pointer {
        return aboutBridgeLib.uniffi_qw_ffi_fn_constructor_chatclientbridge_for_app_environment(account, authenticationEpoch, sessionEpoch, status)
    }

    override fun uniffi_qw_ffi_fn_constructor_chatcomposerbridge_new(`sessionEvents`: Pointer, `skillMarket`: Pointer, `sendPolicy`: RustBuffer.ByValue, `editDraftProjection`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return aboutBridgeLib.uniffi_qw_ffi_fn_constructor_chatcomposerbridge_new(sessionEvents, skillMarket, sendPolicy, editDraftProjection, status)
    }

    override fun uniffi_qw_ffi_fn_constructor_chatfileuploadcancellation_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return bridgeConnectPart.uniffi_qw_ffi_fn_constructor_chatfileuploadcancellation_new(status)
    }

    override fun uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_new(`chatClient`: Pointer, `account`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return bridgeConnectPart.uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_new(chatClient, account, status)
    }

    /**
     * This constructor takes no chat client or account, only the status. It is the variant to use
     * when selection state should not be stored.
     */
    override fun uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_without_persistence(`status`: UniffiRustCallStatus,
    ): Pointer {
        return bridgeConnectPart.uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_without_persistence(status)
    }

    override fun uniffi_qw_ffi_fn_constructor_chatopencancellation_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return bridgeConnectPart.uniffi_qw_ffi_fn_constructor_chatopencancellation_new(status)
    }

    /**
     * The sample rate is an Int and the channel count a Long. Both are passed through without
     * conversion, so a value like 16000 Hz with 1 channel reaches native code as given. No
     * validation happens at this layer.
     */
    override fun uniffi_qw_ffi_fn_constructor_chatvoiceinputbridge_new(`sessionEvents`: RustBuffer.ByValue, `recorder`: RustBuffer.ByValue, `sampleRateHertz`: Int, `channelCount`: Long, `status`: UniffiRustCallStatus,
    ): Pointer {
        return bridgeConnectPart.uniffi_qw_ffi_fn_constructor_chatvoiceinputbridge_new(sessionEvents, recorder, sampleRateHertz, channelCount, status)
    }

    override fun uniffi_qw_ffi_fn_constructor_customerservicebridge_new(`sessionEvents`: Pointer, `website`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return bridgeDelegate.uniffi_qw_ffi_fn_constructor_customerservicebridge_new(sessionEvents, website, status)
    }

    override fun uniffi_qw_ffi_fn_constructor_desktopremotecancellation_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return part3Delegate.uniffi_qw_ffi_fn_constructor_desktopremotecancellation_new(status)
    }

    override fun uniffi_qw_ffi_fn_constructor_featurepolicybridge_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return delegate.uniffi_qw_ffi_fn_constructor_featurepolicybridge_new(status)
    }

    override fun uniffi_qw_ffi_fn_constructor_feedbackbridge_new(`connection`: Pointer, `submitter`: Pointer, `logDirectory`: RustBuffer.ByValue, `chatSwitch`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return delegate.uniffi_qw_ffi_fn_constructor_feedbackbridge_new(connection, submitter, logDirectory, chatSwitch, status)
    }

    /**
     * This has the same arguments as feedbackbridge_new plus a diagnostics pointer. Both
     * constructors go through the same delegate.
     */
    override fun uniffi_qw_ffi_fn_constructor_feedbackbridge_with_diagnostics(`connection`: Pointer, `submitter`: Pointer, `logDirectory`: RustBuffer.ByValue, `chatSwitch`: Pointer, `diagnostics`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return delegate.uniffi_qw_ffi_fn_constructor_feedbackbridge_with_diagnostics(connection, submitter, logDirectory, chatSwitch, diagnostics, status)
    }

    override fun uniffi_qw_ffi_fn_constructor_filepreviewrequestcancellation_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return feedbackLib.uniffi_qw_ffi_fn_constructor_filepreviewrequestcancellation_new(status)
    }

    override fun uniffi_qw_ffi_fn_constructor_fileresourcecancellation_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return feedbackLib.uniffi_qw_ffi_fn_constructor_fileresourcecancellation_new(status)
    }

    /**
     * The database path is handed over as a buffer. Whether an empty or unreachable path fails is
     * reported only through the status.
     */
    override fun uniffi_qw_ffi_fn_constructor_keyvaluestoragebridge_initialize(`databasePath`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return feedbackLib.uniffi_qw_ffi_fn_constructor_keyvaluestoragebridge_initialize(databasePath, status)
    }

    /**
     * Unlike the other constructors, this one takes no status parameter and returns a Long instead
     * of a Pointer. The result is a handle that must be resolved separately before a session
     * object exists. Do not treat it as an object pointer.
     */
    override fun uniffi_qw_ffi_fn_constructor_session_for_startup_recovery(`provider`: RustBuffer.ByValue, `durableState`: RustBuffer.ByValue, `featurePolicy`: Long, `workspaceRoot`: RustBuffer.ByValue, `model`: RustBuffer.ByValue, `currentDate`: RustBuffer.ByValue, `oauthConfiguration`: RustBuffer.ByValue, `modelTokenResolver`: RustBuffer.ByValue,
    ): Long {
        return libPart7.uniffi_qw_ffi_fn_constructor_session_for_startup_recovery(provider, durableState, featurePolicy, workspaceRoot, model, currentDate, oauthConfiguration, modelTokenResolver)
    }

    /**
     * This is the synchronous session constructor. It reports failure through status and returns
     * the object pointer directly, unlike the two Long-returning session constructors around it.
     */
    override fun uniffi_qw_ffi_fn_constructor_session_new(`provider`: RustBuffer.ByValue, `featurePolicy`: Long, `workspaceRoot`: RustBuffer.ByValue, `model`: RustBuffer.ByValue, `currentDate`: RustBuffer.ByValue, `oauthConfiguration`: RustBuffer.ByValue, `modelTokenResolver`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return libPart7.uniffi_qw_ffi_fn_constructor_session_new(provider, featurePolicy, workspaceRoot, model, currentDate, oauthConfiguration, modelTokenResolver, status)
    }

    /**
     * This has the same shape as session_new plus databaseUrl, but like
     * session_for_startup_recovery it has no status parameter and returns a Long handle. Callers
     * must handle it the same way as that constructor, not like session_new.
     */
    override fun uniffi_qw_ffi_fn_constructor_session_with_local_data(`provider`: RustBuffer.ByValue, `featurePolicy`: Long, `workspaceRoot`: RustBuffer.ByValue, `model`: RustBuffer.ByValue, `currentDate`: RustBuffer.ByValue, `oauthConfiguration`: RustBuffer.ByValue, `modelTokenResolver`: RustBuffer.ByValue, `databaseUrl`: RustBuffer.ByValue,
    ): Long {
        return libPart7.uniffi_qw_ffi_fn_constructor_session_with_local_data(provider, featurePolicy, workspaceRoot, model, currentDate, oauthConfiguration, modelTokenResolver, databaseUrl)
    }

}
