package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Forwards native calls for expert-suite, feature-policy, feedback, file-preview,
// file-resource, home-recommendation, HTML-preview and IM-connection handles to the
// delegate parts that implement them.
@Suppress("ClassName")
internal class UniffiLib(
    private val delegate: UniffiLibPart4,
    private val feedbackLib: UniffiLibPart5,
) : UniffiLibPart0,
    UniffiLibPart1,
    UniffiLibPart2,
    UniffiLibPart3,
    UniffiLibPart4 by delegate,
    UniffiLibPart5 by feedbackLib,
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
     * Explicit overrides take precedence over the `by delegate` and `by feedbackLib` clauses, so
     * each method below decides its own receiver. The clauses only serve members not listed here.
     * This call has no uniffi_out_err and returns a Long, which is the UniFFI shape for an async
     * call: it returns a future handle that is polled later, not a result.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_update_search(`ptr`: Pointer,
        `query`: RustBuffer.ByValue,
    ): Long =
        delegate.uniffi_qw_ffi_fn_method_expertsuitebridge_update_search(`ptr`, `query`)

    /**
     * The call status is passed straight through and never read here. The caller must check it
     * before using the returned buffer, and freeing that buffer is also left to the caller.
     */
    override fun uniffi_qw_ffi_fn_method_featurepolicybridge_snapshot(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        delegate.uniffi_qw_ffi_fn_method_featurepolicybridge_snapshot(`ptr`, uniffi_out_err)

    /**
     * The feedbackbridge methods are split between two receivers. The methods from cancel through
     * snapshot go to delegate, and submit, submit_diagnostics_only and validate go to feedbackLib.
     * Moving a method to another part without changing its receiver here changes which part serves
     * it.
     */
    override fun uniffi_qw_ffi_fn_method_feedbackbridge_cancel(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        delegate.uniffi_qw_ffi_fn_method_feedbackbridge_cancel(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_close_owner(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        delegate.uniffi_qw_ffi_fn_method_feedbackbridge_close_owner(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_install_analytics(`ptr`: Pointer,
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        delegate.uniffi_qw_ffi_fn_method_feedbackbridge_install_analytics(`ptr`, `handle`, uniffi_out_err)

    /**
     * UniFFI carries a Boolean as a Byte, 0 for false and 1 for true. This forwarder returns the
     * raw byte without converting it.
     */
    override fun uniffi_qw_ffi_fn_method_feedbackbridge_page_visible(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte =
        delegate.uniffi_qw_ffi_fn_method_feedbackbridge_page_visible(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_retry(`ptr`: Pointer,
    ): Long =
        delegate.uniffi_qw_ffi_fn_method_feedbackbridge_retry(`ptr`)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_screenshot_picker_opened(`ptr`: Pointer,
        `isDesktop`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte =
        delegate.uniffi_qw_ffi_fn_method_feedbackbridge_screenshot_picker_opened(`ptr`, `isDesktop`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_snapshot(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        delegate.uniffi_qw_ffi_fn_method_feedbackbridge_snapshot(`ptr`, uniffi_out_err)

    /**
     * Routed to feedbackLib, unlike the feedbackbridge calls above, which go to delegate. It
     * returns a future handle. Here ownerId is passed as a Pointer, while
     * homerecommendationsbridge_subscribe takes its ownerId as a Long.
     */
    override fun uniffi_qw_ffi_fn_method_feedbackbridge_submit(`ptr`: Pointer,
        `payload`: RustBuffer.ByValue,
        `client`: RustBuffer.ByValue,
        `screenshots`: RustBuffer.ByValue,
        `ownerId`: Pointer,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_feedbackbridge_submit(`ptr`, `payload`, `client`, `screenshots`, `ownerId`)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_submit_diagnostics_only(`ptr`: Pointer,
        `payload`: RustBuffer.ByValue,
        `client`: RustBuffer.ByValue,
    ): Long {
        // This block body behaves the same as the expression bodies around it.
        return feedbackLib.uniffi_qw_ffi_fn_method_feedbackbridge_submit_diagnostics_only(`ptr`, `payload`, `client`)
    }

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_validate(`ptr`: Pointer,
        `payload`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_feedbackbridge_validate(`ptr`, `payload`, uniffi_out_err)

    /**
     * offset is a Long, so positions past 2 GiB (2^31 bytes) can be reached. maxLength is an Int,
     * so one read returns at most Int.MAX_VALUE (2,147,483,647) bytes, and a larger span takes
     * several calls.
     */
    override fun uniffi_qw_ffi_fn_method_feedbackimagereader_read(`ptr`: Pointer,
        `uri`: RustBuffer.ByValue,
        `offset`: Long,
        `maxLength`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        feedbackLib.uniffi_qw_ffi_fn_method_feedbackimagereader_read(`ptr`, `uri`, `offset`, `maxLength`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbacklistener_on_snapshot(`ptr`: Pointer,
        `payload`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_feedbacklistener_on_snapshot(`ptr`, `payload`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbackplatformdiagnostics_collect(`ptr`: Pointer,
        `progressRef`: Pointer,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_feedbackplatformdiagnostics_collect(`ptr`, `progressRef`)

    override fun uniffi_qw_ffi_fn_method_feedbackplatformdiagnosticsprogress_update(`ptr`: Pointer,
        `payload`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_feedbackplatformdiagnosticsprogress_update(`ptr`, `payload`, uniffi_out_err)

    /**
     * Returns a Pointer to a new native object, and the caller owns that handle. fileSize is a
     * Long, so file sizes above 2 GiB fit.
     */
    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_create_html_preview(`ptr`: Pointer,
        `descriptor`: RustBuffer.ByValue,
        `currentRequest`: RustBuffer.ByValue,
        `resource`: RustBuffer.ByValue,
        `fileSize`: Long,
        `refreshCallback`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer =
        feedbackLib.uniffi_qw_ffi_fn_method_filepreviewbridge_create_html_preview(`ptr`, `descriptor`, `currentRequest`, `resource`, `fileSize`, `refreshCallback`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_create_media_preview(`ptr`: Pointer,
        `descriptor`: RustBuffer.ByValue,
        `currentRequest`: RustBuffer.ByValue,
        `resource`: RustBuffer.ByValue,
        `refreshCallback`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer =
        feedbackLib.uniffi_qw_ffi_fn_method_filepreviewbridge_create_media_preview(`ptr`, `descriptor`, `currentRequest`, `resource`, `refreshCallback`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_download(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        `callback`: Pointer,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_download(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_preview_url(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        `callback`: Pointer,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_preview_url(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_read_only_office_token(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        `callback`: Pointer,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_read_only_office_token(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_thumbnail(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        `callback`: Pointer,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_thumbnail(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_refresh_office_token(`ptr`: Pointer,
        `fileId`: RustBuffer.ByValue,
        `authToken`: RustBuffer.ByValue,
        `callback`: Pointer,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_filepreviewbridge_refresh_office_token(`ptr`, `fileId`, `authToken`, `callback`)

    override fun uniffi_qw_ffi_fn_method_filepreviewrequestcancellation_cancel(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_filepreviewrequestcancellation_cancel(`ptr`, uniffi_out_err)

    /**
     * maxMemoryBytes and refreshFingerprint are forwarded without any check. Any limit or
     * comparison they take part in is applied beyond this class.
     */
    override fun uniffi_qw_ffi_fn_method_fileresourcebridge_load(`ptr`: Pointer,
        `file`: RustBuffer.ByValue,
        `maxMemoryBytes`: Long,
        `callback`: Pointer,
        `refreshFingerprint`: Long,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_fileresourcebridge_load(`ptr`, `file`, `maxMemoryBytes`, `callback`, `refreshFingerprint`)

    override fun uniffi_qw_ffi_fn_method_fileresourcecancellation_cancel(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_fileresourcecancellation_cancel(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_fileresourcecancellation_is_cancelled(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte =
        feedbackLib.uniffi_qw_ffi_fn_method_fileresourcecancellation_is_cancelled(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_fileresourcereader_length(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_fileresourcereader_length(`ptr`, uniffi_out_err)

    /**
     * There is no call status, so a read failure is not reported on return; the Long is a future
     * handle, and errors arrive when it completes. length is an Int, which caps a single read at
     * Int.MAX_VALUE bytes.
     */
    override fun uniffi_qw_ffi_fn_method_fileresourcereader_read(`ptr`: Pointer,
        `offset`: Long,
        `length`: Int,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_fileresourcereader_read(`ptr`, `offset`, `length`)

    override fun uniffi_qw_ffi_fn_method_fileresourcereader_shutdown(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_fileresourcereader_shutdown(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_fileresourcetemporary_length(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_fileresourcetemporary_length(`ptr`, uniffi_out_err)

    /**
     * The same Int cap applies here: a span of 3 GiB starting at offset 0 needs at least two
     * calls.
     */
    override fun uniffi_qw_ffi_fn_method_fileresourcetemporary_read_at(`ptr`: Pointer,
        `offset`: Long,
        `maxLength`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        feedbackLib.uniffi_qw_ffi_fn_method_fileresourcetemporary_read_at(`ptr`, `offset`, `maxLength`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_fileresourcetemporary_release(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_fileresourcetemporary_release(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_collapse(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_collapse(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_expand_tag(`ptr`: Pointer,
        `tagId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_expand_tag(`ptr`, `tagId`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_hidden(`ptr`: Pointer,
        `promptId`: RustBuffer.ByValue,
        `href`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_hidden(`ptr`, `promptId`, `href`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_visible(`ptr`: Pointer,
        `promptId`: RustBuffer.ByValue,
        `href`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_visible(`ptr`, `promptId`, `href`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_select_prompt(`ptr`: Pointer,
        `promptId`: RustBuffer.ByValue,
        `href`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_select_prompt(`ptr`, `promptId`, `href`, uniffi_out_err)

    /**
     * visible uses the same Byte encoding for a Boolean, where 0 is false and 1 is true.
     */
    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_set_visible(`ptr`: Pointer,
        `visible`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_set_visible(`ptr`, `visible`, uniffi_out_err)

    /**
     * Unlike most calls here, this one returns a Pointer, which is a new native handle owned by
     * the caller.
     */
    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_subscribe(`ptr`: Pointer,
        `ownerId`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer =
        feedbackLib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_subscribe(`ptr`, `ownerId`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_hidden(`ptr`: Pointer,
        `tagId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_hidden(`ptr`, `tagId`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_visible(`ptr`: Pointer,
        `tagId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_visible(`ptr`, `tagId`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_view(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        feedbackLib.uniffi_qw_ffi_fn_method_homerecommendationsbridge_view(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationssubscription_shutdown(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_homerecommendationssubscription_shutdown(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_original_bytes(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        feedbackLib.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_original_bytes(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_report_rendering_failure(`ptr`: Pointer,
        `id`: Long,
        `reason`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_report_rendering_failure(`ptr`, `id`, `reason`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_retry(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_retry(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_shutdown(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_shutdown(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_snapshot(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        feedbackLib.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_snapshot(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_start(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_start(`ptr`, uniffi_out_err)

    /**
     * Returns a future handle rather than a value. observedVersion is forwarded as given.
     */
    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_wait_for_change(`ptr`: Pointer,
        `observedVersion`: Long,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_wait_for_change(`ptr`, `observedVersion`)

    /**
     * options is passed as a Long, not as a RustBuffer. Like the other calls here that return a
     * Long and take no status argument, it returns a future handle.
     */
    override fun uniffi_qw_ffi_fn_method_htmlfilerendering_prepare(`ptr`: Pointer,
        `input`: RustBuffer.ByValue,
        `options`: Long,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_htmlfilerendering_prepare(`ptr`, `input`, `options`)

    override fun uniffi_qw_ffi_fn_method_htmlfilerendering_prepare_document(`ptr`: Pointer,
        `input`: RustBuffer.ByValue,
        `options`: Long,
    ): Long =
        feedbackLib.uniffi_qw_ffi_fn_method_htmlfilerendering_prepare_document(`ptr`, `input`, `options`)

    override fun uniffi_qw_ffi_fn_method_htmlfilerendering_release(`ptr`: Pointer,
        `id`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_htmlfilerendering_release(`ptr`, `id`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_close_owner(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_imconnectionsbridge_close_owner(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_load_more(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        feedbackLib.uniffi_qw_ffi_fn_method_imconnectionsbridge_load_more(`ptr`, uniffi_out_err)
}
