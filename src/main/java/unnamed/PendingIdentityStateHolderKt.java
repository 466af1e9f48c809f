/*
 * Turns a login session into the UI state for pending identity. createState takes the phase,
 * choices, selected team, permission flags, retry delay, confirmation request and organizations
 * from session.retry. It builds a second failure from session.failure, and that failure counts
 * only while the stage is RESTARTING_LOGIN. create simply forwards to createState.
 */
package unnamed;

import cn.dalrinia.mobile.android.base.session.LoginStage;
import cn.dalrinia.mobile.android.base.session.PendingIdentityPhase;

import java.util.List;

import kotlin.UInt;
import kotlin.ULong;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nPendingIdentityStateHolder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PendingIdentityStateHolder.kt\ncn/dalrinia/mobile/android/biz/login/PendingIdentityStateHolderKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,207:1\n1#2:208\n*E\n")
public final class PendingIdentityStateHolderKt {
    public static final PendingIdentityUiState create(LoginSession2 session, boolean z) {
        return createState(session, z);
    }

    public static final PendingIdentityUiState createState(LoginSession2 loginSession, boolean z) {
        // The failure field holds a ResumeToken; when it is null, no extra failure is built.
        ResumeToken resumeToken = loginSession.failure;
        ULong retryAfter = null;
        PendingIdentityFailure2 pendingIdentityFailure2 = null;
        if (resumeToken != null) {
            // The resume token only counts while the login is being restarted
            if (loginSession.stage != LoginStage.RESTARTING_LOGIN) {
                resumeToken = null;
            }
            if (resumeToken != null) {
                String localizationKey = resumeToken.localizationKey;
                String serverMessage = resumeToken.serverMessage;
                UInt retryAfterSeconds = resumeToken.retryAfterSeconds;
                if (retryAfterSeconds != null) {
                    // Widen the unsigned value without sign extension
                    retryAfter = (ULong) ULongBoxing.widenUInt(retryAfterSeconds);
                }
                // retryAfter stays null when the token carries no retryAfterSeconds.
                pendingIdentityFailure2 = new PendingIdentityFailure2(localizationKey, serverMessage, retryAfter);
            }
        }
        // session.retry must be non-null, or reading phase throws NullPointerException.
        PendingIdentitySnapshot snapshot = loginSession.retry;
        PendingIdentityPhase phaseState = snapshot.phase;
        List<PendingIdentityChoice> choices = snapshot.choices;
        String selectedTeamId = snapshot.selectedTeamId;
        PendingIdentityFailure2 failure2 = snapshot.failure;
        // A failure on the snapshot takes precedence over the derived one, but the ninth argument
        // is true whenever the derived failure exists. Example: a snapshot failure plus a token
        // during RESTARTING_LOGIN shows the snapshot failure and passes true.
        return new PendingIdentityUiState(phaseState, choices, selectedTeamId, failure2 != null ? failure2 : pendingIdentityFailure2, snapshot.canSubmit, snapshot.canCreatePersonal, snapshot.canRetry, snapshot.canCancel, pendingIdentityFailure2 != null, snapshot.retryAfterSeconds, snapshot.creationConfirmationRequested, z, snapshot.organizations);
    }
}
