/*
 * Stand-in for the Doraemon framework's fetcher of the "NETWORKSTATUS" artifact (the maker's
 * in-house Android library, not served): one monitor that reads the active network from the
 * ConnectivityManager and tells its listeners when the status changes. Named in the manifest as
 * meta-data "NETWORKSTATUS:com.alibaba.doraemon.impl.stats.NetworkStatusFetcher".
 */
package com.alibaba.doraemon.impl.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alibaba.doraemon.ArtifactFetcher;
import com.alibaba.doraemon.stats.NetworkStatusChangeListener;
import com.alibaba.doraemon.stats.NetworkStatusMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStatusFetcher implements ArtifactFetcher {
    private Monitor mMonitor;

    @Override
    public void init(Context context) {
        mMonitor = new Monitor(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    @Override
    public Object getArtifact() {
        return mMonitor;
    }

    static final class Monitor extends BroadcastReceiver implements NetworkStatusMonitor {
        private final Context mContext;
        private final List<NetworkStatusChangeListener> mListeners = new CopyOnWriteArrayList<>();
        private volatile NetworkStatus mLastStatus;
        private boolean mReceiving;

        Monitor(Context context) {
            mContext = context;
        }

        @Override
        public NetworkInfo getNetworkInfo() {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        }

        @Override
        public NetworkStatus getNetworkStatus() {
            return statusOf(getNetworkInfo());
        }

        /** The first listener starts the connectivity broadcasts; changes are told to every listener. */
        @Override
        public synchronized void registerNetworkStatusChangeListener(NetworkStatusChangeListener listener) {
            if (listener == null) {
                return;
            }
            mListeners.add(listener);
            if (!mReceiving) {
                mReceiving = true;
                mLastStatus = getNetworkStatus();
                mContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkStatus status = getNetworkStatus();
            if (status == mLastStatus) {
                return;
            }
            mLastStatus = status;
            for (NetworkStatusChangeListener listener : mListeners) {
                listener.onNetworkStatusChanged(status);
            }
        }

        static NetworkStatus statusOf(NetworkInfo info) {
            if (info == null || !info.isConnected()) {
                return NetworkStatus.NONE;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NetworkStatus.WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return generationOf(info.getSubtype());
                default:
                    return NetworkStatus.OTHER;
            }
        }

        static NetworkStatus generationOf(int networkType) {
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NetworkStatus.G2;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return NetworkStatus.G3;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NetworkStatus.G4;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkStatus.G5;
                default:
                    return NetworkStatus.MOBILE;
            }
        }
    }
}
