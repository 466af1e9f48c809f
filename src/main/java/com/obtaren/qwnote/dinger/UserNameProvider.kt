/*
 * Returns the current user's nickname, or null when AccountService has no current profile.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.rpc.auth.AccountService

internal object UserNameProvider : () -> String? {
    override fun invoke(): String? {
        return AccountService.getInstance().currentUserProfile()?.nickname
    }
}
