/*
 * Tracks the fragments shown in one container of an activity. fragmentsByTag maps each tag to its
 * fragment, and currentTag names the one on screen. switchFragmentAnimated hides the current
 * fragment and then shows or adds the target, while attachFragment re-attaches or adds without
 * hiding the current one. removeFragment, detachFragment and hideCurrent take fragments out again.
 * Every public method that changes fragments returns early when the activity is no longer alive.
 * restoreFragments rebuilds the map and currentTag from the fragments the manager already holds.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentSwitcher {

    public FragmentActivity activity;
    public FragmentManager fragmentManager;
    /**
     * Keyed by tag; HashMap also accepts a null tag as a key.
     */
    public final HashMap<String, Fragment> fragmentsByTag = new HashMap();
    /**
     * Null means no fragment is currently shown through this switcher.
     */
    public String currentTag;
    /**
     * View id that newly added fragments are placed in.
     */
    public int containerId;

    public FragmentSwitcher(FragmentActivity activity, int resId) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = resId;
    }

    /**
     * Same as the other constructor, but uses the given manager instead of the activity's support
     * manager.
     */
    public FragmentSwitcher(FragmentActivity activity, int resId, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = resId;
    }

    /**
     * switch fragment
     *
     * @param tag        fragment tag
     * @param fragment   target fragment
     * @param isAnimated animation
     */
    public void attachFragment(String tag, Fragment fragment, boolean isAnimated) {
        if (!AndTools.isActivityAlive(activity) || fragment == null) {
            return;
        }

        // Asking for the tag already shown is a no-op, so a fragment is never added twice for it.
        if (currentTag != null && currentTag.equals(tag)) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (isAnimated) {
            // This animation set is the mirror of the one switchFragmentAnimated uses.
            fragmentTransaction.setCustomAnimations(R.anim.push_right_out, R.anim.push_right_in,
                    R.anim.push_left_in, R.anim.push_left_out);
        }

        // A fragment already cached for the tag wins, and the passed fragment is then dropped.
        Fragment old = fragmentsByTag.get(tag);
        if (old != null) {
            fragmentTransaction.attach(old);
            fragmentTransaction.show(old);
            fragment = old;
        } else {
            // Unlike switchFragmentAnimated, the current fragment is not hidden first.
            fragmentTransaction.add(containerId, fragment, tag);
        }
        currentTag = tag;
        fragmentsByTag.put(tag, fragment);
        fragmentTransaction.commitAllowingStateLoss();
        // Running pending transactions now keeps the manager in step with the map before
        // returning.
        fragmentManager.executePendingTransactions();
    }

    public void detachFragment(String tag) {
        if (!AndTools.isActivityAlive(activity)) {
            return;
        }
        // The lookup goes through the manager, not the map, so it also finds fragments this
        // switcher never tracked.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Detach is skipped when the fragment is already detached; remove follows either way.
            if (!fragment.isDetached()) {
                ft.detach(fragment);
            }
            ft.remove(fragment);
            // This path uses plain commit, which throws IllegalStateException if the activity's
            // state has already been saved. currentTag is left unchanged here.
            ft.commit();
        }
        // The tag is dropped from the map, so a later switch to this tag treats it as new.
        fragmentsByTag.remove(tag);
    }

    public void showFragmentByClass(String tag, String className, Bundle args) {
        try {
            // The class must have a public no-argument constructor and extend Fragment. Any
            // failure is caught and ignored, and then nothing is shown.
            Fragment fragment = (Fragment) activity.getClassLoader().loadClass(className)
                    .newInstance();
            fragment.setArguments(args);
            switchFragment(tag, fragment);
        } catch (Exception e) {
        }

    }

    public void switchFragment(String tag, Fragment fragment) {
        switchFragmentAnimated(tag, fragment, false);
    }

    public void switchFragmentAnimated(String tag, Fragment fragment, boolean isAnimated) {
        if (!AndTools.isActivityAlive(activity) || fragment == null) {
            return;
        }

        if (currentTag != null && currentTag.equals(tag)) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Animation applies only when some fragment is already tracked, so the first fragment
        // appears without animation.
        if (isAnimated && fragmentsByTag.size() > 0) {
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                    R.anim.push_right_out, R.anim.push_right_in);
        }

        // Hides the previous fragment. If currentTag is null, the map lookup simply returns null.
        if (fragmentsByTag.get(currentTag) != null) {
            fragmentTransaction.hide(fragmentsByTag.get(currentTag));
        }

        Fragment old = fragmentsByTag.get(tag);
        if (old != null) {
            // Attach is needed because hideCurrent detaches rather than hides, and show undoes an
            // earlier hide.
            fragmentTransaction.attach(old);
            fragmentTransaction.show(old);
            fragment = old;
        } else {
            fragmentTransaction.add(containerId, fragment, tag);
            fragmentTransaction.show(fragment);
        }
        currentTag = tag;
        // The map and currentTag are updated before committing, so they already describe the new
        // state.
        fragmentsByTag.put(tag, fragment);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

    }

    public void removeFragment(String key) {
        if (!AndTools.isActivityAlive(activity)) {
            return;
        }

        // An untracked key does nothing.
        if (fragmentsByTag.get(key) == null)
            return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragmentsByTag.get(key));
        // Removing the current key clears currentTag.
        if (key == null ? currentTag == null : key.equals(currentTag)) {
            currentTag = null;
        }
        // Dropping the key means a later switch to it adds a fresh fragment.
        fragmentsByTag.remove(key);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public void hideCurrent() {
        if (!AndTools.isActivityAlive(activity)) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (fragmentsByTag.get(currentTag) != null) {
            // Detaching destroys the view but keeps the fragment in the map, so a later switch
            // re-attaches the same instance.
            fragmentTransaction.detach(fragmentsByTag.get(currentTag));
        }

        // Clearing currentTag lets a later switch to the same tag go through instead of being a
        // no-op.
        currentTag = null;
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

    }

    public HashMap<String, Fragment> getFragmentsByTag() {
        // Returns the live map, not a copy, so changes made by callers affect this switcher.
        return fragmentsByTag;
    }

    public void restoreFragments() {
        if (!AndTools.isActivityAlive(activity))
            return;
        if (fragmentManager == null)
            return;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (CollectionUtils.isEmpty(fragments))
            return;
        List<Fragment> notNullFragments = new ArrayList<>();
        // The manager's list can contain null entries, and these are filtered out.
        for (Fragment fragment : fragments) {
            if (fragment != null)
                notNullFragments.add(fragment);
        }
        if (CollectionUtils.isEmpty(notNullFragments))
            return;
        // Every fragment is stored under its tag, and the last one becomes currentTag. For
        // example, [A, null, B] gives the map {A, B} with currentTag B. Fragments sharing a tag
        // overwrite each other.
        for (int i = 0; i <= notNullFragments.size() - 1; i++) {
            Fragment fragment = notNullFragments.get(i);
            fragmentsByTag.put(fragment.getTag(), fragment);
            if (i == notNullFragments.size() - 1) {
                currentTag = fragment.getTag();
            }
        }
    }
}
