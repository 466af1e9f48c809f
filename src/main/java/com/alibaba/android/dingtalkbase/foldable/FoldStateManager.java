/*
 * Tracks the device fold state and hands it to one-shot listeners. registerListener queues a
 * listener only while the state is still unknown (-1), and otherwise returns the known state at
 * once. updateFoldState stores a new state, logs the transition, notifies the queued listeners and
 * empties the queue. A state of 1 or more (open or half-open) also lets LargeScreenUtils record
 * the multi-login preference when the window is wide.
 */
package com.alibaba.android.dingtalkbase.foldable;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoldStateManager {

    public static FoldStateManager instance;

    public List<FoldStateListener> listeners = new ArrayList<>();
    public int foldState = -1;

    public synchronized static FoldStateManager getInstance() {
        if (instance == null) {
            instance  = new FoldStateManager();
        }
        return instance;
    }

    /**
     * Returns the current state; a caller that gets anything but -1 must act on that value,
     * because its listener is not kept. A null listener just queries the state.
     */
    public int registerListener(FoldStateListener listener) {

        if (foldState == -1) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        return foldState;
    }

    public void updateFoldState(Activity activity, int foldState) {

        if (foldState >= 1) {
            LargeScreenUtils.enableMultiLoginIfWide(activity);
        }

        // Reported before the field is overwritten, so reportFoldChange sees the previous value as
        // lastStatus.
        reportFoldChange(foldState, this.foldState);
        this.foldState = foldState;

        for (int i = 0; i < listeners.size(); i ++) {
            listeners.get(i).onFoldStateChanged(foldState);
        }

        // Clearing makes each listener fire at most once.
        listeners.clear();

    }

    /**
     * Going from closed (0) to open (1) sends status "0_1". Repeated states and the first report
     * after unknown send nothing.
     */
    public final void reportFoldChange(int status, int lastStatus) {
        if (status == lastStatus) {
            return;
        }
        if (lastStatus == FoldableConstants.STATUS_UNKNOWN) {
            return;
        }
        TraceUtils.trace(FoldableConstants.FOLD, "switchScreen " + status);
        try {
            Statistics stat = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (stat != null) {
                HashMap<String, String> statusMap = new HashMap<>();
                statusMap.put("status", lastStatus + "_" + status);
                stat.customEvent("foldable", "screenStatusChange", statusMap);
                if ((lastStatus == FoldableConstants.STATUS_CLOSED
                        || status == FoldableConstants.STATUS_CLOSED)
                        && (DDRomUtils.isHonor())) {
                    stat.customEvent("honorFold", "switchScreen", statusMap);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface FoldStateListener {
        void onFoldStateChanged(int foldState);
    }

}
