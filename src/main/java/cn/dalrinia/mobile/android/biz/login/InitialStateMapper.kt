/*
 * Builds the initial authentication UI state from a session, the user's draft input and the stored
 * login snapshot.
 */
package cn.dalrinia.mobile.android.biz.login

import cn.dalrinia.mobile.android.base.session.LoginStage
import unnamed.AuthenticationUiState
import unnamed.LoginSession

internal class InitialStateMapper(
    private val draft: AuthenticationDraft,
    private val holder: AuthenticationStateHolder
) : (LoginSession) -> AuthenticationUiState {
    override fun invoke(session: LoginSession): AuthenticationUiState {
        // The phone is encoded once, and the displayed phone and validity flag below both come
        // from this value.
        val encodedPhone = session.encodeParam(draft.phoneInput)
        val loginInfo = holder.store.currentSnapshot()
        // The snapshot's stage picks the resume step, and any stage not listed here falls back to
        // phone entry.
        val step = when (loginInfo.stage) {
            LoginStage.PHONE_CODE_SENT -> AuthenticationStep.VERIFICATION_CODE
            LoginStage.PHONE_BINDING_REQUIRED -> AuthenticationStep.BINDING_PHONE
            LoginStage.BINDING_CODE_SENT -> AuthenticationStep.BINDING_VERIFICATION_CODE
            else -> AuthenticationStep.PHONE
        }
        // The text inputs start empty, terms acceptance is carried over from the draft, and the
        // operation starts IDLE.
        return AuthenticationUiState(
            step,
            encodedPhone,
            session.decodeParam(encodedPhone),
            session.isValid(encodedPhone),
            "",
            "",
            draft.termsAccepted,
            false,
            false,
            AuthenticationOperation.IDLE,
            null,
            false,
            false,
            null,
            null,
        )
    }
}
