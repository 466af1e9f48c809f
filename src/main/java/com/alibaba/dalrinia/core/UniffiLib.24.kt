package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Forwards the desktop remote history and home bridge calls to the delegate objects.
class UniffiLib(
    @JvmField val part3Delegate: UniffiLibPart3,
    @JvmField val delegate: UniffiLibPart4,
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
     * No UniffiRustCallStatus is taken, so this call has no status object to report an error
     * through. The Long from part3Delegate is returned unchanged. The same holds for every
     * Long-returning method below that lacks uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_perform_task_action(arg0: Pointer,

    ): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_perform_task_action(
        arg0
    )

    /**
     * The caller's uniffi_out_err object is handed on as is, so any status the delegate writes
     * lands in the caller's object. The caller has to read it after this returns. This applies to
     * every method here that takes uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_prepare_task_action(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
         part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_prepare_task_action(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh(arg0: Pointer,

    ): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh(
        arg0
    )

    /**
     * The RustBuffer arg1 is passed straight through and is neither read nor freed by this
     * wrapper. The same is true for every buffer argument in this class.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh_device(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh_device(
        arg0,
        arg1
    )

    /**
     * Release and retain are independent forwards. This class keeps no count of them, so pairing
     * each retain with a release is up to the caller.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_release_selection(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_release_selection(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retain_selection(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
       part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retain_selection(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry(
        arg0,
        arg1
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry_task_action(arg0: Pointer,

    ): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry_task_action(
        arg0
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_select_session(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_select_session(
        arg0,
        arg1
    )

    /**
     * The Byte flag arg2 and the Byte result pass through untouched. This class does no conversion
     * to or from Boolean, so that is left to the caller.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_displayed_session(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte =
        part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_displayed_session(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_expanded(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
       part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_expanded(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_foreground(arg0: Pointer,
        arg1: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit    = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_foreground(
        arg0,
        arg1,
        uniffi_out_err
    ) 

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_reading_anchor(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
      part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_reading_anchor(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_visible(arg0: Pointer,
        arg1: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
         part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_visible(
        arg0,
        arg1,
        uniffi_out_err
    ) 

    /**
     * This only forwards the shutdown. The delegate fields are never cleared, so later calls on
     * this object still reach part3Delegate with whatever arg0 holds.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_shutdown(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
     part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_shutdown(
        arg0,
        uniffi_out_err
    ) 
    /**
     * The returned RustBuffer is passed back without being read or freed here. Whatever releases
     * it must happen on the caller's side.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_snapshot(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_snapshot(
        arg0,
        uniffi_out_err
    )

    /**
     * The Pointer from part3Delegate is returned as is. This class keeps no reference to it and
     * never frees it, so its lifetime is entirely the caller's to manage.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_subscribe(arg0: Pointer,
        arg1: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_subscribe(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_action_snapshot(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_action_snapshot(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_actions(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_actions(
        arg0,
        arg1,
        uniffi_out_err
    )

    /**
     * This takes a subscription pointer, not a bridge pointer, and still routes through
     * part3Delegate.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorysubscription_shutdown(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
     part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorysubscription_shutdown(
        arg0,
        uniffi_out_err
    ) 
    /**
     * The three RustBuffers share one type, and so do the two trailing Pointers. Only their
     * position tells them apart, so the order here must match the delegate's parameter order
     * exactly.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_add_attachment(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        arg3: RustBuffer.ByValue,
        arg4: Pointer,
        arg5: Pointer,
    ): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_add_attachment(
        arg0,
        arg1,
        arg2,
        arg3,
        arg4,
        arg5
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_begin_new_task(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_begin_new_task(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_can_open_tasks(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_can_open_tasks(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_close_search(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
     part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_close_search(
        arg0,
        uniffi_out_err
    ) 
    /**
     * The Byte result comes back raw, with no conversion to Boolean in this class.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_home_exit(arg0: Pointer,
        arg1: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_home_exit(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_new_task_handoff(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
         part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_new_task_handoff(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_create_target(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_create_target(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_edit_new_task(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        arg3: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
         part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_edit_new_task(
        arg0,
        arg1,
        arg2,
        arg3,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_execute_task_action(arg0: Pointer,

    ): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_execute_task_action(
        arg0
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_list_display(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_list_display(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_load_more(arg0: Pointer,

    ): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_load_more(
        arg0
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_new_task_snapshot(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_new_task_snapshot(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_open(arg0: Pointer,

    ): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_open(
        arg0
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_open_session(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_open_session(
        arg0,
        arg1,
        uniffi_out_err
    )

    /**
     * This is the last home bridge method routed through part3Delegate. The refresh method below
     * switches to delegate.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_prepare_task_action(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
         part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_prepare_task_action(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    /**
     * From here to the end, home bridge calls go to delegate, the UniffiLibPart4 instance, not
     * part3Delegate. Every method above this one uses part3Delegate. Moving a method across this
     * boundary means changing which field it calls through.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_refresh(arg0: Pointer,

    ): Long = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_refresh(
        arg0
    )

    /**
     * Like the selection calls, retain_detail and release_detail are forwarded separately with no
     * bookkeeping here. Balancing them is the caller's job.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_release_detail(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
       delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_release_detail(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_remove_attachment(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        arg3: RustBuffer.ByValue,
    ): Long = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_remove_attachment(
        arg0,
        arg1,
        arg2,
        arg3
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_retain_detail(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
       delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_retain_detail(
        arg0,
        arg1,
        uniffi_out_err
    )

    /**
     * All seven arguments are forwarded in the order received: the bridge pointer, four
     * RustBuffers, then two Pointers. The four buffers share one type, so a swapped pair would
     * still compile and pass the wrong data.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_attachment(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        arg3: RustBuffer.ByValue,
        arg4: RustBuffer.ByValue,
        arg5: Pointer,
        arg6: Pointer,
    ): Long = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_attachment(
        arg0,
        arg1,
        arg2,
        arg3,
        arg4,
        arg5,
        arg6
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_search(arg0: Pointer,

    ): Long = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_search(
        arg0
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_device(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_device(
        arg0,
        arg1
    )

    /**
     * arg3 and arg4 are both Long and are forwarded in order. Swapping them would compile
     * silently.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_model(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        arg3: Long,
        arg4: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
     delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_model(
        arg0,
        arg1,
        arg2,
        arg3,
        arg4,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_target(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: Long,
    ): Long = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_target(
        arg0,
        arg1,
        arg2
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_new_task_device(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
    ): Long =
      delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_new_task_device(
        arg0,
        arg1,
        arg2
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_displayed_session(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte =
        delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_displayed_session(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_query(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_query(
        arg0,
        arg1
    )

    /**
     * As with the history bridge, shutdown is forwarded once, and delegate stays set afterwards.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_shutdown(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_shutdown(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_snapshot(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_snapshot(
        arg0,
        uniffi_out_err
    )

    /**
     * arg2 and arg3 are both Long. As with every call here, only argument position keeps them
     * apart.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_home_new_task(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: Long,
        arg3: Long,
    ): Long = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_home_new_task(
        arg0,
        arg1,
        arg2,
        arg3
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_new_task(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_new_task(
        arg0,
        arg1
    )

    /**
     * As with the history bridge subscribe, the returned Pointer is neither stored nor freed here,
     * and the caller owns its lifetime.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_subscribe_view(arg0: Pointer,
        arg1: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_subscribe_view(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_action_snapshot(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_action_snapshot(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_actions(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_actions(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_validate_home_submission(arg0: Pointer,
        arg1: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = delegate.uniffi_qw_ffi_fn_method_desktopremotehomebridge_validate_home_submission(
        arg0,
        arg1,
        uniffi_out_err
    )
}
