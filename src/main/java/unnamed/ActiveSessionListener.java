/*
 * Listener that tells DingerManager.INSTANCE to react whenever the active session changes; the
 * changed session is not passed along, so the manager works from its own state.
 */
package unnamed;

import com.obtaren.qwnote.dinger.DingerSession;
import com.obtaren.qwnote.dinger.DingerSessionListener;

public final class ActiveSessionListener implements DingerSessionListener {
    public static final ActiveSessionListener INSTANCE = new ActiveSessionListener(0);

    public ActiveSessionListener() {}

    @Override
    public final void onActiveSessionChanged(DingerSession session) {
        DingerManager.INSTANCE.onActiveSessionChanged();
    }

    public ActiveSessionListener(int unused) {}
}
