package unnamed;

import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;

/**
 * Hooked to a session's compositor (LegacyCompositor2/3) when the session has extension hooks: the
 * compositor's tracker reports through it (it is a Tracker, made the compositor tracker's parent),
 * and each effect change the compositor applies is tracked as an event with the session id.
 */
public class SessionTrackListener extends Tracker implements CompositorListener {
    public static final String EVENT_EFFECT_CHANGED = "EffectChanged";

    public final SessionClient session;

    public SessionTrackListener(SessionClient session) {
        this.session = session;
        setParent(Trackers.tracker);
    }

    public final void trackChange(String type) {
        Tracker parent = this.parent;
        if (null != parent) {
            parent.trackEventSafe(EVENT_EFFECT_CHANGED, "type", type, KEY_SESSION, session.getId());
        }
    }

    @Override
    public void onFilterChanged() {
        trackChange("filter");
    }

    @Override
    public void onStickerChanged() {
        trackChange("sticker");
    }

    @Override
    public void onSkinBeautifierChanged() {
        trackChange("skin_beautifier");
    }

    @Override
    public void onFaceShaperChanged() {
        trackChange("face_shaper");
    }

    @Override
    public void onEffectGroupChanged() {
        trackChange("effect_group");
    }

    @Override
    public void onTextTracksChanged() {
        trackChange("text");
    }
}
