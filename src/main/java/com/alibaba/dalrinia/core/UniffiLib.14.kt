package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Forwards each free and constructor function to the library part that declares it.
class UniffiLib(
    @JvmField val aboutBridgeLib: UniffiLibPart0,
    @JvmField val bridgeConnectPart: UniffiLibPart1,
    @JvmField val bridgeDelegate: UniffiLibPart2,
    @JvmField val part3Delegate: UniffiLibPart3,
    @JvmField val delegate: UniffiLibPart4,
    @JvmField val libPart7: UniffiLibPart7,
    @JvmField val marketAndWebsite: UniffiLibPart8
) : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4, UniffiLibPart5, UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10, UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16, UniffiLibPart17, UniffiLibPart18 {

    /**
     * Each free function below is forwarded unchanged to aboutBridgeLib (the UniffiLibPart0
     * instance) through to the chatcomposerbridge entry. A call is routed by which part declares
     * the function, not by its name, so moving a declaration to another part means changing the
     * target field here too. The override has an expression body with no declared type, so its
     * return type is whatever the part declares.
     */
    override fun uniffi_qw_ffi_fn_free_aboutbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        aboutBridgeLib.uniffi_qw_ffi_fn_free_aboutbridge(ptr, uniffi_call_status)

    /**
     * The same call status object is passed straight through, so any outcome the part records in
     * it is what the caller sees; nothing here reads or resets it.
     */
    override fun uniffi_qw_ffi_fn_free_accountprofilesubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        aboutBridgeLib.uniffi_qw_ffi_fn_free_accountprofilesubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_analyticseventsourcebridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        aboutBridgeLib.uniffi_qw_ffi_fn_free_analyticseventsourcebridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_artifactloadingsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        aboutBridgeLib.uniffi_qw_ffi_fn_free_artifactloadingsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_authorizationsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        aboutBridgeLib.uniffi_qw_ffi_fn_free_authorizationsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_automaticdiagnosticsbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        aboutBridgeLib.uniffi_qw_ffi_fn_free_automaticdiagnosticsbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatanalyticsbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        aboutBridgeLib.uniffi_qw_ffi_fn_free_chatanalyticsbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatartifactdirectorybridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        aboutBridgeLib.uniffi_qw_ffi_fn_free_chatartifactdirectorybridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatclientbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        aboutBridgeLib.uniffi_qw_ffi_fn_free_chatclientbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatcomposerattachmentupload(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        aboutBridgeLib.uniffi_qw_ffi_fn_free_chatcomposerattachmentupload(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatcomposerbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        aboutBridgeLib.uniffi_qw_ffi_fn_free_chatcomposerbridge(ptr, uniffi_call_status)

    /**
     * From here through connectorsbridge the target is bridgeConnectPart, the UniffiLibPart1
     * instance. The field names do not follow part numbers: bridgeConnectPart is Part1,
     * bridgeDelegate is Part2, part3Delegate is Part3 and delegate is Part4.
     */
    override fun uniffi_qw_ffi_fn_free_chatcomposerfilereader(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatcomposerfilereader(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatcomposerlistener(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatcomposerlistener(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatcomposersubmissiondelegate(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatcomposersubmissiondelegate(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatcontentsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatcontentsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatfileuploadbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatfileuploadbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatfileuploadcancellation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatfileuploadcancellation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatfileuploadlistener(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatfileuploadlistener(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatfileuploadreader(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatfileuploadreader(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatmodelcatalogbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatmodelcatalogbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatmodelloadingsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatmodelloadingsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatmodelselectionbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatmodelselectionbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatopencancellation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatopencancellation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatpromptqueuebridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatpromptqueuebridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatpromptqueuesubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatpromptqueuesubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatuploadconcurrencycapability(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatuploadconcurrencycapability(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatvoiceinputbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_chatvoiceinputbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_connectorauthorizationbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_connectorauthorizationbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_connectorsbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeConnectPart.uniffi_qw_ffi_fn_free_connectorsbridge(ptr, uniffi_call_status)

    /**
     * From here the target is bridgeDelegate, the UniffiLibPart2 instance. It covers
     * connectorschangesubscription through desktopremotebridge and also
     * desktopremotecanceloperation further down.
     */
    override fun uniffi_qw_ffi_fn_free_connectorschangesubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeDelegate.uniffi_qw_ffi_fn_free_connectorschangesubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_conversationdirectorybridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeDelegate.uniffi_qw_ffi_fn_free_conversationdirectorybridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_customerservicebridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeDelegate.uniffi_qw_ffi_fn_free_customerservicebridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_customerservicelistener(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeDelegate.uniffi_qw_ffi_fn_free_customerservicelistener(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteartifact(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeDelegate.uniffi_qw_ffi_fn_free_desktopremoteartifact(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteartifactlistsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeDelegate.uniffi_qw_ffi_fn_free_desktopremoteartifactlistsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteartifactoperation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeDelegate.uniffi_qw_ffi_fn_free_desktopremoteartifactoperation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteartifactpreviewrequest(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeDelegate.uniffi_qw_ffi_fn_free_desktopremoteartifactpreviewrequest(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteattachmentuploadobserver(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeDelegate.uniffi_qw_ffi_fn_free_desktopremoteattachmentuploadobserver(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotebridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeDelegate.uniffi_qw_ffi_fn_free_desktopremotebridge(ptr, uniffi_call_status)

    /**
     * desktopremotecancellation goes to part3Delegate (Part3), while the next entry,
     * desktopremotecanceloperation, goes back to bridgeDelegate (Part2). The two names differ by
     * one letter, so check the target field carefully when editing either one.
     */
    override fun uniffi_qw_ffi_fn_free_desktopremotecancellation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremotecancellation(ptr, uniffi_call_status)

    /**
     * This entry targets bridgeDelegate (Part2), not part3Delegate like its neighbours, because
     * Part2 is the part that declares it.
     */
    override fun uniffi_qw_ffi_fn_free_desktopremotecanceloperation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        bridgeDelegate.uniffi_qw_ffi_fn_free_desktopremotecanceloperation(ptr, uniffi_call_status)

    /**
     * From desktopremotecatalog through desktopremotehomebridge the target is part3Delegate, the
     * UniffiLibPart3 instance.
     */
    override fun uniffi_qw_ffi_fn_free_desktopremotecatalog(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremotecatalog(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotecatalogsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremotecatalogsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotechatbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremotechatbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotechatsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremotechatsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotedraftsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremotedraftsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteexportlease(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremoteexportlease(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotefilepreviewsource(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremotefilepreviewsource(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotefilesession(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremotefilesession(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotehistorybridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremotehistorybridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotehistorysubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremotehistorysubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotehomebridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3Delegate.uniffi_qw_ffi_fn_free_desktopremotehomebridge(ptr, uniffi_call_status)

    /**
     * From here through documentfilepreviewcancellation the target is delegate, the UniffiLibPart4
     * instance.
     */
    override fun uniffi_qw_ffi_fn_free_desktopremotehomesubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_desktopremotehomesubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotelocalfile(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_desktopremotelocalfile(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteoperation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_desktopremoteoperation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotepermissionoperation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_desktopremotepermissionoperation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteprompt(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_desktopremoteprompt(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotequestionoperation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_desktopremotequestionoperation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotewebsitepermissionbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_desktopremotewebsitepermissionbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopwebsitepermissionsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_desktopwebsitepermissionsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_devicesbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_devicesbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_deviceschangesubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_deviceschangesubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_documentfilepreviewbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_documentfilepreviewbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_documentfilepreviewcancellation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        delegate.uniffi_qw_ffi_fn_free_documentfilepreviewcancellation(ptr, uniffi_call_status)

    /**
     * This constructor is forwarded to libPart7 (Part7). Unlike the free functions above, it
     * declares Pointer as its return type, so the part's version must return a Pointer for this to
     * compile. builtInSettingConsent is a RustBuffer.ByValue, so it is passed as a struct value
     * rather than through a pointer. The error status parameter is named uniffi_out_err here, but
     * it is passed through the same way as uniffi_call_status.
     */
    override fun uniffi_qw_ffi_fn_constructor_settingsanalyticsbridge_new(ptr: Pointer, builtInSettingConsent: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus
    ): Pointer =
        libPart7.uniffi_qw_ffi_fn_constructor_settingsanalyticsbridge_new(ptr, builtInSettingConsent, uniffi_out_err
        )

    /**
     * This constructor takes only the error status object and is forwarded to marketAndWebsite,
     * the UniffiLibPart8 instance. Its return type is also declared as Pointer.
     */
    override fun uniffi_qw_ffi_fn_constructor_startuprecoverybridge_new( uniffi_out_err: UniffiRustCallStatus
    ): Pointer =
        marketAndWebsite.uniffi_qw_ffi_fn_constructor_startuprecoverybridge_new( uniffi_out_err
        )
}
