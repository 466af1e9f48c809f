/*
 * Drives a capture tool customizer's modules from the recorder page. initModules is passed once to
 * the customizer. showModule and closeModule add and remove a module's fragments through the
 * fragment manager. The other three methods pass sequences, page states and activity results
 * straight on. The customizer both looks up modules by action string and keeps which module is
 * current, so showing a module sets that reference and closing one detaches it by action.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.container.backup.MediaCaptureToolCustomizer;
import com.taobao.taopai.container.backup.MediaCaptureToolFragment;
import com.taobao.taopai.media.task.SequenceBuilder;

/**
 * The social recorder's (V2) host of a capture tool customizer's modules: shows a module's
 * fragments (primary above the hub, secondary before it) when the page asks for it, closes it
 * again, and hands the page's state, results and merge sequence to the shown module. Without a
 * customizer every call does nothing.
 */
public class CustomModuleHost {
    public final MediaCaptureToolCustomizer customizer;
    public final FragmentManager fragmentManager;

    public CustomModuleHost(MediaCaptureToolCustomizer customizer, FragmentManager fragmentManager) {
        this.customizer = customizer;
        this.fragmentManager = fragmentManager;
    }

    public void initModules() {
        if (customizer != null) {
            customizer.initialize();
        }
    }

    public void showModule(String action) {
        if (customizer == null) {
            return;
        }
        CaptureModule module = customizer.getModule(action);
        if (module == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MediaCaptureToolFragment primary = module.getPrimaryFragment();
        // The isAdded check keeps a shown module's fragment from being added a second time, which
        // the fragment manager would refuse with an exception.
        if (primary != null && !primary.isAdded()) {
            transaction.add(R.id.taopai_above_hub_container, primary, null);
        }
        MediaCaptureToolFragment secondary = module.getSecondaryFragment();
        if (secondary != null && !secondary.isAdded()) {
            transaction.add(R.id.taopai_before_hub_container, secondary, null);
        }
        // Commits even after the host's state was saved, without throwing. The commit is scheduled
        // rather than run at once, so the fragments may not yet be attached when setModuleRef
        // runs.
        transaction.commitAllowingStateLoss();
        customizer.setModuleRef(module);
    }

    public void closeModule(String action) {
        if (customizer == null) {
            return;
        }
        CaptureModule module = customizer.getModule(action);
        if (module != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (module.primaryFragment != null && module.primaryFragment.isAdded()) {
                transaction.remove(module.primaryFragment);
            }
            if (module.secondaryFragment != null && module.secondaryFragment.isAdded()) {
                transaction.remove(module.secondaryFragment);
            }
            transaction.commitAllowingStateLoss();
        }
        // Runs whenever a customizer exists, even when no module matches the action, so the
        // customizer is told to detach in both cases.
        customizer.detachModule(action);
    }

    public void fillSequence(SequenceBuilder builder) {
        if (customizer != null) {
            customizer.dispatchSequence(builder);
        }
    }

    public void dispatchState(String state, Object data) {
        if (customizer != null) {
            customizer.sendEvent(state, data);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (customizer != null) {
            customizer.dispatchActivityResult(requestCode, resultCode, data);
        }
    }
}
