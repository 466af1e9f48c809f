/*
 * Exposes the current account id from the AccountService singleton as a function that takes no
 * arguments.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.rpc.auth.AccountService

private object CurrentAccountIdProvider : () -> String {
    override fun invoke(): String {
        return AccountService.getInstance().currentAccountId()
    }
}
