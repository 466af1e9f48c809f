package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Overrides that register callback vtables with the matching delegate and forward native
// method calls for several bridges.
class UniffiLib(
    @JvmField val part0: UniffiLibPart0,
    @JvmField val part2: UniffiLibPart2,
    @JvmField val part4: UniffiLibPart4,
    @JvmField val part5: UniffiLibPart5,
    @JvmField val part6: UniffiLibPart6,
    @JvmField val part8: UniffiLibPart8,
    @JvmField val part9: UniffiLibPart9
) : UniffiLibPart0,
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
     * Every init_callback_vtable override passes the vtable struct straight to the one part that
     * declares that entry point. Which part that is does not follow from the name, so keep each
     * target exactly as written when adding or moving a bridge. Pointing an override at a part
     * that lacks the entry does not compile.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_connectorschangelistener(`listener`: UniffiVTableCallbackInterfaceConnectorsChangeListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_connectorschangelistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_conversationdirectorylistener(`listener`: UniffiVTableCallbackInterfaceConversationDirectoryListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_conversationdirectorylistener(`listener`)

    /**
     * Customer service registration goes to part2, not part9 like most listeners. The attachment
     * upload observer below also goes to part2.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_customerservicelistener(`listener`: UniffiVTableCallbackInterfaceCustomerServiceListener): Unit =
        part2.uniffi_qw_ffi_fn_init_callback_vtable_customerservicelistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteartifactlistlistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteArtifactListListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteartifactlistlistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteattachmentuploadobserver(`observer`: UniffiVTableCallbackInterfaceDesktopRemoteAttachmentUploadObserver): Unit =
        part2.uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteattachmentuploadobserver(`observer`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotecataloglistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteCatalogListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotecataloglistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotechatlistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteChatListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotechatlistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotedraftlistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteDraftListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotedraftlistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotefiletransport(`transport`: UniffiVTableCallbackInterfaceDesktopRemoteFileTransport): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotefiletransport(`transport`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehistorylistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehistorylistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehomelistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteHomeListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehomelistener(`listener`)

    /**
     * The local file vtable goes to part4. It is the only override in this file routed there.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotelocalfile(`file`: UniffiVTableCallbackInterfaceDesktopRemoteLocalFile): Unit =
        part4.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotelocalfile(`file`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopwebsitepermissionlistener(`listener`: UniffiVTableCallbackInterfaceDesktopWebsitePermissionListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopwebsitepermissionlistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_deviceidentifiersource(`source`: UniffiVTableCallbackInterfaceDeviceIdentifierSource): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_deviceidentifiersource(`source`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_devicerisksignalssource(`source`: UniffiVTableCallbackInterfaceDeviceRiskSignalsSource): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_devicerisksignalssource(`source`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_deviceschangelistener(`listener`: UniffiVTableCallbackInterfaceDevicesChangeListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_deviceschangelistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_dingtalkauthorizationcapability(`capability`: UniffiVTableCallbackInterfaceDingTalkAuthorizationCapability): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_dingtalkauthorizationcapability(`capability`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_documentfiletransport(`transport`: UniffiVTableCallbackInterfaceDocumentFileTransport): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_documentfiletransport(`transport`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_embeddedauthorizationbrowser(`browser`: UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_embeddedauthorizationbrowser(`browser`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_expertsuitelistenerffi(`ffi`: UniffiVTableCallbackInterfaceExpertSuiteListenerFfi): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_expertsuitelistenerffi(`ffi`)

    /**
     * The three feedback vtables are routed to part5, along with the temporary file resource and
     * HTML rendering vtables.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_feedbackimagereader(`reader`: UniffiVTableCallbackInterfaceFeedbackImageReader): Unit =
        part5.uniffi_qw_ffi_fn_init_callback_vtable_feedbackimagereader(`reader`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_feedbacklistener(`listener`: UniffiVTableCallbackInterfaceFeedbackListener): Unit =
        part5.uniffi_qw_ffi_fn_init_callback_vtable_feedbacklistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_feedbackplatformdiagnostics(`diagnostics`: UniffiVTableCallbackInterfaceFeedbackPlatformDiagnostics): Unit =
        part5.uniffi_qw_ffi_fn_init_callback_vtable_feedbackplatformdiagnostics(`diagnostics`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_fileresourcelistener(`listener`: UniffiVTableCallbackInterfaceFileResourceListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_fileresourcelistener(`listener`)

    /**
     * This one goes to part5, while the matching listener and transport overrides just above and
     * below go to part9. Do not group these by name.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetemporary(`temporary`: UniffiVTableCallbackInterfaceFileResourceTemporary): Unit =
        part5.uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetemporary(`temporary`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetransport(`transport`: UniffiVTableCallbackInterfaceFileResourceTransport): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetransport(`transport`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_homerecommendationslistener(`listener`: UniffiVTableCallbackInterfaceHomeRecommendationsListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_homerecommendationslistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_htmlfilerendering(`rendering`: UniffiVTableCallbackInterfaceHtmlFileRendering): Unit =
        part5.uniffi_qw_ffi_fn_init_callback_vtable_htmlfilerendering(`rendering`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_imconnectionslistener(`listener`: UniffiVTableCallbackInterfaceImConnectionsListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_imconnectionslistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_languagelocalupdateobserver(`observer`: UniffiVTableCallbackInterfaceLanguageLocalUpdateObserver): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_languagelocalupdateobserver(`observer`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_languagestore(`store`: UniffiVTableCallbackInterfaceLanguageStore): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_languagestore(`store`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_loginstartuplistener(`listener`: UniffiVTableCallbackInterfaceLoginStartupListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_loginstartuplistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_logsink(`sink`: UniffiVTableCallbackInterfaceLogSink): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_logsink(`sink`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_markdownfiletransport(`transport`: UniffiVTableCallbackInterfaceMarkdownFileTransport): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_markdownfiletransport(`transport`)

    /**
     * Media playback is the only override here routed to part6.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_mediafileplayback(`playback`: UniffiVTableCallbackInterfaceMediaFilePlayback): Unit =
        part6.uniffi_qw_ffi_fn_init_callback_vtable_mediafileplayback(`playback`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_performancereporter(`reporter`: UniffiVTableCallbackInterfacePerformanceReporter): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_performancereporter(`reporter`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_privacyloadinglistener(`listener`: UniffiVTableCallbackInterfacePrivacyLoadingListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_privacyloadinglistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_recentworkspacestore(`store`: UniffiVTableCallbackInterfaceRecentWorkspaceStore): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_recentworkspacestore(`store`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_scheduledsessionhistorylistener(`listener`: UniffiVTableCallbackInterfaceScheduledSessionHistoryListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_scheduledsessionhistorylistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_scheduledtaskworkspacelistener(`listener`: UniffiVTableCallbackInterfaceScheduledTaskWorkspaceListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_scheduledtaskworkspacelistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_seatrechecklistener(`listener`: UniffiVTableCallbackInterfaceSeatRecheckListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_seatrechecklistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_sessionstorage(`storage`: UniffiVTableCallbackInterfaceSessionStorage): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_sessionstorage(`storage`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_sessiontitlelistener(`listener`: UniffiVTableCallbackInterfaceSessionTitleListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_sessiontitlelistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_skillmarketlistener(`listener`: UniffiVTableCallbackInterfaceSkillMarketListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_skillmarketlistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_subscriptioncreditslistener(`listener`: UniffiVTableCallbackInterfaceSubscriptionCreditsListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_subscriptioncreditslistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorreporter(`reporter`: UniffiVTableCallbackInterfaceUserBehaviorReporter): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorreporter(`reporter`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorsdksender(`sender`: UniffiVTableCallbackInterfaceUserBehaviorSdkSender): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorsdksender(`sender`)

    /**
     * Website rendering goes to part8. The website permission listener above goes to part9, even
     * though the two names look related.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_websiterendering(`rendering`: UniffiVTableCallbackInterfaceWebsiteRendering): Unit =
        part8.uniffi_qw_ffi_fn_init_callback_vtable_websiterendering(`rendering`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_workspacedirectorylistener(`listener`: UniffiVTableCallbackInterfaceWorkspaceDirectoryListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_workspacedirectorylistener(`listener`)

    /**
     * Every method_ override routes to part0. The ptr handle and uniffiCallStatus are passed
     * through untouched, so any error the native side records lands in the status object the
     * caller supplied. The caller must check that status before trusting the return value.
     */
    override fun uniffi_qw_ffi_fn_method_aboutbridge_check_update(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_aboutbridge_check_update(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_aboutbridge_close_owner(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_aboutbridge_close_owner(`ptr`,uniffiCallStatus)

    /**
     * Under the UniFFI convention, a Boolean crosses the boundary as a Byte: 0 means false and any
     * nonzero value means true. The caller converts it, and this override returns the raw byte.
     */
    override fun uniffi_qw_ffi_fn_method_aboutbridge_register_card_tap(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Byte =
        part0.uniffi_qw_ffi_fn_method_aboutbridge_register_card_tap(`ptr`,uniffiCallStatus)

    /**
     * Under the UniFFI convention, the returned RustBuffer is owned by the caller. It must be read
     * and then freed exactly once. Freeing it twice or dropping it leaks or corrupts native
     * memory.
     */
    override fun uniffi_qw_ffi_fn_method_aboutbridge_snapshot(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): RustBuffer.ByValue =
        part0.uniffi_qw_ffi_fn_method_aboutbridge_snapshot(`ptr`,uniffiCallStatus)

    /**
     * These shutdown and close overrides return nothing. Whether calling one twice is allowed is
     * decided by the native side, not by this forwarding.
     */
    override fun uniffi_qw_ffi_fn_method_accountprofilesubscription_shutdown(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_accountprofilesubscription_shutdown(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_analyticseventsourcebridge_shutdown(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_analyticseventsourcebridge_shutdown(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_artifactloadingsubscription_shutdown(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_artifactloadingsubscription_shutdown(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_authorizationsubscription_close_subscription(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_authorizationsubscription_close_subscription(`ptr`,uniffiCallStatus)

    /**
     * enter_background and enter_foreground take only the handle and status. Any state they change
     * lives on the native side, and no value is returned here.
     */
    override fun uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_background(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_background(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_foreground(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_foreground(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_shutdown(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_shutdown(`ptr`,uniffiCallStatus)

    /**
     * Four RustBuffer.ByValue arguments of the same type are forwarded by position: eventName,
     * attributesJson, conversationId, reason. Swapping any two still compiles but sends the wrong
     * field to the native side, so the order must match the part0 signature exactly.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_action(`ptr`: Pointer,`eventName`: RustBuffer.ByValue,`attributesJson`: RustBuffer.ByValue,`conversationId`: RustBuffer.ByValue,`reason`: RustBuffer.ByValue,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_action(`ptr`,`eventName`,`attributesJson`,`conversationId`,`reason`,uniffiCallStatus)

    /**
     * conversationId and source share a type, so the compiler cannot catch them being passed in
     * the wrong order. Keep them in the same order as the part0 declaration.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_all_entry_clicked(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`source`: RustBuffer.ByValue,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_all_entry_clicked(`ptr`,`conversationId`,`source`,uniffiCallStatus)

    /**
     * Under the UniFFI convention, a buffer argument passed by value is handed to the native side.
     * The caller should not free or reuse it after this call.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_closed(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_closed(`ptr`,`conversationId`,uniffiCallStatus)

}
