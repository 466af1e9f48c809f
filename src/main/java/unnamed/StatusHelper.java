package unnamed;

import android.app.Activity;

/**
 * An activity's view of the return URL that an incoming link left in BackUrlManager: registered
 * while the activity lives, it knows whether a way back to the calling app is open and which app
 * it leads to, and forgets both when the manager clears them.
 */
public class StatusHelper implements BackUrlResetListener {
    public final Activity activity;
    public boolean backUrlActive;
    public String backAppName;

    public StatusHelper(Activity activity) {
        this.activity = activity;
    }

    /** Reads the manager's current return URL and listens for its reset. */
    public void register() {
        BackUrlManager manager = BackUrlManager.getInstance();
        this.backUrlActive = manager.isActive();
        this.backAppName = manager.getAppName();
        manager.addListener(this);
    }

    public void unregister() {
        BackUrlManager.getInstance().removeListener(this);
    }

    @Override
    public void handleBackPressed() {
        this.backUrlActive = false;
        this.backAppName = null;
    }
}
