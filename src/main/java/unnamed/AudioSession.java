/*
 * Tracks audio sessions against one shared manager that switches the device audio mode and audio
 * focus as sessions come and go. Each session holds an active flag and a requested mode; -2, the
 * default, or any negative value means no mode to apply. register adds the session to the
 * manager's list. The first session into an empty list saves the current mode and requests or
 * abandons focus, and removing the last one restores the saved mode. A session's mode reaches
 * AudioManager only while it is the element that ListUtils.elementAt(sessions, 1) returns.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.mozisdk.audio.AudioManagerCompat;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import java.util.LinkedList;
import java.util.List;

public class AudioSession {
    /**
     * Shared singleton, so all sessions in the process work on one list.
     */
    public AudioSessionManager manager;

    public boolean active;

    /**
     * -2 leaves the system mode untouched, because setMode is only called for values of 0 or more.
     */
    public int audioMode = -2;

    public AudioSession(Context context) {
        this.manager = AudioSessionManager.getInstance(context);
    }

    public static int audioModeOf(AudioSession session) {
        return session.audioMode;
    }

    public static AudioSession create(Context context) {
        return new AudioSession(context);
    }

    public int getAudioMode() {
        return audioMode;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Stores the mode first, then asks the manager to apply it; it takes effect at once only if
     * this session is the one the manager treats as active.
     */
    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
        manager.refreshSession(this);
    }

    /**
     * Only stores the flag; the manager reads it solely when this session is added to an empty
     * list, so later changes do not touch focus.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The list allows duplicates, so registering twice adds two entries and each unregister call
     * removes one.
     */
    public void register() {
        manager.addSession(this);
    }

    public void unregister() {
        manager.removeSession(this);
    }

    public static class AudioSessionManager {
        public Context context;
        public AudioManager audioManager;
        /**
         * Mode that was in effect when the list last went from empty to one session; set back to
         * -2 once restored.
         */
        public int savedAudioMode;
        public List<AudioSession> sessions;
        public static AudioSessionManager instance;

        public AudioSessionManager(Context context) {
            this.context = context;
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            sessions = new LinkedList<>();
        }

        /**
         * The first caller's context is kept; contexts passed in later calls are ignored.
         */
        public static AudioSessionManager getInstance(Context context) {
            if (instance == null) {
                instance = new AudioSessionManager(context);
            }
            return instance;
        }

        public void addSession(AudioSession session) {
            // Checked before the add, so the saved mode and the focus request come only from the
            // first session into an empty list.
            boolean needSwitch = sessions.isEmpty();
            sessions.add(session);
            if (needSwitch) {
                applyAudioMode(session.isActive(), session.audioMode);
            }
            refreshSession(session);
        }

        public boolean isActiveSession(AudioSession session) {
            // Active means the element ListUtils.elementAt(sessions, 1) returns; null or an empty
            // list gives false.
            return session != null && !sessions.isEmpty() && ListUtils.elementAt(sessions, 1) == session;
        }

        /**
         * Saves the current mode before touching focus so restoreAudioMode can put it back; the
         * audioMode argument is only logged.
         */
        public final void applyAudioMode(boolean useAudioMode, int audioMode) {
            savedAudioMode = AudioManagerCompat.getMode(audioManager);
            if (useAudioMode) {
                TraceUtil.log("AudioSessionManager", "[onActive] useAudioMode=true, audioMode=" + audioMode);
                // The app's focus request takes no speaker route (GUESS: the first commit's passed
                // audioMode == 0 as one).
                AudioFocusManager.getInstance(context).requestFocus();
            } else {
                AudioFocusManager.getInstance(context).abandonFocus();
            }
        }

        public final void restoreAudioMode() {
            AudioManagerCompat.restoreMode(audioManager, savedAudioMode, true);
            savedAudioMode = -2;
            AudioFocusManager.getInstance(context).abandonFocus();
        }

        public void removeSession(AudioSession session) {
            if (session != null && sessions.remove(session)) {
                // The saved mode is restored only when the last session leaves; activateTopSession
                // then returns early on the empty list.
                if (sessions.isEmpty()) {
                    restoreAudioMode();
                }
                activateTopSession();
            }
        }

        /**
         * Runs after each successful removal and reapplies the chosen element's mode when it is 0
         * or more; negative modes leave the system mode as it is.
         */
        public void activateTopSession() {
            if (sessions.isEmpty()) {
                return;
            }
            AudioSession ac = ListUtils.elementAt(sessions, 1);
            if (ac.getAudioMode() >= 0) {
                AudioManagerCompat.setMode(audioManager, ac.getAudioMode(), true);
            }
        }

        /**
         * Called after each add and each setAudioMode; it does nothing for a session that is not
         * the chosen element.
         */
        public void refreshSession(AudioSession session) {
            if (session != null
                    && isActiveSession(session)
                    && session.getAudioMode() >= 0) {
                AudioManagerCompat.setMode(audioManager, session.getAudioMode(), true);
            }
        }
    }
}
