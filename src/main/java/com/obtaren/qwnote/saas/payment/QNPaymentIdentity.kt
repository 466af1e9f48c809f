/*
 * Supplies the current account id for payments, or null when the lookup throws or the id is blank.
 */
package com.obtaren.qwnote.saas.payment

import com.obtaren.qwnote.rpc.auth.AccountService

object QNPaymentIdentity {
    /**
     * Can be replaced, and volatile so a swapped provider is seen by all threads.
     */
    @Volatile
    var accountIdProvider: () -> String? = {
        runCatching { AccountService.getInstance().currentAccountId() }
            .getOrNull()
            .takeIf { !it.isNullOrBlank() }
    }
}
