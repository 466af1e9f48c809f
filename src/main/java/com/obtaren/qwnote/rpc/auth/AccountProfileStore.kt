/*
 * Profile storage keyed by account id; save can mark a profile complete, which isComplete reports.
 */
package com.obtaren.qwnote.rpc.auth

interface AccountProfileStore {
    fun load(accountId: String): AccountUserProfile?
    fun save(profile: AccountUserProfile, markComplete: Boolean = true): Boolean
    fun isComplete(accountId: String): Boolean
}
