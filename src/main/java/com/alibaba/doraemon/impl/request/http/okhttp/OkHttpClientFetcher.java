/*
 * Creates and caches the OkHttp clients that the request layer uses, behind one lazily created
 * shared instance. newDefaultOkHttpClient is the common base, with fixed timeouts, HTTP/1.1 and
 * HTTP/2, a proxying DNS and OkHttpLog as event listener. The cellular client is derived from that
 * base and bound to a cellular Network, which the system supplies through a NetworkCallback. All
 * three cached clients are created under the same class lock, so a slow cellular lookup also holds
 * up the first call to the other fetchers.
 */
package com.alibaba.doraemon.impl.request.http.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;

import com.alibaba.doraemon.impl.request.http.dns.RequestDnsProxy;
import com.alibaba.doraemon.impl.request.http.dns.impl.CellularDns;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import unnamed.Internal;
import androidx.annotation.RequiresApi;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class OkHttpClientFetcher {
    private static final String       TAG                    = "OkHttpClientFetcher";
    /**
     * All three timeouts are in seconds; newDefaultOkHttpClient passes them with TimeUnit.SECONDS.
     */
    private static final long         CONNECTION_TIME_OUT    = 30;
    private static final long         READ_TIME_OUT          = 60;
    private static final long         WRITE_TIME_OUT         = 60;
    private static volatile OkHttpClientFetcher sInstance;
    private volatile OkHttpClient     mCellularClient;
    private volatile OkHttpClient     mOkHttpClient;
    private volatile OkHttpClient     mOkHttpClientTrustAllCerts;
    /**
     * Written from the NetworkCallback: set on onAvailable and cleared on onLost.
     */
    private Network                   mCellularNetwork;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private OkHttpClient buildOkHttpClientBasedOnCellularNetwork() {
        if (mCellularNetwork == null) {
            return null;
        }

        OkHttpClient client = newDefaultOkHttpClient();
        OkHttpClient.Builder builder = client.newBuilder();
        builder.socketFactory(mCellularNetwork.getSocketFactory());
        builder.dns(new CellularDns());
        return new OkHttpClient(builder);
    }

    /**
     * Double-checked locking; it relies on sInstance being volatile so other threads never see a
     * half-built instance.
     */
    public static OkHttpClientFetcher getInstance(){
        if (sInstance == null) {
            synchronized (OkHttpClientFetcher.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpClientFetcher();
                }
            }
        }
        return sInstance;
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Internal
    private OkHttpClient newCellularClient() {
        OkHttpClient cellularClient = buildOkHttpClientBasedOnCellularNetwork();
        if (cellularClient != null) {
            return cellularClient;
        }
        // ask the system for a cellular network and wait briefly for it to become available
        final OkHttpClient[] newOkHttpClientRequestFromSystem = new OkHttpClient[1];
        // The one-element array lets the anonymous callback hand its client back; the latch with
        // count 1 is released by the first onAvailable.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        DoraemonLog.outLogError(TAG, "fetCellularClient mCellularNetwork is null, try to get");
        final ConnectivityManager connectivityManager = (ConnectivityManager) Doraemon.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = null;
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder();
        requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        requestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        request = requestBuilder.build();
        connectivityManager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                DoraemonLog.outLogError(TAG, "fetCellularClient requestNetwork onAvailable: " + network.hashCode());
                // The network is stored before the build because
                // buildOkHttpClientBasedOnCellularNetwork reads mCellularNetwork.
                mCellularNetwork = network;
                newOkHttpClientRequestFromSystem[0] = buildOkHttpClientBasedOnCellularNetwork();
                countDownLatch.countDown();
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                DoraemonLog.outLogError(TAG, "fetCellularClient requestNetwork onLost: " + network.hashCode());
                // Clearing the cached client makes the next fetCellularClient request a cellular
                // network again.
                mCellularNetwork = null;
                mCellularClient = null;
                connectivityManager.unregisterNetworkCallback(this);
            }

        });

        try {
            // false means the 2000 ms ran out before onAvailable; the method then returns the
            // slot, which is still null in that case.
            boolean isGetNew = countDownLatch.await(2000, TimeUnit.MILLISECONDS);
            DoraemonLog.outLogError(TAG, "fetCellularClient requestNetwork isGetNew: " + isGetNew);
        } catch (Throwable e) {
            DoraemonLog.outLogError(TAG, "fetCellularClient requestNetwork countdown error: " + e.getMessage());
        }
        return newOkHttpClientRequestFromSystem[0];
    }

    @Nullable
    public OkHttpClient fetCellularClient() {
        if(mCellularClient == null){
            synchronized (OkHttpClientFetcher.class){
                if(mCellularClient == null){
                    try {
                        mCellularClient = newCellularClient();
                    } catch (Throwable e) {
                        DoraemonLog.outLogError(TAG, "fetCellularClient mCellularNetwork exception: " + e.getMessage());
                    }
                }
            }
        }
        return mCellularClient;
    }

    @NonNull
    public OkHttpClient fetchOkHttpClient(){
        if(mOkHttpClient == null){
            synchronized (OkHttpClientFetcher.class){
                if(mOkHttpClient == null){
                    mOkHttpClient = newDefaultOkHttpClient();
                }
            }
        }

        return mOkHttpClient;
    }

    public Network getCellularNetwork() {
        return mCellularNetwork;
    }

    /**
     * Cached separately from mOkHttpClient, so the two getters hand out different instances even
     * though both start from newDefaultOkHttpClient.
     */
    public OkHttpClient getClientTrustAllCerts() {
        if(mOkHttpClientTrustAllCerts == null){
            synchronized (OkHttpClientFetcher.class){
                if(mOkHttpClientTrustAllCerts == null){
                    OkHttpClient client = newDefaultOkHttpClient();
                    OkHttpClient.Builder builder = client.newBuilder();
                    mOkHttpClientTrustAllCerts = new OkHttpClient(builder);
                }
            }
        }

        return mOkHttpClientTrustAllCerts;
    }

    @NonNull
    public OkHttpClient newDefaultOkHttpClient() {
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.HTTP_2);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new TimeoutInterceptor());
        builder.connectTimeout(CONNECTION_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
        builder.dns(new RequestDnsProxy());
        builder.protocols(protocols);
        builder.eventListener(new OkHttpLog());
        return new OkHttpClient(builder);
    }
}
