/*
 * Checks that applyHook binds a view to its slot, so that a slot-change notification on the
 * service hub produces one more setForceGone call on the view. The test installs a runtime backed
 * by a real SlotManagerImpl and a fresh ServiceHub, fires the hub's slot listeners by hand, and
 * restores both globals in finally.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;
import com.alibaba.dingtalk.dingtalkframework.api.promise.PromiseManager;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotManager;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppRuntime;
import unnamed.ConditionFunction;
import unnamed.ForceGoneAware;
import unnamed.ServiceHub;
import unnamed.SlotChangeListener;

@RunWith(RobolectricTestRunner.class)
public class ViewManagerImplTest {

    /**
     * Records every setForceGone argument in order, so the test can count calls instead of
     * inspecting visibility.
     */
    static class BoundView extends View implements ForceGoneAware {
        final List<Boolean> forceGone = new ArrayList<>();

        BoundView(Context context) {
            super(context);
        }

        @Override
        public void setForceGone(boolean gone) {
            forceGone.add(gone);
        }
    }

    @Test
    public void aHookedViewIsToldWhenItsSlotChanges() {
        // Both globals are saved first and put back in finally, so later tests see the previous
        // runtime and hub even if an assertion fails.
        AppRuntime oldRuntime = AppRuntime.instance;
        ServiceHub oldHub = ServiceHub.instance;
        final SlotManager slots = new SlotManagerImpl();
        // Only the slot manager and application matter here; the other services return null. The
        // runtime object is not kept in a variable.
        new AppRuntime() {
            @Override public Application getApplication() { return RuntimeEnvironment.getApplication(); }
            @Override public ConditionFunction getServiceHub() { return null; }
            @Override public PluginManager getPluginManager() { return null; }
            @Override public PromiseManager getPromiseManager() { return null; }
            @Override public SlotManager getSlotManager() { return slots; }
            @Override public boolean isReady() { return true; }
        };
        ServiceHub hub = new ServiceHub(Collections.emptyMap());
        ServiceHub.instance = hub;
        try {
            BoundView view = new BoundView(RuntimeEnvironment.getApplication());
            new ViewManagerImpl().applyHook(RuntimeEnvironment.getApplication(), view, "banner");
            // The count is taken after hooking because applyHook may already call setForceGone, so
            // the check is relative.
            int calls = view.forceGone.size();

            // Listeners are invoked directly instead of going through a real slot update. Exactly
            // one extra call is expected across all registered listeners.
            for (SlotChangeListener listener : hub.slotListeners) {
                listener.onSlotChanged();
            }
            assertEquals(calls + 1, view.forceGone.size());
        } finally {
            AppRuntime.instance = oldRuntime;
            ServiceHub.instance = oldHub;
        }
    }
}
