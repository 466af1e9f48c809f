/*
 * needsReauthentication is true for SIGNED_OUT and RESTARTING_LOGIN, and for
 * RESTORING_AUTHENTICATION only while pendingAuth is non-null; every other stage gives false.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.session.LoginStage;

public final class LoginStageUtils {
    public static final boolean needsReauthentication(@NonNull LoginSession2 loginSession) {
        LoginStage loginStage;
        loginStage = loginSession.stage;
        return loginStage == LoginStage.SIGNED_OUT || loginStage == LoginStage.RESTARTING_LOGIN || (loginSession.pendingAuth != null && loginStage == LoginStage.RESTORING_AUTHENTICATION);
    }
}
