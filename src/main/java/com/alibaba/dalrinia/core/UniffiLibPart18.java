/*
 * Declares a second JNA binding of the same kind, with every function taking no parameters. It
 * starts with one int-returning function that gives the native library's contract version,
 * followed by short-returning checksum functions for methods of further interfaces. The method
 * entries use the uniffi_qw_ffi_checksum_method_<type>_<method> naming and cover types such as
 * listeners, stores, transports and sources. Nothing here caches a result, so each call goes back
 * to the native library.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;

public interface UniffiLibPart18 extends Library {
    /**
     * Unlike the checksums, this returns a 32-bit int. It identifies the calling contract as a
     * whole, so comparing it before any checksum lets a caller report a mismatched library with
     * one clear check rather than through many separate method failures.
     */
    public int ffi_qw_ffi_uniffi_contract_version();
    /**
     * Checksums for interfaces whose methods appear only in this binding begin here, ordered
     * alphabetically by symbol. The same signed-short reading applies, so a native unsigned value
     * above 32767 comes back negative.
     */
    public short uniffi_qw_ffi_checksum_method_artifactloadinglistener_on_changed();
    public short uniffi_qw_ffi_checksum_method_authorizationbrowser_close_authorization();
    public short uniffi_qw_ffi_checksum_method_authorizationbrowser_open_authorization();
    public short uniffi_qw_ffi_checksum_method_authorizationlistener_changed();
    public short uniffi_qw_ffi_checksum_method_chatcontentlistener_on_content();
    public short uniffi_qw_ffi_checksum_method_chatcontentlistener_on_content_failure();
    public short uniffi_qw_ffi_checksum_method_chatlistener_on_delta();
    public short uniffi_qw_ffi_checksum_method_chatlistener_on_effect();
    public short uniffi_qw_ffi_checksum_method_chatlistener_on_snapshot();
    public short uniffi_qw_ffi_checksum_method_chatmodelloadinglistener_on_changed();
    public short uniffi_qw_ffi_checksum_method_chatpromptqueuelistener_on_snapshot();
    public short uniffi_qw_ffi_checksum_method_chatrefreshedtokenstore_save();
    public short uniffi_qw_ffi_checksum_method_chattokenprovider_load();
    public short uniffi_qw_ffi_checksum_method_connectorschangelistener_on_change();
    public short uniffi_qw_ffi_checksum_method_conversationdirectorylistener_directory_updated();
    public short uniffi_qw_ffi_checksum_method_desktopremoteartifactlistlistener_on_snapshot();
    public short uniffi_qw_ffi_checksum_method_desktopremotecataloglistener_on_snapshot();
    public short uniffi_qw_ffi_checksum_method_desktopremotechatlistener_on_snapshot();
    public short uniffi_qw_ffi_checksum_method_desktopremotedraftlistener_on_changed();
    /**
     * Several transport types each expose a download checksum:
     * desktopremotefiletransport_download_file, documentfiletransport_download,
     * fileresourcetransport_download and markdownfiletransport_download. They share a method name
     * but are distinct symbols, because each includes its interface name.
     */
    public short uniffi_qw_ffi_checksum_method_desktopremotefiletransport_download_file();
    public short uniffi_qw_ffi_checksum_method_desktopremotehistorylistener_on_snapshot();
    public short uniffi_qw_ffi_checksum_method_desktopremotehomelistener_on_snapshot();
    public short uniffi_qw_ffi_checksum_method_desktopwebsitepermissionlistener_on_snapshot();
    public short uniffi_qw_ffi_checksum_method_deviceidentifiersource_identifier();
    public short uniffi_qw_ffi_checksum_method_devicerisksignalssource_collect();
    public short uniffi_qw_ffi_checksum_method_deviceschangelistener_on_change();
    public short uniffi_qw_ffi_checksum_method_dingtalkauthorizationcapability_authorize();
    public short uniffi_qw_ffi_checksum_method_dingtalkauthorizationcapability_cancel();
    public short uniffi_qw_ffi_checksum_method_documentfiletransport_download();
    public short uniffi_qw_ffi_checksum_method_embeddedauthorizationbrowser_close_embedded_authorization();
    public short uniffi_qw_ffi_checksum_method_embeddedauthorizationbrowser_open_embedded_authorization();
    public short uniffi_qw_ffi_checksum_method_expertsuitelistenerffi_detail_updated();
    public short uniffi_qw_ffi_checksum_method_expertsuitelistenerffi_home_updated();
    public short uniffi_qw_ffi_checksum_method_fileresourcelistener_on_content();
    public short uniffi_qw_ffi_checksum_method_fileresourcelistener_on_local_failure();
    public short uniffi_qw_ffi_checksum_method_fileresourcelistener_on_local_finished();
    public short uniffi_qw_ffi_checksum_method_fileresourcelistener_on_save_failure();
    public short uniffi_qw_ffi_checksum_method_fileresourcelistener_on_saved();
    public short uniffi_qw_ffi_checksum_method_fileresourcetransport_download();
    public short uniffi_qw_ffi_checksum_method_homerecommendationslistener_changed();
    public short uniffi_qw_ffi_checksum_method_imconnectionslistener_changed();
    public short uniffi_qw_ffi_checksum_method_languagelocalupdateobserver_on_local_update();
    /**
     * languagestore has five methods, each with its own entry. The checksum for
     * save_account_language covers only that method, so each of the five must be compared
     * separately.
     */
    public short uniffi_qw_ffi_checksum_method_languagestore_delete_account_language();
    public short uniffi_qw_ffi_checksum_method_languagestore_load_account_language();
    public short uniffi_qw_ffi_checksum_method_languagestore_load_device_language();
    public short uniffi_qw_ffi_checksum_method_languagestore_save_account_language();
    public short uniffi_qw_ffi_checksum_method_languagestore_save_device_language();
    public short uniffi_qw_ffi_checksum_method_loginstartuplistener_on_changed();
    public short uniffi_qw_ffi_checksum_method_logsink_write();
    public short uniffi_qw_ffi_checksum_method_markdownfiletransport_download();
    public short uniffi_qw_ffi_checksum_method_performancereporter_report();
    public short uniffi_qw_ffi_checksum_method_privacyloadinglistener_on_changed();
    public short uniffi_qw_ffi_checksum_method_recentworkspacestore_last_identity_id();
    public short uniffi_qw_ffi_checksum_method_recentworkspacestore_save();
    public short uniffi_qw_ffi_checksum_method_scheduledsessionhistorylistener_on_snapshot();
    public short uniffi_qw_ffi_checksum_method_scheduledtaskworkspacelistener_on_snapshot();
    public short uniffi_qw_ffi_checksum_method_seatrechecklistener_request_seat_recheck();
    /**
     * sessionstorage clear, load and save are declared as three separate functions like every
     * other entry. Nothing in these declarations requires calling one before another.
     */
    public short uniffi_qw_ffi_checksum_method_sessionstorage_clear();
    public short uniffi_qw_ffi_checksum_method_sessionstorage_load();
    public short uniffi_qw_ffi_checksum_method_sessionstorage_save();
    public short uniffi_qw_ffi_checksum_method_sessiontitlelistener_authentication_expired();
    public short uniffi_qw_ffi_checksum_method_sessiontitlelistener_title_updated();
    public short uniffi_qw_ffi_checksum_method_skillmarketlistener_changed();
    public short uniffi_qw_ffi_checksum_method_subscriptioncreditslistener_on_changed();
    public short uniffi_qw_ffi_checksum_method_userbehaviorreporter_report();
    public short uniffi_qw_ffi_checksum_method_userbehaviorsdksender_send();
    /**
     * This is the last entry. New method checksums must use the exact exported symbol name,
     * because a misspelled name still compiles and only fails with UnsatisfiedLinkError when it is
     * invoked.
     */
    public short uniffi_qw_ffi_checksum_method_workspacedirectorylistener_on_changed();
}
