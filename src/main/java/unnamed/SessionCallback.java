/*
 * Callback for a session request that reports true to DingerManager.INSTANCE.onSessionResult on
 * success and false on exception; any null argument throws NullPointerException through getClass
 * before the report.
 */
package unnamed;

import com.obtaren.qwnote.dinger.DingerSession;
import com.obtaren.qwnote.iot.callback.Callback;

public final class SessionCallback implements Callback<DingerSession> {
    public SessionCallback() {}

    @Override
    public void onSuccess(DingerSession dingerSession) {
        dingerSession.getClass();
        DingerManager.INSTANCE.onSessionResult(true);
    }

    @Override
    public void onException(String code, String result) {
        code.getClass();
        result.getClass();
        DingerManager.INSTANCE.onSessionResult(false);
    }

    public SessionCallback(int unused) {}
}
