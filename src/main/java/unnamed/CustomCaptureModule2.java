/*
 * Base for a capture module that keeps up to two tool fragments, hands them its argument Bundle,
 * forwards activity results to them, and on close dismisses them and posts a plugin_module event
 * through editorContext. Subclasses supply fragments by overriding the create hooks and clear
 * their own state in onReset, which release calls after dropping both fragment references.
 * Sequence configuration and event handling are final no-ops, so subclasses cannot take part in
 * either.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.record.module.IMediaCaptureModule;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.media.task.SequenceBuilder;

import java.util.HashMap;

public abstract class CustomCaptureModule2 extends IMediaCaptureModule {
    public static final String ACTION_SHOW_ENTRANCE = "action_show_entrance";
    public static final String ACTION_HIDE_ENTRANCE = "action_hide_entrance";
    /**
     * Cached fragment; null until first built and again after release or closeModule.
     */
    public MediaCaptureToolFragment primaryFragment;
    public MediaCaptureToolFragment secondaryFragment;
    /**
     * Bundle set by setModuleArguments; getPrimaryFragment and getSecondaryFragment reapply it on
     * every call, so a later setModuleArguments reaches an existing fragment only on its next get.
     */
    public Bundle arguments;
    public final TaopaiParams params;

    public EditorContext editorContext;
    /**
     * Recorder model of the host; stays null when the three-argument constructor is used.
     */
    public RecorderModel host;

    /**
     * This constructor leaves host null.
     */
    public CustomCaptureModule2(String moduleName, TaopaiParams params, EditorContext editorContext) {
        // moduleName is inherited; closeModule sends it as module_name in its event.
        this.moduleName = moduleName;
        this.params = params;
        this.editorContext = editorContext;
    }

    public CustomCaptureModule2(String moduleName, TaopaiParams params, RecorderModel host, EditorContext editorContext) {
        this.moduleName = moduleName;
        this.params = params;
        this.host = host;
        this.editorContext = editorContext;
    }

    @Override
    public final void configureSequence(SequenceBuilder sequence) {
    }

    /**
     * The fragments are only dropped here, not dismissed; closeModule is the path that dismisses
     * them.
     */
    @Override
    public final void release() {
        primaryFragment = null;
        secondaryFragment = null;
        onReset();
    }

    /**
     * Hook for subclasses; runs last in release, after both fragment fields are null.
     */
    public void onReset() {
    }

    /**
     * Each non-null fragment receives the same request code, result code and Intent, primary
     * first.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragmentI;
        if (primaryFragment != null) {
            fragmentI = primaryFragment;
            fragmentI.onActivityResult(requestCode, resultCode, data);
        }
        if (secondaryFragment != null) {
            fragmentI = secondaryFragment;
            fragmentI.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void handleEvent(String event, Object data) {
    }

    /**
     * Stored only; it takes effect when a fragment getter runs next.
     */
    public void setModuleArguments(Bundle bundle) {
        arguments = bundle;
    }

    public MediaCaptureToolFragment createPrimaryFragment() {
        return null;
    }

    /**
     * Creates the fragment at most once, and calls setModule only when it creates it. The arguments are
     * reapplied on every call.
     */
    public final MediaCaptureToolFragment getPrimaryFragment() {
        if (primaryFragment == null) {
            primaryFragment = createSecondaryFragment();
            if (primaryFragment != null) {
                primaryFragment.setModule(this);
            }
        }
        if (primaryFragment != null) {
            primaryFragment.setArguments(arguments);
        }
        return primaryFragment;
    }

    public MediaCaptureToolFragment createSecondaryFragment() {
        return null;
    }

    public final MediaCaptureToolFragment getSecondaryFragment() {
        if (secondaryFragment == null) {
            secondaryFragment = null;
        }
        if (secondaryFragment != null) {
            secondaryFragment.setArguments(arguments);
        }
        return secondaryFragment;
    }

    /**
     * Dismisses each fragment and drops it, then sends a plugin_module event. editorContext must
     * not be null.
     */
    public final void closeModule() {
        if (primaryFragment != null) {
            primaryFragment.dismissFragment();
            primaryFragment = null;
        }
        if (secondaryFragment != null) {
            secondaryFragment.dismissFragment();
            secondaryFragment = null;
        }
        // The payload holds two keys, action set to closeCustomModule and module_name; it is sent
        // only after both fragments are dismissed and cleared.
        HashMap data = MapHelper.singletonMap("action", "closeCustomModule");
        data.put("module_name", moduleName);
        editorContext.sendEvent("plugin_module", data);
    }
}
