package unnamed;

import com.taobao.taopai.tracking.Tracker;

/**
 * Times how long a session's preview takes to show: TixelSessionClient starts it on each resume,
 * and the compositor collector stops it once, on its first rendered frame; a start-to-stop span
 * is reported to the session's tracker as the usage of the module "preview". GUESS: what the
 * session's recorder state did with those two calls, from their callers.
 */
public class SessionRecorderState implements LifecycleListener6 {

    public static final String MODULE_PREVIEW = "preview";

    public final TixelSessionClient session;

    /** The start time startUsage returned, or -1 while no span is open. */
    public long startTime = -1;

    public SessionRecorderState(TixelSessionClient session) {
        this.session = session;
    }

    @Override
    public synchronized void onStart() {
        Tracker tracker = session.tracker;
        if (null != tracker) {
            startTime = tracker.startUsage(MODULE_PREVIEW, session.getId());
        }
    }

    @Override
    public synchronized void onStop() {
        Tracker tracker = session.tracker;
        if (null == tracker || startTime < 0) {
            return;
        }
        tracker.endUsage(MODULE_PREVIEW, session.getId(), startTime);
        startTime = -1;
    }
}
