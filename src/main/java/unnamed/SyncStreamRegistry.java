/*
 * Adapts Nest stream handlers and listeners to the sync framework. Each data handler becomes a
 * TypeFilter registered with SyncManager, and each event listener becomes a SyncCallback
 * registered with SyncService2 under its appId. The two maps record the adapter made for each
 * object. Removal uses them to find what to unregister, and every adapter checks its map before
 * forwarding, so an object removed from the map stops receiving calls. register removes and then
 * adds; registerIfAbsent only adds.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.nest.NestUtils;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.sync.SyncData;
import com.alibaba.android.sync.SyncDataExtend;
import com.alibaba.android.sync.SyncStreamAck;
import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.dingtalk.nest.core_plugin.NestSyncRegisterOption;
import com.dingtalk.nest.core_plugin.NestSyncStreamDataHandler;
import com.dingtalk.nest.core_plugin.NestSyncStreamEventListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SyncStreamRegistry implements NestSyncRegistry {

    /**
     * Keyed by listener alone, so adding the same listener under a second appId overwrites the
     * stored callback.
     */
    public final Map<NestSyncStreamEventListener, SyncCallback> eventListeners = new ConcurrentHashMap<>();
    /**
     * Keyed by handler alone, so adding the same handler under a second appId overwrites the
     * stored filter.
     */
    public final Map<NestSyncStreamDataHandler, SyncDataHandler.TypeFilter> dataHandlers = new ConcurrentHashMap<>();

    @Override
    public void register(String appId, NestSyncStreamEventListener eventListener,
                         NestSyncStreamDataHandler dataHandler, NestSyncRegisterOption option) {
        // Removing first replaces an earlier registration of the same handler and listener instead
        // of adding a second one.
        removeDataHandler(appId, dataHandler);
        removeEventListener(appId, eventListener);
        addDataHandler(appId, dataHandler);
        addEventListener(appId, eventListener);
    }

    @Override
    public void registerIfAbsent(String appId, NestSyncStreamEventListener eventListener,
                                 NestSyncStreamDataHandler dataHandler, NestSyncRegisterOption option) {
        // Adds directly, without first removing an earlier registration of these objects.
        addDataHandler(appId, dataHandler);
        addEventListener(appId, eventListener);
    }

    public final void addDataHandler(final String appId, final NestSyncStreamDataHandler handler) {
        if (TextUtils.isEmpty(appId) || null == handler) {
            return;
        }

        final ArrayList<Integer> supportTypes = handler.getSupportTypes();
        // With no supported types no filter is built or registered, and the handler is not
        // recorded in the map.
        if (CollectionUtils.isEmpty(supportTypes)) {
            TraceUtils.trace("DtNest", "DtNest",
                    "add stream data error, supportTypes is empty.");
            return;
        }
        final SyncDataHandler.TypeFilter filter = new SyncDataHandler.TypeFilter();
        TraceUtils.trace("DtNest", "DtNest",
                "add stream data:" + appId + ", listener:" + handler + ", filter:" + filter);
        filter.name = appId;
        // Null entries are skipped; for example, types [3, null, 7] give filter keys 3 and 7, each
        // mapped to Object.class.
        for (Integer item : supportTypes) {
            if (null != item) {
                filter.modelTypes.put(item, Object.class);
            }
        }
        filter.converter = new SyncHandler() {
            @Override
            public ArrayList<Integer> getPendingIds() {
                return null;
            }

            @Override
            public void handleSync(ArrayList<SyncData> dataList, SyncDataExtend extend, final SyncStreamAck ack) {
                // Data for a handler that has since been removed from the map is dropped without
                // calling the handler or acknowledging.
                if (!dataHandlers.containsKey(handler)) {
                    TraceUtils.trace("DtNest", "DtNest",
                            "onReceived, stream had removed," + handler);
                    return;
                }
                TraceUtils.trace("DtNest", "DtNest",
                        "onReceived, listener:" + handler);

                // Both data objects are converted to Nest types. The handler's result drives the
                // sync ack: onMessage reports failure with its message, onFinished reports
                // success, and a null ack is skipped.
                handler.onReceived(NestUtils.convertSyncDataList(dataList), NestUtils.convertSyncDataExtend(extend), new ProgressCallback3() {
                    @Override
                    public void onMessage(String s) {
                        TraceUtils.trace("DtNest", "DtNest",
                                "data ack fail, listener:" + handler + ", msg:" + s);

                        if (null != ack) {
                            ack.onFailure(s);
                        }
                    }

                    @Override
                    public void onFinished() {
                        TraceUtils.trace("DtNest", "DtNest",
                                "data ack success, listener:" + handler);

                        if (null != ack) {
                            ack.onSuccess();
                        }
                    }
                });
            }

            @Override
            public String description() {
                return null;
            }
        };
        // The map entry is stored before the filter is added. If the order were reversed, data
        // arriving in between would fail the membership check in handleSync and be dropped.
        dataHandlers.put(handler, filter);
        SyncManager.getInstance().addTypeFilter(filter);
    }

    public final void addEventListener(final String appId, final NestSyncStreamEventListener eventListener) {
        if (TextUtils.isEmpty(appId) || null == eventListener) {
            return;
        }

        TraceUtils.trace("DtNest", "DtNest",
                "add stream event:" + appId + ", listener:" + eventListener);
        // Rebase data goes to onRebase, with its ack passed to AckUtils. onActiveChanged calls
        // onEndSync, onEnabledChanged calls onStartSync, and received acks are ignored.
        SyncCallback callback = new SyncCallback() {
            @Override
            public void onDataSynced(SyncDataExtend extend, final SyncAck ack) {
                // A callback whose listener was removed from the map drops the rebase without
                // acknowledging it.
                if (!eventListeners.containsKey(eventListener)) {
                    TraceUtils.trace("DtNest", "DtNest",
                            "onRebase, stream had removed," + eventListener);
                    return;
                }
                TraceUtils.trace("DtNest", "DtNest",
                        "onRebase, listener:" + eventListener);

                eventListener.onRebase(NestUtils.convertSyncDataExtend(extend), new ProgressCallback3() {
                    @Override
                    public void onMessage(String s) {
                        TraceUtils.trace("DtNest", "DtNest",
                                "event ack fail, listener:" + eventListener + ", msg:" + s);

                        AckUtils.notifySyncAck(ack, s);
                    }

                    @Override
                    public void onFinished() {
                        TraceUtils.trace("DtNest", "DtNest",
                                "event ack success, listener:" + eventListener);

                        AckUtils.notifyDone(ack);
                    }
                });
            }

            @Override
            public void onActiveChanged(boolean isRebase) {
                TraceUtils.trace("DtNest", "DtNest",
                        "onEndSync, listener:" + eventListener + ", isRebase:" + isRebase);

                eventListener.onEndSync(isRebase);
            }

            @Override
            public void onEnabledChanged(boolean isRebase) {
                TraceUtils.trace("DtNest", "DtNest",
                        "onStartSync, listener:" + eventListener + ", isRebase:" + isRebase);

                eventListener.onStartSync(isRebase);
            }

            @Override
            public void onAckReceived(SyncAck ack) {
                //no op
            }
        };
        eventListeners.put(eventListener, callback);
        SyncService2.getInstance().addSyncListener(appId, callback);
    }

    public final void removeDataHandler(final String appId, final NestSyncStreamDataHandler handler) {
        if (TextUtils.isEmpty(appId) || null == handler) {
            return;
        }

        TraceUtils.trace("DtNest", "DtNest",
                "remove stream data:" + appId + ", listener:" + handler);
        // For a handler that was never added, this only traces; nothing is removed from
        // SyncManager.
        SyncDataHandler.TypeFilter filter = dataHandlers.remove(handler);
        if (null != filter) {
            SyncManager.getInstance().removeTypeFilter(filter);
        }
    }

    public final void removeEventListener(final String appId, final NestSyncStreamEventListener eventListener) {
        if (TextUtils.isEmpty(appId) || null == eventListener) {
            return;
        }

        TraceUtils.trace("DtNest", "DtNest",
                "remove stream event:" + appId + ", listener:" + eventListener);
        // For a listener that was never added, callback is null and that null is passed on to
        // removeSyncListener.
        final SyncCallback callback = eventListeners.remove(eventListener);
        SyncService2.getInstance().removeSyncListener(appId, callback);
    }
}
