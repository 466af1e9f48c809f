package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Forwards the uniffi_qw_ffi_fn_clone_* handle-cloning calls to the delegate that owns each group.
class UniffiLib(
    val bridgeConnectPart: UniffiLibPart1,
    val bridgeDelegate: UniffiLibPart2,
    val part3Delegate: UniffiLibPart3,
    val delegate: UniffiLibPart4,
    val feedbackLib: UniffiLibPart5,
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
     * Every override here passes ptr and uniffiCallStatus through untouched and returns the
     * delegate's Pointer as is. Nothing is checked, wrapped or caught at this level. The first 12
     * calls, chatfileuploadreader through connectorsbridge, go to bridgeConnectPart.
     */
    override fun uniffi_qw_ffi_fn_clone_chatfileuploadreader(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatfileuploadreader(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_chatmodelcatalogbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatmodelcatalogbridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_chatmodelloadingsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatmodelloadingsubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_chatmodelselectionbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatmodelselectionbridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_chatopencancellation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatopencancellation(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_chatpromptqueuebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatpromptqueuebridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_chatpromptqueuesubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatpromptqueuesubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_chatsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatsubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_chatuploadconcurrencycapability(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatuploadconcurrencycapability(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_chatvoiceinputbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_chatvoiceinputbridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_connectorauthorizationbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_connectorauthorizationbridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_connectorsbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeConnectPart.uniffi_qw_ffi_fn_clone_connectorsbridge(`ptr`, uniffiCallStatus)
    /**
     * bridgeDelegate takes 11 calls, connectorschangesubscription through desktopremotebridge plus
     * desktopremotecanceloperation below. The split from bridgeConnectPart falls inside the
     * connector names: connectorsbridge stays on bridgeConnectPart, while
     * connectorschangesubscription moves here.
     */
    override fun uniffi_qw_ffi_fn_clone_connectorschangesubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeDelegate.uniffi_qw_ffi_fn_clone_connectorschangesubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_conversationdirectorybridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeDelegate.uniffi_qw_ffi_fn_clone_conversationdirectorybridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_customerservicebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeDelegate.uniffi_qw_ffi_fn_clone_customerservicebridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_customerservicelistener(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeDelegate.uniffi_qw_ffi_fn_clone_customerservicelistener(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremoteartifact(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeDelegate.uniffi_qw_ffi_fn_clone_desktopremoteartifact(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremoteartifactlistsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeDelegate.uniffi_qw_ffi_fn_clone_desktopremoteartifactlistsubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremoteartifactoperation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeDelegate.uniffi_qw_ffi_fn_clone_desktopremoteartifactoperation(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremoteartifactpreviewrequest(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeDelegate.uniffi_qw_ffi_fn_clone_desktopremoteartifactpreviewrequest(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremoteattachmentuploadobserver(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeDelegate.uniffi_qw_ffi_fn_clone_desktopremoteattachmentuploadobserver(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeDelegate.uniffi_qw_ffi_fn_clone_desktopremotebridge(`ptr`, uniffiCallStatus)
    /**
     * desktopremotecancellation goes to part3Delegate, but desktopremotecanceloperation on the
     * next line goes back to bridgeDelegate. The split between these two delegates is not a clean
     * alphabetical cut. Check each name against its delegate before moving a line or regrouping by
     * prefix.
     */
    override fun uniffi_qw_ffi_fn_clone_desktopremotecancellation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremotecancellation(`ptr`, uniffiCallStatus)
    /**
     * This call stays on bridgeDelegate even though it sits between two part3Delegate calls.
     * Routing it to part3Delegate because of its neighbours would send it to a different delegate
     * than the one it uses now.
     */
    override fun uniffi_qw_ffi_fn_clone_desktopremotecanceloperation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = bridgeDelegate.uniffi_qw_ffi_fn_clone_desktopremotecanceloperation(`ptr`, uniffiCallStatus)
    /**
     * From here through desktopremotehomebridge every call goes to part3Delegate. Together with
     * desktopremotecancellation above, that is 12 calls routed to part3Delegate.
     */
    override fun uniffi_qw_ffi_fn_clone_desktopremotecatalog(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremotecatalog(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotecatalogsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremotecatalogsubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotechatbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremotechatbridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotechatsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremotechatsubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotedraftsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremotedraftsubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremoteexportlease(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremoteexportlease(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotefilepreviewsource(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremotefilepreviewsource(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotefilesession(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremotefilesession(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotehistorybridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremotehistorybridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotehistorysubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremotehistorysubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotehomebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_clone_desktopremotehomebridge(`ptr`, uniffiCallStatus)
    /**
     * delegate takes the 15 calls from desktopremotehomesubscription through feedbackbridge. The
     * homebridge/homesubscription pair is split: the bridge goes to part3Delegate, while the
     * subscription comes here.
     */
    override fun uniffi_qw_ffi_fn_clone_desktopremotehomesubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_desktopremotehomesubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotelocalfile(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_desktopremotelocalfile(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremoteoperation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_desktopremoteoperation(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotepermissionoperation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_desktopremotepermissionoperation(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremoteprompt(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_desktopremoteprompt(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotequestionoperation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_desktopremotequestionoperation(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopremotewebsitepermissionbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_desktopremotewebsitepermissionbridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_desktopwebsitepermissionsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_desktopwebsitepermissionsubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_devicesbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_devicesbridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_deviceschangesubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_deviceschangesubscription(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_documentfilepreviewbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_documentfilepreviewbridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_documentfilepreviewcancellation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_documentfilepreviewcancellation(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_expertsuitebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_expertsuitebridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_featurepolicybridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_featurepolicybridge(`ptr`, uniffiCallStatus)
    /**
     * feedbackbridge is routed to delegate, not feedbackLib, despite the name. The feedbackLib
     * group starts with feedbackimagereader on the next line.
     */
    override fun uniffi_qw_ffi_fn_clone_feedbackbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = delegate.uniffi_qw_ffi_fn_clone_feedbackbridge(`ptr`, uniffiCallStatus)
    /**
     * From here to the end of the class every call goes to feedbackLib, which is 12 calls. This
     * includes the file preview, file resource and home recommendation handles, so the property
     * name does not describe everything it serves.
     */
    override fun uniffi_qw_ffi_fn_clone_feedbackimagereader(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_feedbackimagereader(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_feedbacklistener(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_feedbacklistener(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_feedbackplatformdiagnostics(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_feedbackplatformdiagnostics(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_feedbackplatformdiagnosticsprogress(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_feedbackplatformdiagnosticsprogress(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_filepreviewbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_filepreviewbridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_filepreviewrequestcancellation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_filepreviewrequestcancellation(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_fileresourcebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_fileresourcebridge(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_fileresourcecancellation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_fileresourcecancellation(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_fileresourcereader(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_fileresourcereader(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_fileresourcetemporary(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_fileresourcetemporary(`ptr`, uniffiCallStatus)
    override fun uniffi_qw_ffi_fn_clone_homerecommendationsbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_homerecommendationsbridge(`ptr`, uniffiCallStatus)
    /**
     * The five delegate groups hold 12, 11, 12, 15 and 12 calls, 62 in total. Adding or removing a
     * clone function means adding or removing its override here and pointing it at the delegate
     * whose interface declares it.
     */
    override fun uniffi_qw_ffi_fn_clone_homerecommendationssubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = feedbackLib.uniffi_qw_ffi_fn_clone_homerecommendationssubscription(`ptr`, uniffiCallStatus)
}
