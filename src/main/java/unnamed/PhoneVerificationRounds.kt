package unnamed

import cn.dalrinia.mobile.android.base.session.LoginStage

/** Whether the phone verification round is over: the login no longer waits for the sent code. */
fun phoneVerificationRoundEnded(snapshot: LoginSession2): Boolean = snapshot.stage != LoginStage.PHONE_CODE_SENT
