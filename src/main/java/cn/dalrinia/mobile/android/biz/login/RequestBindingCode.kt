/*
 * Asks the session to bind the account to the given phone.
 */
package cn.dalrinia.mobile.android.biz.login

import unnamed.LoginSession
import unnamed.LoginSession2

internal suspend fun requestBindingCode(session: LoginSession, phone: String): LoginSession2 =
    session.bindAccount(phone)
