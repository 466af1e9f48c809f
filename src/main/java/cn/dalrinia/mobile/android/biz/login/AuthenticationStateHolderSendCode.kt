/*
 * Sends the code through the store's exclusive runner: RESENDING_CODE calls fetchStatus, and any
 * other operation calls verifyToken(phone).
 */
package cn.dalrinia.mobile.android.biz.login

import cn.dalrinia.mobile.android.base.session.LoginCallKind

private suspend fun sendCode(
    holder: AuthenticationStateHolder,
    operation: AuthenticationOperation,
    phone: String,
): Boolean =
    if (operation == AuthenticationOperation.RESENDING_CODE) {
        holder.store.runExclusive(LoginCallKind.RESEND_CODE) { session -> session.fetchStatus() }
    } else {
        holder.store.runExclusive(LoginCallKind.SEND_CODE) { session -> session.verifyToken(phone) }
    }
