/*
 * Encodes the raw string with the session and returns the encoded value, its decoded form and its
 * validity, in that order.
 */
package cn.dalrinia.mobile.android.biz.login

import unnamed.LoginSession

internal class UpdatePhoneFunction(
    private val raw: String,
) : (LoginSession) -> Triple<String, String, Boolean> {
    override fun invoke(session: LoginSession): Triple<String, String, Boolean> {
        val encoded = session.encodeParam(raw)
        return Triple(encoded, session.decodeParam(encoded), session.isValid(encoded))
    }
}
