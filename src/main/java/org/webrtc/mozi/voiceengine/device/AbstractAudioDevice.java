package org.webrtc.mozi.voiceengine.device;

import android.content.Context;
import android.media.AudioManager;

/**
 * One audio route of a call (speakerphone, earpiece): activate makes it the route, and
 * checkAndReactivate puts it back when the system moved the sound elsewhere.
 */
public abstract class AbstractAudioDevice {
    protected final Context mContext;
    protected final AudioManager mAudioManager;
    protected final AudioRouteType mRouteType;

    public AbstractAudioDevice(Context context, AudioRouteType routeType) {
        this.mContext = context;
        this.mRouteType = routeType;
        this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public abstract void activate(ActivateCallback uiCallback);

    public abstract void checkAndReactivate();

    public abstract void inactivate();

    public abstract String getName();

    /** The audio mode calls run in on this route. */
    public int getPreferAudioMode() {
        return AudioManager.MODE_IN_COMMUNICATION;
    }
}
