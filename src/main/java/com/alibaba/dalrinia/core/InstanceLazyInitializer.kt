/*
 * Builds the native binding for the qw_ffi library in a fixed order. It resolves the library name,
 * loads each of the 19 JNA interface parts and combines them into one UniffiLib. It then runs the
 * contract version check and registers each listed callback interface vtable with the native side
 * before returning the result. The object keeps no state, so each invoke repeats all loading and
 * registration, and a caller that wants a single instance must invoke it once and keep the result.
 * If any step throws, no UniffiLib is returned.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Native

/**
 * Implementing the Kotlin function type () -> UniffiLib lets this singleton be passed wherever a
 * no-argument UniffiLib factory is accepted, with invoke as the factory body.
 */
internal object InstanceLazyInitializer : () -> UniffiLib {
    /**
     * Returns a UniffiLib only after every load, the version check and all registration calls have
     * finished without throwing. A failure in Native.load, such as a library JNA cannot find,
     * propagates out of invoke, and none of the later steps run.
     */
    override fun invoke(): UniffiLib {
        // The name for part 0 comes from findLibraryName, which is given the fixed base name
        // qw_ffi; JNA is asked to load whatever that call returns.
        val libraryName = findLibraryName("qw_ffi")
        // Each part of the native interface is loaded from the same library.
        val nativeLoadLibrary = Native.load(libraryName, UniffiLibPart0::class.java) as UniffiLibPart0
        // requestedLibraryName is recomputed before every load. Each of parts 1 to 18 therefore
        // uses a name freshly returned by findLibraryName, not a value cached from the first call.
        // Keep the reassignment paired with its load when adding or removing parts.
        var requestedLibraryName = findLibraryName("qw_ffi")
        // Parts 1 to 18 follow one pattern: resolve the name into requestedLibraryName, then load
        // the next numbered interface and cast the result to that same part type. Each load
        // produces a separate JNA proxy that exposes only the functions declared on its own part
        // interface.
        val nativeLoadLibrary_1 = Native.load(requestedLibraryName, UniffiLibPart1::class.java) as UniffiLibPart1
        requestedLibraryName = findLibraryName("qw_ffi")
        // The same var is reused for every load, and each value it takes is read only by the
        // Native.load on the following line, so each resolved name is used exactly once.
        val nativeLoadLibrary_2 = Native.load(requestedLibraryName, UniffiLibPart2::class.java) as UniffiLibPart2
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_3 = Native.load(requestedLibraryName, UniffiLibPart3::class.java) as UniffiLibPart3
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_4 = Native.load(requestedLibraryName, UniffiLibPart4::class.java) as UniffiLibPart4
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_5 = Native.load(requestedLibraryName, UniffiLibPart5::class.java) as UniffiLibPart5
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_6 = Native.load(requestedLibraryName, UniffiLibPart6::class.java) as UniffiLibPart6
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_7 = Native.load(requestedLibraryName, UniffiLibPart7::class.java) as UniffiLibPart7
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_8 = Native.load(requestedLibraryName, UniffiLibPart8::class.java) as UniffiLibPart8
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_9 = Native.load(requestedLibraryName, UniffiLibPart9::class.java) as UniffiLibPart9
        requestedLibraryName = findLibraryName("qw_ffi")
        // From here the part numbers have two digits. Each variable suffix still matches its
        // interface number, and the constructor call below depends on that match to place each
        // proxy in the right position.
        val nativeLoadLibrary_10 = Native.load(requestedLibraryName, UniffiLibPart10::class.java) as UniffiLibPart10
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_11 = Native.load(requestedLibraryName, UniffiLibPart11::class.java) as UniffiLibPart11
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_12 = Native.load(requestedLibraryName, UniffiLibPart12::class.java) as UniffiLibPart12
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_13 = Native.load(requestedLibraryName, UniffiLibPart13::class.java) as UniffiLibPart13
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_14 = Native.load(requestedLibraryName, UniffiLibPart14::class.java) as UniffiLibPart14
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_15 = Native.load(requestedLibraryName, UniffiLibPart15::class.java) as UniffiLibPart15
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_16 = Native.load(requestedLibraryName, UniffiLibPart16::class.java) as UniffiLibPart16
        requestedLibraryName = findLibraryName("qw_ffi")
        val nativeLoadLibrary_17 = Native.load(requestedLibraryName, UniffiLibPart17::class.java) as UniffiLibPart17
        requestedLibraryName = findLibraryName("qw_ffi")
        // Part 18 is the last load. A new part needs its own resolve-and-load pair here and a
        // matching argument at the end of the UniffiLib constructor call below.
        val nativeLoadLibrary_18 = Native.load(requestedLibraryName, UniffiLibPart18::class.java) as UniffiLibPart18
        // The arguments are positional: part 0 comes first, then parts 1 to 18 in ascending order.
        // At this point the lib has been neither checked nor given any callback vtable, so it must
        // not be handed out before the steps below finish.
        val lib = UniffiLib(nativeLoadLibrary, nativeLoadLibrary_1, nativeLoadLibrary_2, nativeLoadLibrary_3, nativeLoadLibrary_4, nativeLoadLibrary_5, nativeLoadLibrary_6, nativeLoadLibrary_7, nativeLoadLibrary_8, nativeLoadLibrary_9, nativeLoadLibrary_10, nativeLoadLibrary_11, nativeLoadLibrary_12, nativeLoadLibrary_13, nativeLoadLibrary_14, nativeLoadLibrary_15, nativeLoadLibrary_16, nativeLoadLibrary_17, nativeLoadLibrary_18)
        
        // This runs before every vtable registration. If the loaded
        // library does not match the contract these bindings expect, the failure surfaces here. No
        // other native function has been called on it yet, so setup leaves nothing behind. Moving
        // this call later would let mismatched code run first.
        uniffiCheckContractApiVersion(lib)
        // Register the callback interface vtables with the native side.
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerfilereader(uniffiCallbackInterfaceChatComposerFileReader.vtable)
        // This registration and the next one read the vtable through getVtable(), while most
        // others read the vtable property. Each call passes that interface's vtable object to the
        // init function of the same name.
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerlistener(uniffiCallbackInterfaceChatComposerListener.getVtable())
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatcomposersubmissiondelegate(uniffiCallbackInterfaceChatComposerSubmissionDelegate.getVtable())
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadlistener(uniffiCallbackInterfaceChatFileUploadListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadreader(uniffiCallbackInterfaceChatFileUploadReader.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatuploadconcurrencycapability(uniffiCallbackInterfaceChatUploadConcurrencyCapability.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_customerservicelistener(uniffiCallbackInterfaceCustomerServiceListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteattachmentuploadobserver(uniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserver.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotelocalfile(uniffiCallbackInterfaceDesktopRemoteLocalFile.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_feedbackimagereader(uniffiCallbackInterfaceFeedbackImageReader.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_feedbacklistener(uniffiCallbackInterfaceFeedbackListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_feedbackplatformdiagnostics(uniffiCallbackInterfaceFeedbackPlatformDiagnostics.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetemporary(uniffiCallbackInterfaceFileResourceTemporary.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_htmlfilerendering(uniffiCallbackInterfaceHtmlFileRendering.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_mediafileplayback(uniffiCallbackInterfaceMediaFilePlayback.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_websiterendering(uniffiCallbackInterfaceWebsiteRendering.vtable)
        // No registration's return value is used, and no ordering dependency between these calls
        // is visible here. A new callback interface can therefore be registered anywhere in this
        // block, as long as its call stays after the contract check.
        lib.uniffi_qw_ffi_fn_init_callback_vtable_accountprofilelistener(uniffiCallbackInterfaceAccountProfileListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountreporter(uniffiCallbackInterfaceAnalyticsAccountReporter.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountsdksender(uniffiCallbackInterfaceAnalyticsAccountSdkSender.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_analyticssdkresetsender(uniffiCallbackInterfaceAnalyticsSdkResetSender.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_artifactloadinglistener(uniffiCallbackInterfaceArtifactLoadingListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_authorizationbrowser(uniffiCallbackInterfaceAuthorizationBrowser.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_authorizationlistener(uniffiCallbackInterfaceAuthorizationListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatcontentlistener(uniffiCallbackInterfaceChatContentListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatlistener(uniffiCallbackInterfaceChatListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatmodelloadinglistener(uniffiCallbackInterfaceChatModelLoadingListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatpromptqueuelistener(uniffiCallbackInterfaceChatPromptQueueListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatrefreshedtokenstore(uniffiCallbackInterfaceChatRefreshedTokenStore.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chattokenprovider(uniffiCallbackInterfaceChatTokenProvider.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_connectorschangelistener(uniffiCallbackInterfaceConnectorsChangeListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_conversationdirectorylistener(uniffiCallbackInterfaceConversationDirectoryListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteartifactlistlistener(uniffiCallbackInterfaceDesktopRemoteArtifactListListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotecataloglistener(uniffiCallbackInterfaceDesktopRemoteCatalogListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotechatlistener(uniffiCallbackInterfaceDesktopRemoteChatListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotedraftlistener(uniffiCallbackInterfaceDesktopRemoteDraftListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotefiletransport(uniffiCallbackInterfaceDesktopRemoteFileTransport.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehistorylistener(uniffiCallbackInterfaceDesktopRemoteHistoryListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehomelistener(uniffiCallbackInterfaceDesktopRemoteHomeListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopwebsitepermissionlistener(uniffiCallbackInterfaceDesktopWebsitePermissionListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_deviceidentifiersource(uniffiCallbackInterfaceDeviceIdentifierSource.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_devicerisksignalssource(uniffiCallbackInterfaceDeviceRiskSignalsSource.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_deviceschangelistener(uniffiCallbackInterfaceDevicesChangeListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_dingtalkauthorizationcapability(uniffiCallbackInterfaceDingTalkAuthorizationCapability.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_documentfiletransport(uniffiCallbackInterfaceDocumentFileTransport.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_embeddedauthorizationbrowser(uniffiCallbackInterfaceEmbeddedAuthorizationBrowser.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_expertsuitelistenerffi(uniffiCallbackInterfaceExpertSuiteListenerFfi.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_fileresourcelistener(uniffiCallbackInterfaceFileResourceListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetransport(uniffiCallbackInterfaceFileResourceTransport.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_homerecommendationslistener(uniffiCallbackInterfaceHomeRecommendationsListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_imconnectionslistener(uniffiCallbackInterfaceImConnectionsListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_languagelocalupdateobserver(uniffiCallbackInterfaceLanguageLocalUpdateObserver.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_languagestore(uniffiCallbackInterfaceLanguageStore.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_logsink(uniffiCallbackInterfaceLogSink.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_loginstartuplistener(uniffiCallbackInterfaceLoginStartupListener.vtable)
        // The markdown transport and performance reporter registrations also obtain their vtables
        // through getVtable().
        lib.uniffi_qw_ffi_fn_init_callback_vtable_markdownfiletransport(uniffiCallbackInterfaceMarkdownFileTransport.getVtable())
        lib.uniffi_qw_ffi_fn_init_callback_vtable_performancereporter(uniffiCallbackInterfacePerformanceReporter.getVtable())
        lib.uniffi_qw_ffi_fn_init_callback_vtable_privacyloadinglistener(uniffiCallbackInterfacePrivacyLoadingListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_recentworkspacestore(uniffiCallbackInterfaceRecentWorkspaceStore.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_scheduledsessionhistorylistener(uniffiCallbackInterfaceScheduledSessionHistoryListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_scheduledtaskworkspacelistener(uniffiCallbackInterfaceScheduledTaskWorkspaceListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_seatrechecklistener(uniffiCallbackInterfaceSeatRecheckListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_sessionstorage(uniffiCallbackInterfaceSessionStorage.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_sessiontitlelistener(uniffiCallbackInterfaceSessionTitleListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_skillmarketlistener(uniffiCallbackInterfaceSkillMarketListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_subscriptioncreditslistener(uniffiCallbackInterfaceSubscriptionCreditsListener.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorreporter(uniffiCallbackInterfaceUserBehaviorReporter.vtable)
        lib.uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorsdksender(uniffiCallbackInterfaceUserBehaviorSdkSender.vtable)
        // This is the final registration; once it returns, every callback interface listed above
        // has been given its vtable.
        lib.uniffi_qw_ffi_fn_init_callback_vtable_workspacedirectorylistener(uniffiCallbackInterfaceWorkspaceDirectoryListener.vtable)
        // The returned lib is the instance whose vtables were just registered. A second invoke
        // would load new proxies and run every registration again instead of reusing this one.
        return lib
    }
}
