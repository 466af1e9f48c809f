/*
 * Keeps one capture session's two tool fragments, creates each lazily on first request, and passes
 * sequence binding, events and activity results to whichever of them currently exist. Subclasses
 * supply the fragments by overriding the two create methods, which return null here, so a getter
 * keeps returning null and retries on every call until an override returns a fragment.
 * releaseFragments removes both fragments from their host and then reports the close through the
 * callback with the session tag, while clearFragments only forgets the references.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.backup.MediaCaptureToolFragment;
import com.taobao.taopai.media.task.SequenceBuilder;

public abstract class CaptureModule {

    public static final String ACTION_SHOW_CUSTOM_MODULE = "record_aciton_showCustomModule";
    public static final String ACTION_HIDE_ENTRANCE = "action_hide_entrance";
    public static final String ACTION_SHOW_ENTRANCE = "action_show_entrance";
    /**
     * Receives the close notice from releaseFragments, keyed by sessionTag.
     */
    public final KeyValueFilter callback;
    public final TaopaiParams params;
    public final String sessionTag;
    public MediaCaptureToolFragment primaryFragment;
    public MediaCaptureToolFragment secondaryFragment;

    public CaptureModule(String sessionTag, TaopaiParams params, KeyValueFilter callback) {
        this.sessionTag = sessionTag;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onInit() {

    }

    /**
     * Each field is nulled after removeSelf, so a later getter builds a fresh fragment instead of
     * handing back a removed one.
     */
    public final void releaseFragments() {
        if (this.primaryFragment != null) {
            this.primaryFragment.removeSelf();
            this.primaryFragment = null;
        }
        if (this.secondaryFragment != null) {
            this.secondaryFragment.removeSelf();
            this.secondaryFragment = null;
        }
        // Runs even when neither fragment existed. The action string is a literal and is not one
        // of the constants above.
        this.callback.test("record_aciton_closeCustomModule", sessionTag);
    }

    /**
     * Unlike releaseFragments, this drops the references without calling removeSelf and without
     * notifying the callback.
     */
    public final void clearFragments() {
        this.primaryFragment = null;
        this.secondaryFragment = null;
    }


    public MediaCaptureToolFragment createPrimaryFragment() {
        return null;
    }

    public  MediaCaptureToolFragment createSecondaryFragment() {
        return null;
    }

    /**
     * Caches the first non-null result of createPrimaryFragment. A null result is not cached, so
     * the factory is called again next time.
     */
    public final MediaCaptureToolFragment getPrimaryFragment() {
        if (this.primaryFragment == null) {
            this.primaryFragment = createPrimaryFragment();
        }
        return this.primaryFragment;
    }

    public final MediaCaptureToolFragment getSecondaryFragment() {
        if (this.secondaryFragment == null) {
            this.secondaryFragment = createSecondaryFragment();
        }
        return this.secondaryFragment;
    }

    /**
     * Primary goes first, then secondary. A fragment that was never created is skipped, not
     * created here.
     */
    public final void bindSequence(SequenceBuilder sequenceBuilder) {
        if (primaryFragment != null) {
            this.primaryFragment.performSequence(sequenceBuilder);
        }
        if (secondaryFragment != null) {
            this.secondaryFragment.performSequence(sequenceBuilder);
        }
    }
    public final void dispatchAction(String action,Object params) {
        if (primaryFragment != null) {
            this.primaryFragment.onEvent(action,params);
        }
        if (secondaryFragment != null) {
            this.secondaryFragment.onEvent(action,params);
        }
    }
    /**
     * Read into locals typed as Fragment, so only the base Fragment result hook is called, primary
     * first.
     */
    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment primary = this.primaryFragment;
        if (primary != null) {
            primary.onActivityResult(requestCode, resultCode, data);
        }
        Fragment secondary = this.secondaryFragment;
        if (secondary != null) {
            secondary.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final String getSessionTag() {
        return sessionTag;
    }
}
