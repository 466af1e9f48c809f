/*
 * One selectable industry entry: a code paired with its display label.
 */
package com.obtaren.qwnote.rpc.auth

data class AccountIndustryOption(
    val code: String,
    val label: String,
)
