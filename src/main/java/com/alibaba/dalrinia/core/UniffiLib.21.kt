package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Native bridge functions for connectors, change subscriptions and the conversation directory.
// Each override forwards the call unchanged to one of the two delegate parts.
class UniffiLib(
    val bridgeConnectPart: UniffiLibPart1,
    val bridgeDelegate: UniffiLibPart2,
) : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4, UniffiLibPart5, UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10, UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16, UniffiLibPart17, UniffiLibPart18 {


     /**
      * This is the only override routed to bridgeConnectPart. Every other method in this class
      * goes to bridgeDelegate, so moving a function between the two parts means changing its
      * target here. The status object is passed through, not wrapped, so whatever the delegate
      * writes into it reaches the caller.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_connect_returned(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorsbridge_connect_returned(ptr, status)

     /**
      * RustBuffer.ByValue arguments are handed on without being read, copied or released here. Any
      * handling of their contents happens only in the delegate.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_disconnect(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_disconnect(ptr, id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_install(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_install(ptr, id_json, status)

     /**
      * This takes no UniffiRustCallStatus and returns a Long. It has no status through which a
      * failure could be reported when called, so the Long is all the caller gets back. The same
      * shape applies to save_configure, save_configure_and_enable and the directory calls that
      * return Long.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_load_configure(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_load_configure(ptr, connector_id_json)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_load_more(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_load_more(ptr, status)

     /**
      * subscription_id and the returned Pointer pass through untouched. This class keeps no
      * reference to the returned Pointer, so whatever receives it is responsible for it.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_observe_changes(`ptr`: Pointer,`subscription_id`: Long,`status`: UniffiRustCallStatus): Pointer =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_observe_changes(ptr, subscription_id, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_open(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_open(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_open_detail(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_open_detail(ptr, id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_open_installed(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_open_installed(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_open_installed_in_session(`ptr`: Pointer,`session_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_open_installed_in_session(ptr, session_id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_open_search(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_open_search(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_refresh(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_refresh(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_reset(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_reset(ptr, connector_id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_retry_detail(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_retry_detail(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_retry_search(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_retry_search(ptr, status)

     /**
      * connector_id_json, secret and setting_json are all RustBuffer.ByValue and must keep the
      * order the delegate declares. Swapping two of them still compiles, so a reorder would pass
      * the wrong buffer silently. The same applies to the next override, which has the same
      * signature.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_save_configure(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue,`secret`: RustBuffer.ByValue,`setting_json`: RustBuffer.ByValue): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_save_configure(ptr, connector_id_json, secret, setting_json)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_save_configure_and_enable(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue,`secret`: RustBuffer.ByValue,`setting_json`: RustBuffer.ByValue): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_save_configure_and_enable(ptr, connector_id_json, secret, setting_json)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_select_category(`ptr`: Pointer,`category_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_select_category(ptr, category_id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_select_tab(`ptr`: Pointer,`tab_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_select_tab(ptr, tab_json, status)

     /**
      * enabled arrives as a Byte, not a Boolean, and is forwarded without conversion. The caller
      * has to lower the flag to a Byte before calling.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_set_enabled(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue,`enabled`: Byte,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_set_enabled(ptr, connector_id_json, enabled, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_shutdown(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_shutdown(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_snapshot(`ptr`: Pointer,`status`: UniffiRustCallStatus): RustBuffer.ByValue =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_snapshot(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_uninstall(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorsbridge_uninstall(ptr, connector_id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorschangesubscription_shutdown(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_connectorschangesubscription_shutdown(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_active_session_changed(`ptr`: Pointer,`session_id_json`: RustBuffer.ByValue): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_active_session_changed(ptr, session_id_json)

     /**
      * status_json is payload data, while status is the call status the delegate fills in. Both
      * are forwarded in declared order. Swapping them would not compile, since one is a RustBuffer
      * and the other a UniffiRustCallStatus.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_presentation_status_update(`ptr`: Pointer,`status_json`: RustBuffer.ByValue,`source_cursor_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_presentation_status_update(ptr, status_json, source_cursor_json, status)

     /**
      * Like the presentation update above, this takes a source_cursor_json. Unlike it, this takes
      * no call status and returns a Long, so no failure can be written back through a status at
      * call time.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_title_update(`ptr`: Pointer,`title_json`: RustBuffer.ByValue,`source_cursor_json`: RustBuffer.ByValue): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_title_update(ptr, title_json, source_cursor_json)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_delete(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_delete(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_rename(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_rename(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_delete(`ptr`: Pointer): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_delete(ptr)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_rename(`ptr`: Pointer,`title_json`: RustBuffer.ByValue): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_rename(ptr, title_json)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_closed(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_closed(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_hidden(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_hidden(ptr, status)

     /**
      * The Byte result is returned exactly as the delegate produced it. It is not checked or
      * normalised to 0 or 1 here.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_visible(`ptr`: Pointer,`status`: UniffiRustCallStatus): Byte =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_visible(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_delete_failure(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_delete_failure(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_pin_failure(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_pin_failure(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_rename_failure(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_rename_failure(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_install_analytics(`ptr`: Pointer,`analytics_id`: Long,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_install_analytics(ptr, analytics_id, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_load_next_page(`ptr`: Pointer): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_load_next_page(ptr)

     /**
      * The list of session ids travels as one JSON buffer. An empty list is forwarded like any
      * other, with no check at this layer.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_mark_schedule_group_read(`ptr`: Pointer,`session_ids_json`: RustBuffer.ByValue): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_mark_schedule_group_read(ptr, session_ids_json)

     /**
      * request_delete reports through a status and a Byte result, while confirm_delete below takes
      * no status and returns a Long. The two steps of a delete therefore have different return
      * handling at the caller.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_delete(`ptr`: Pointer,`session_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Byte =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_delete(ptr, session_id_json, status)

     /**
      * pinned is a Byte forwarded unchanged, and this call has no status argument. The Long result
      * is the only thing returned to the caller.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_pin(`ptr`: Pointer,`session_id_json`: RustBuffer.ByValue,`pinned`: Byte): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_pin(ptr, session_id_json, pinned)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_rename(`ptr`: Pointer,`session_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Byte =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_rename(ptr, session_id_json, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_resume_and_refresh(`ptr`: Pointer): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_resume_and_refresh(ptr)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_initial(`ptr`: Pointer): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_initial(ptr)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_next_page(`ptr`: Pointer): Long =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_next_page(ptr)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_shutdown(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_shutdown(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_entry_clicked(`ptr`: Pointer,`key_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_entry_clicked(ptr, key_json, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_closed(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_closed(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_hidden(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_hidden(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_visible(`ptr`: Pointer,`status`: UniffiRustCallStatus): Byte =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_visible(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_suspend(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_suspend(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_clicked(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Byte =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_clicked(ptr, id_json, status)

     /**
      * id_json and action_json are both RustBuffer.ByValue, so their order is not type-checked.
      * Swapping them compiles but sends the action where the id is expected.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_action_clicked(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`action_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Byte =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_action_clicked(ptr, id_json, action_json, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_closed(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_closed(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_hidden(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_hidden(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_opened(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Byte =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_opened(ptr, id_json, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_visible(`ptr`: Pointer,`status`: UniffiRustCallStatus): Byte =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_visible(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_toggle_pinned_section_collapsed(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         bridgeDelegate.uniffi_qw_ffi_fn_method_conversationdirectorybridge_toggle_pinned_section_collapsed(ptr, status)



}
