/*
 * Hands DiffCallback one fetched page and checks that the page reaches dispatch. The sync task is
 * a HandlerSyncTask whose dispatchData is overridden to record each model it gets, so the list
 * shows what the callback passed on. The sync info holds seq 10 and the page covers seq 11 to 11,
 * so the page begins right after the last known item.
 */
package com.alibaba.wukong.sync;

import static org.junit.Assert.assertEquals;

import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.sync.impl.SyncInfo;
import com.alibaba.wukong.sync.impl.SyncInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInitializer;
import unnamed.HandlerSyncTask;
import unnamed.SyncMergeAckManager;

/** Pages of missed sync data fetched after a gap. */
@RunWith(RobolectricTestRunner.class)
public class DiffCallbackTest {

    @Test
    public void aPageHoldingOnlyTheNextItemIsDispatched() {
        AppInitializer.init(RuntimeEnvironment.getApplication()); // the base context's start: Doraemon
        final List<SyncPushPackageModel> dispatched = new ArrayList<SyncPushPackageModel>();
        SyncInfo info = new SyncInfo();
        info.mSeq = 10;
        // Overriding dispatchData captures each model instead of running the real dispatch, so the
        // test needs no listeners downstream.
        SyncTask task = new HandlerSyncTask(new SyncInfoManager(), info) {
            @Override
            public void dispatchData(SyncPushPackageModel model, SyncExtensionObject object,
                    SyncMergeAckManager ackManager, int reconnectType, int xpnState) {
                dispatched.add(model);
            }
        };
        SyncPushPackageModel page = new SyncPushPackageModel();
        page.startSeq = 11L;
        page.endSeq = 11L;

        new DiffCallback(task, info, 0).onSuccess(page);

        // 10 + 1 = 11 equals startSeq, so the page follows on with nothing missing and must be
        // dispatched exactly once, neither dropped nor repeated.
        assertEquals(1, dispatched.size());
    }
}
