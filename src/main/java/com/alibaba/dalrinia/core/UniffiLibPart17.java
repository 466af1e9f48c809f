/*
 * Declares a JNA binding whose methods take no arguments and each return a 16-bit checksum read
 * from a native library, one function per exported constructor or method of the qw_ffi interface.
 * The first group covers constructors, named
 * uniffi_qw_ffi_checksum_constructor_<type>_<constructor>. The rest covers methods, named
 * uniffi_qw_ffi_checksum_method_<type>_<method>. These declarations share no state and impose no
 * call order, so each call stands alone and returns whatever value the native library reports. A
 * caller holding expected values can compare each result against them to detect bindings that no
 * longer match the loaded library.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;

/**
 * JNA turns this interface into a proxy when it is loaded with Native.load. With the default
 * mapping, each method call goes to the native symbol with exactly the same name. That symbol is
 * looked up on first use, and an UnsatisfiedLinkError is thrown then if the library does not
 * export it. Declaration order therefore does not matter, but renaming a method changes which
 * symbol is called.
 */
public interface UniffiLibPart17 extends Library {
    /**
     * Java short is signed. If the native side returns an unsigned 16-bit value, anything above
     * 32767 arrives negative: 40000, for example, is read as 40000 - 65536 = -25536. Expected
     * values compared against these results must use the same signed reading, or both sides must
     * be widened with (value & 0xFFFF).
     */
    public short uniffi_qw_ffi_checksum_constructor_aboutbridge_new();
    public short uniffi_qw_ffi_checksum_constructor_automaticdiagnosticsbridge_new();
    public short uniffi_qw_ffi_checksum_constructor_chatanalyticsbridge_new();
    public short uniffi_qw_ffi_checksum_constructor_chatclientbridge_for_app_environment();
    public short uniffi_qw_ffi_checksum_constructor_chatcomposerbridge_new();
    public short uniffi_qw_ffi_checksum_constructor_chatfileuploadcancellation_new();
    public short uniffi_qw_ffi_checksum_constructor_chatmodelselectionbridge_new();
    /**
     * Each named constructor of a type gets its own checksum symbol. The two
     * chatmodelselectionbridge constructors, new and without_persistence, therefore have separate
     * entries and are checked one at a time.
     */
    public short uniffi_qw_ffi_checksum_constructor_chatmodelselectionbridge_without_persistence();
    public short uniffi_qw_ffi_checksum_constructor_chatopencancellation_new();
    public short uniffi_qw_ffi_checksum_constructor_chatvoiceinputbridge_new();
    public short uniffi_qw_ffi_checksum_constructor_customerservicebridge_new();
    public short uniffi_qw_ffi_checksum_constructor_desktopremotecancellation_new();
    public short uniffi_qw_ffi_checksum_constructor_featurepolicybridge_new();
    public short uniffi_qw_ffi_checksum_constructor_feedbackbridge_new();
    public short uniffi_qw_ffi_checksum_constructor_feedbackbridge_with_diagnostics();
    public short uniffi_qw_ffi_checksum_constructor_filepreviewrequestcancellation_new();
    public short uniffi_qw_ffi_checksum_constructor_fileresourcecancellation_new();
    public short uniffi_qw_ffi_checksum_constructor_keyvaluestoragebridge_initialize();
    /**
     * The session type has three constructors here: for_startup_recovery, new and with_local_data.
     * Each needs its own declaration, and dropping one leaves that constructor without a Java-side
     * check while the others still resolve.
     */
    public short uniffi_qw_ffi_checksum_constructor_session_for_startup_recovery();
    public short uniffi_qw_ffi_checksum_constructor_session_new();
    public short uniffi_qw_ffi_checksum_constructor_session_with_local_data();
    public short uniffi_qw_ffi_checksum_constructor_settingsanalyticsbridge_new();
    public short uniffi_qw_ffi_checksum_constructor_startuprecoverybridge_new();
    /**
     * From here on every entry is a method checksum. The symbol joins the lower-cased interface
     * name and the method name with underscores, so analyticsaccountreporter plus update gives
     * uniffi_qw_ffi_checksum_method_analyticsaccountreporter_update.
     */
    public short uniffi_qw_ffi_checksum_method_accountprofilelistener_on_changed();
    public short uniffi_qw_ffi_checksum_method_analyticsaccountreporter_update();
    public short uniffi_qw_ffi_checksum_method_analyticsaccountsdksender_send();
    public short uniffi_qw_ffi_checksum_method_analyticssdkresetsender_reset();
    /**
     * The skillmarketbridge entries run alphabetically by method name. That order only helps
     * reading, since JNA matches by name and not by position.
     */
    public short uniffi_qw_ffi_checksum_method_skillmarketbridge_retry();
    public short uniffi_qw_ffi_checksum_method_skillmarketbridge_select_category();
    public short uniffi_qw_ffi_checksum_method_skillmarketbridge_select_tab();
    public short uniffi_qw_ffi_checksum_method_skillmarketbridge_set_enabled();
    public short uniffi_qw_ffi_checksum_method_skillmarketbridge_snapshot();
    public short uniffi_qw_ffi_checksum_method_skillmarketbridge_submit_search();
    public short uniffi_qw_ffi_checksum_method_skillmarketbridge_subscribe();
    public short uniffi_qw_ffi_checksum_method_skillmarketbridge_uninstall();
    public short uniffi_qw_ffi_checksum_method_skillmarketbridge_update_search();
    /**
     * Shutdown has one symbol per subscription type: skillmarketsubscription here, and
     * subscriptioncreditssubscription and workspacedirectorysubscription below. This is because
     * the symbol is keyed by interface as well as by method name.
     */
    public short uniffi_qw_ffi_checksum_method_skillmarketsubscription_shutdown();
    public short uniffi_qw_ffi_checksum_method_startuprecoverybridge_clear_without_session();
    public short uniffi_qw_ffi_checksum_method_startuprecoverybridge_complete();
    public short uniffi_qw_ffi_checksum_method_startuprecoverybridge_retry();
    public short uniffi_qw_ffi_checksum_method_startuprecoverybridge_snapshot();
    public short uniffi_qw_ffi_checksum_method_startuprecoverybridge_start();
    public short uniffi_qw_ffi_checksum_method_subscriptioncreditssubscription_shutdown();
    public short uniffi_qw_ffi_checksum_method_userbehaviordeliverybridge_discard();
    public short uniffi_qw_ffi_checksum_method_userbehaviordeliverybridge_submit();
    /**
     * websitepreviewbridge contributes the longest run of entries, from begin_access through
     * wait_for_change. A method exported natively but not declared here has no Java accessor and
     * cannot be checked from Java. A method declared here but not exported fails only when it is
     * called.
     */
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_access();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_access_members();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_deletion();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_notice_observation();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_password();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication_access();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication_members();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_rename();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_access();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_deletion();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_password();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_publication();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_rename();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_classify_authorization_navigation();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_classify_navigation();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_close_preview();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_confirm_deletion();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_dismiss_notice();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_edit_password();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_edit_rename();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_end_notice_observation();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_access_members();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_publication_access();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_publication_members();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_settings();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_is_closed();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_load_more_access_members();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_load_more_publication_members();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_open_preview();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_public_link();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_recheck_deletion();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_recover_operation();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_refresh();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_report_rendering_result();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_access();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_access_members();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_authorization();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_password();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication_members();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication_settings();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_search_access_members();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_search_publication_members();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_access_mode();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_foreground();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_password_enabled();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_publication_access();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_shutdown();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_snapshot();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_access();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_password();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_publication();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_rename();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_toggle_access_member();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_toggle_publication_member();
    public short uniffi_qw_ffi_checksum_method_websitepreviewbridge_wait_for_change();
    /**
     * The websiterendering entries follow the same pattern. supports_owner_preview and
     * supports_site_session are ordinary checksum functions like the rest: the short returned here
     * is the checksum, not whatever those native methods themselves return.
     */
    public short uniffi_qw_ffi_checksum_method_websiterendering_authorize();
    public short uniffi_qw_ffi_checksum_method_websiterendering_cancel_authorization();
    public short uniffi_qw_ffi_checksum_method_websiterendering_prepare();
    public short uniffi_qw_ffi_checksum_method_websiterendering_release();
    public short uniffi_qw_ffi_checksum_method_websiterendering_reload();
    public short uniffi_qw_ffi_checksum_method_websiterendering_supports_owner_preview();
    public short uniffi_qw_ffi_checksum_method_websiterendering_supports_site_session();
    /**
     * Each workspacedirectorybridge method maps to one symbol, including long ones such as
     * discard_identity_caches_after_departure. The full native name is kept as it stands, since
     * JNA needs the exact spelling to find the symbol.
     */
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_choose_workspace_for_settings();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_confirm_workspace_switch();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_current();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_current_account_summary();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_discard_identity_caches_after_departure();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_dismiss_workspace_selection();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_explain_credit_rejection();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_install_analytics();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_list();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_observe();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_recheck_target_seat();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_request_seat();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_request_target_seat();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_seat_access();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_select();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_snapshot();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_workspace_administration_link();
    public short uniffi_qw_ffi_checksum_method_workspacedirectorybridge_workspace_selection_snapshot();
    /**
     * This is the final entry, the workspacedirectorysubscription shutdown checksum. To add an
     * entry, add a declaration with the exact exported name and the same no-argument short
     * signature.
     */
    public short uniffi_qw_ffi_checksum_method_workspacedirectorysubscription_shutdown();
}
