package com.alibaba.dalrinia.core

// Checksum accessors that forward each method's checksum to the delegate that provides it.
class UniffiLib(
    val imConnectionsDelegate: UniffiLibPart14,
    val listenerDelegate: UniffiLibPart18
) : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4, UniffiLibPart5, UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10, UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16, UniffiLibPart17, UniffiLibPart18 {

    /**
     * Routing is fixed per method, not per interface name. These two authorization capability
     * checksums come from listenerDelegate, while most bridge checksums below come from
     * imConnectionsDelegate. Each override must call the delegate whose part declares the function
     * of the same name, so moving a line to the other delegate only compiles if that part declares
     * it too.
     */
    override fun uniffi_qw_ffi_checksum_method_dingtalkauthorizationcapability_authorize(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_dingtalkauthorizationcapability_authorize()
    }

    /**
     * Same delegate as authorize, so both checksums for this capability are answered by one
     * object.
     */
    override fun uniffi_qw_ffi_checksum_method_dingtalkauthorizationcapability_cancel(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_dingtalkauthorizationcapability_cancel()
    }

    /**
     * Every document preview bridge checksum is taken from imConnectionsDelegate. The Short is
     * returned exactly as the delegate gives it, with no caching, conversion or fallback, so each
     * call reaches the delegate again.
     */
    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_next_snapshot(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_next_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_original_bytes(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_original_bytes()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_retry(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_retry()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_shutdown(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_snapshot(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_start(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_start()
    }

    /**
     * The document preview cancellation checksums stay on imConnectionsDelegate along with the
     * bridge methods above.
     */
    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewcancellation_is_cancelled(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_documentfilepreviewcancellation_is_cancelled()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewcancellation_wait_cancelled(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_documentfilepreviewcancellation_wait_cancelled()
    }

    /**
     * The document download transport checksum is read from listenerDelegate, unlike the document
     * preview methods just above, which use imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_documentfiletransport_download(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_documentfiletransport_download()
    }

    /**
     * Both embedded authorization browser checksums, open and close, are answered by
     * listenerDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_embeddedauthorizationbrowser_close_embedded_authorization(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_embeddedauthorizationbrowser_close_embedded_authorization()
    }

    override fun uniffi_qw_ffi_checksum_method_embeddedauthorizationbrowser_open_embedded_authorization(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_embeddedauthorizationbrowser_open_embedded_authorization()
    }

    /**
     * The expert suite bridge block, from cancel_search through update_search, is served entirely
     * by imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_search(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_search()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_uninstall(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_uninstall()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_use_prefill(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_use_prefill()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_close_detail(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_close_detail()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_commit_search(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_commit_search()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_confirm_uninstall(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_confirm_uninstall()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_command_use(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_command_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_suite_use(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_suite_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_use(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_disconnect_connector(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_disconnect_connector()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_install(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_install()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_load_next_page(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_load_next_page()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_notify_workspace_changed(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_notify_workspace_changed()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_open_detail(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_open_detail()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_command_use(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_command_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_suite_use(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_suite_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_use(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_refresh(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_refresh()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_refresh_connectors(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_refresh_connectors()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_request_uninstall(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_request_uninstall()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_resume_use_after_connection(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_resume_use_after_connection()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_retry_detail(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_retry_detail()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_retry_list(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_retry_list()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_select_category(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_select_category()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_set_connector_enabled(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_set_connector_enabled()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_set_enabled(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_set_enabled()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_set_tab(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_set_tab()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_shutdown(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_update_search(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_expertsuitebridge_update_search()
    }

    /**
     * The expert suite listener checksums switch to listenerDelegate, although the bridge methods
     * for the same feature above use imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_expertsuitelistenerffi_detail_updated(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_expertsuitelistenerffi_detail_updated()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitelistenerffi_home_updated(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_expertsuitelistenerffi_home_updated()
    }

    /**
     * The feature policy snapshot checksum is forwarded to imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_featurepolicybridge_snapshot(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_featurepolicybridge_snapshot()
    }

    /**
     * All feedback bridge checksums, from cancel through validate, come from
     * imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_cancel(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackbridge_cancel()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_close_owner(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackbridge_close_owner()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_install_analytics(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackbridge_install_analytics()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_page_visible(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackbridge_page_visible()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_retry(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackbridge_retry()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_screenshot_picker_opened(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackbridge_screenshot_picker_opened()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_snapshot(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackbridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_submit(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackbridge_submit()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_submit_diagnostics_only(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackbridge_submit_diagnostics_only()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_validate(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackbridge_validate()
    }

    /**
     * The image reader checksum for feedback is also taken from imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_feedbackimagereader_read(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackimagereader_read()
    }

    /**
     * Unlike the other listener checksums in this class, the feedback listener's on_snapshot is
     * taken from imConnectionsDelegate rather than listenerDelegate. Grouping by the "listener"
     * suffix alone would move it.
     */
    override fun uniffi_qw_ffi_checksum_method_feedbacklistener_on_snapshot(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbacklistener_on_snapshot()
    }

    /**
     * Diagnostics collection and its progress update both forward to imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_feedbackplatformdiagnostics_collect(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackplatformdiagnostics_collect()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackplatformdiagnosticsprogress_update(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_feedbackplatformdiagnosticsprogress_update()
    }

    /**
     * The file preview bridge methods, covering preview creation, URL, thumbnail, download and
     * office token calls, are all answered by imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_create_html_preview(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_filepreviewbridge_create_html_preview()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_create_media_preview(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_filepreviewbridge_create_media_preview()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_download(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_download()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_preview_url(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_preview_url()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_read_only_office_token(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_read_only_office_token()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_thumbnail(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_thumbnail()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_refresh_office_token(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_filepreviewbridge_refresh_office_token()
    }

    /**
     * Request cancellation for file previews uses the same delegate as the preview bridge above.
     */
    override fun uniffi_qw_ffi_checksum_method_filepreviewrequestcancellation_cancel(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_filepreviewrequestcancellation_cancel()
    }

    /**
     * File resource bridge load and both cancellation checksums use imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_fileresourcebridge_load(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_fileresourcebridge_load()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcecancellation_cancel(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_fileresourcecancellation_cancel()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcecancellation_is_cancelled(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_fileresourcecancellation_is_cancelled()
    }

    /**
     * The five file resource listener callbacks, on_content, on_local_failure, on_local_finished,
     * on_save_failure and on_saved, are all answered by listenerDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_fileresourcelistener_on_content(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_fileresourcelistener_on_content()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcelistener_on_local_failure(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_fileresourcelistener_on_local_failure()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcelistener_on_local_finished(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_fileresourcelistener_on_local_finished()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcelistener_on_save_failure(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_fileresourcelistener_on_save_failure()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcelistener_on_saved(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_fileresourcelistener_on_saved()
    }

    /**
     * The reader and temporary resource checksums, covering length, read, read_at, release and
     * shutdown, go back to imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_fileresourcereader_length(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_fileresourcereader_length()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcereader_read(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_fileresourcereader_read()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcereader_shutdown(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_fileresourcereader_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcetemporary_length(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_fileresourcetemporary_length()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcetemporary_read_at(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_fileresourcetemporary_read_at()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcetemporary_release(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_fileresourcetemporary_release()
    }

    /**
     * The file resource download transport is taken from listenerDelegate, like the document
     * download transport earlier.
     */
    override fun uniffi_qw_ffi_checksum_method_fileresourcetransport_download(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_fileresourcetransport_download()
    }

    /**
     * The home recommendations bridge methods, from collapse through view, use
     * imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_collapse(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_collapse()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_expand_tag(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_expand_tag()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_prompt_hidden(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_prompt_hidden()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_prompt_visible(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_prompt_visible()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_select_prompt(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_select_prompt()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_set_visible(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_set_visible()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_subscribe(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_subscribe()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_tag_hidden(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_tag_hidden()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_tag_visible(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_tag_visible()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_view(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_view()
    }

    /**
     * The home recommendations listener's changed checksum comes from listenerDelegate. The
     * subscription shutdown that follows goes back to imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_homerecommendationslistener_changed(): Short {
    return listenerDelegate.uniffi_qw_ffi_checksum_method_homerecommendationslistener_changed()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationssubscription_shutdown(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_homerecommendationssubscription_shutdown()
    }

    /**
     * HTML preview bridge checksums, including wait_for_change, are served by
     * imConnectionsDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_original_bytes(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_original_bytes()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_report_rendering_failure(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_report_rendering_failure()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_retry(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_retry()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_shutdown(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_snapshot(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_start(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_start()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_wait_for_change(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_wait_for_change()
    }

    /**
     * The HTML rendering checksums, prepare, prepare_document and release, stay on
     * imConnectionsDelegate with the preview bridge.
     */
    override fun uniffi_qw_ffi_checksum_method_htmlfilerendering_prepare(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_htmlfilerendering_prepare()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilerendering_prepare_document(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_htmlfilerendering_prepare_document()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilerendering_release(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_htmlfilerendering_release()
    }

    /**
     * close_owner for the IM connections bridge is forwarded to imConnectionsDelegate, the same
     * delegate the feedback bridge uses for its own close_owner.
     */
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_close_owner(): Short {
    return imConnectionsDelegate.uniffi_qw_ffi_checksum_method_imconnectionsbridge_close_owner()
    }

}
