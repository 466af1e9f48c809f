package unnamed;

import android.content.Context;

import com.taobao.taopai.tracking.Tracker;

/**
 * The tracker a session renderer reports to, with the context it reports from
 * (Sessions.createSessionRenderer builds one from Trackers.tracker).
 */
public class TrackerHub {

    public final Context context;
    public final Tracker tracker;

    public TrackerHub(Context context, Tracker tracker) {
        this.context = context;
        this.tracker = tracker;
    }
}
