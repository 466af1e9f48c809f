package com.alibaba.dalrinia.core

/**
 * The session's skill market (the skills page's catalog, detail, search and installed list), opened
 * anew for each owner that asks (native session_skill_market; polled, freed and lifted by SkillMarketPoll,
 * SkillMarketFree and SkillMarketLift).
 */
@Throws(SessionFailure::class)
suspend fun Session.createSkillMarketOwner(): SkillMarketBridge? = uniffiRustCallAsync(
    callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_skill_market(ptr) },
    SkillMarketPoll,
    { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
    SkillMarketFree,
    SkillMarketLift,
    SessionFailure.ErrorHandler,
)
