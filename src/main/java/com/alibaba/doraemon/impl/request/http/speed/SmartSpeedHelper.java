/*
 * Lazily created singleton that tracks SIM availability and slow Wi-Fi requests and fans events
 * out to registered IRequestObserver instances. The SIM lookup result is cached in sHasSimCard,
 * and a receiver registered at construction marks that cache stale on each SIM state broadcast.
 * canSmartSpeedWithCellular allows cellular help only for GET requests while on Wi-Fi with a ready
 * SIM. markWifiSlowRequest counts slow requests and reports weak Wi-Fi once a configured threshold
 * is passed. Observer lists are copy-on-write, so notifying can run while others register or
 * unregister.
 */
package com.alibaba.doraemon.impl.request.http.speed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import android.annotation.NonNull;

public class SmartSpeedHelper {
    private static final String TAG = "SmartSpeedHelper";
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile SmartSpeedHelper sInstance;
    public static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
    private final List<VolleyRequestExt> mRequestSlow = new CopyOnWriteArrayList<>();
    private final List<IRequestObserver> mNetworkSpeedObservers = new CopyOnWriteArrayList<>();
    /**
     * Null until hasSimCard has queried TelephonyManager once; after that it holds the last
     * lookup.
     */
    public Boolean sHasSimCard;

    /**
     * Running total of slow requests reported through markWifiSlowRequest.
     */
    private final AtomicInteger mCountRequestSlow = new AtomicInteger(0);
    /**
     * The cached SIM value is used only while this is true; the receiver sets it to false on every
     * SIM state broadcast.
     */
    public boolean simCardStateCacheValid = false;
    private BroadcastReceiver mBroadcastReceiver;
    private long mTimeUseCellularOnly;

    public boolean useCellularNetworkHighPriority() {
        return false;
    }

    private SmartSpeedHelper() {
        initBroadcastReceiver();
    }

    public static SmartSpeedHelper getInstance() {
        // The first check skips locking on the common path; the second stops two racing threads
        // from each creating an instance.
        if (sInstance == null) {
            synchronized (SmartSpeedHelper.class) {
                if (sInstance == null) {
                    sInstance = new SmartSpeedHelper();
                }
            }
        }
        return sInstance;
    }

    private void initBroadcastReceiver() {
        // Guards against registering a second receiver for the same broadcast.
        if (mBroadcastReceiver != null) {
            return;
        }

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DoraemonLog.outLogError(TAG, "SmartSpeedHelper, sim state change");
                simCardStateCacheValid = false;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SIM_STATE_CHANGED);
        // A missing context or a refused registration is only printed, so the helper is still
        // created, just without SIM change updates.
        try {
            Doraemon.getContext().registerReceiver(mBroadcastReceiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void notifyWifiWeak() {
        for (IRequestObserver observer : mNetworkSpeedObservers) {
            observer.onWifiNetworkWeak();
        }
    }

    public boolean canSmartSpeedWithCellular(@NonNull VolleyRequestExt volleyRequestExt) {
        // Passing false makes a missing context count as "no SIM", which rules out cellular help.
        if (!hasSimCard(false)) {
            DoraemonLog.outLogError(TAG, "SmartSpeedHelper, has sim card, and return false");
            return false;
        }
        if (NetworkUtils.isWifi(Doraemon.getContext())) {
            // only GET requests (method 0)
            return volleyRequestExt.getVolleyRequest().getMethod() == 0;
        }
        // Off Wi-Fi there is no Wi-Fi path to back up, so the answer is always false.
        return false;
    }

    public boolean hasSimCard(boolean defValue) {
        // Both conditions must hold; otherwise the state is looked up again and overwrites the
        // cache.
        if (sHasSimCard != null && simCardStateCacheValid) {
            return sHasSimCard;
        }
        Context context = Doraemon.getContext();
        if (context == null) {
            return defValue;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // Only SIM_STATE_READY counts as present; absent, locked or unknown states all store
        // false.
        sHasSimCard = TelephonyManager.SIM_STATE_READY == simState;
        DoraemonLog.outLogError(TAG, "SmartSpeedHelper, sim state is: " + simState);
        return sHasSimCard;
    }

    public void markWifiSlowRequest(VolleyRequestExt volleyRequestExt) {
        if (volleyRequestExt == null) {
            return;
        }
        // With a threshold of 3, calls 1 to 3 stay silent and the 4th and each later call notify
        // observers.
        int count = mCountRequestSlow.addAndGet(1);
        if (count > SmartSpeedConfig.getConfig().numSlowRequestWifiWeak) {
            notifyWifiWeak();
        }

    }

    public void notifySmartSpeedWithCellular(String url) {
        for (IRequestObserver network : mNetworkSpeedObservers) {
            network.onSmartSpeedWithCellular(url);
        }
    }

    public void registerNetworkSpeedObserver(IRequestObserver observer) {
        if (observer == null) {
            return;
        }
        mNetworkSpeedObservers.add(observer);
    }

    public void unregisterNetworkSpeedObserver(IRequestObserver observer) {
        if (observer == null) {
            return;
        }
        mNetworkSpeedObservers.remove(observer);
    }

    public void updateNetworkSpeedSetting(boolean open) {
        for (IRequestObserver network : mNetworkSpeedObservers) {
            network.onSmartSpeedSettingChange(open);
        }
    }
}
