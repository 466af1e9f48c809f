/*
 * Keeps one process-wide manager for location clients: a single persistent client, plus any number
 * of clients stored in a map under string keys. Both start methods build a GoogleLocationClient
 * and attach a listener. The listener sends each location to the caller's callback, tells the
 * timeout monitor, and writes a trace; then the request is prepared and the client connects. Stop
 * and resume calls keep each client and disconnect or reconnect it, while release and remove calls
 * also drop it. Every method that touches the map locks on the map, but the persistentClient field
 * is read and written without a lock.
 */
package com.alibaba.android.dingtalkbase.amap;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;

import java.util.HashMap;
import java.util.Map;

import unnamed.LocationChangeListener;
import unnamed.LocationMonitor;
import unnamed.LocationResultCallback;

public class LocationClientManager {

    public static final String TAG = "a";
    /**
     * Created on the first getInstance call; the context given on later calls is ignored.
     */
    public static volatile LocationClientManager instance = null;
    public static String defaultClientKey = "default.single.client";

    /**
     * Replaced on each startPersistentLocation call and set to null by releasePersistentClient.
     */
    public GoogleLocationClient persistentClient;
    public Context context;

    /**
     * Stays null in running mode 4, so listeners then skip the onLocationUpdate notification.
     */
    public LocationMonitor timeoutListener = null;

    /**
     * Every method here that reads or changes this map locks on the map itself.
     */
    public final Map<String, GoogleLocationClient> clients = new HashMap<String, GoogleLocationClient>();


    /**
     * The whole method is synchronized on the class, so two first calls cannot both construct an
     * instance.
     */
    public synchronized static LocationClientManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new LocationClientManager(context);
            return instance;
        }
    }

    public LocationClientManager(Context context) {
        // Only the application context is kept, because the singleton outlives any one screen; a
        // null context leaves this field null, and every client built later gets null.
        if (context != null) {
            this.context = context.getApplicationContext();
        }

        // the timeout monitor is not installed in running mode 4
        if (4 != Doraemon.getRunningMode()) {
            // Only timeouts produce output, as a trace line; background-location events do
            // nothing.
            timeoutListener = new LocationMonitor() {
                @Override
                public void onBackgroundLocation(String listener) {
                }

                @Override
                public void onLocationTimeout(String listener) {
                    TraceUtils.trace("lightapp", TAG, StringUtils.concat2("**************************\n",
                            listener, " location time too long!!\n", "**************************\n"));
                }
            };
        }
    }

    /** 是否有这个ClientKey对应的位置端口实例 */
    public boolean hasClient(String clientKey) {
        // A null or empty key returns false without taking the lock.
        if (TextUtils.isEmpty(clientKey)) {
            return false;
        }

        synchronized (clients) {
            return clients.containsKey(clientKey);
        }
    }

    public void releasePersistentClient() {
        if (persistentClient != null) {
            persistentClient.stopLocationUpdates();
            // Clearing the field makes resumePersistentClient and stopPersistentClient no-ops
            // until the next start.
            persistentClient = null;
        }
    }

    public void releaseAllClients() {
        synchronized (clients) {
            for (Map.Entry<String, GoogleLocationClient> entry : clients.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().stopLocationUpdates();
                }
            }
            // The map is cleared after the loop, because removing entries while iterating over
            // entrySet would throw ConcurrentModificationException.
            clients.clear();
        }
    }

    /**
     * Unlike releaseAllClients, the entries stay in the map so resumeAllClients can reconnect the
     * same clients later.
     */
    public void stopAllClients() {
        synchronized (clients) {
            if (clients.size() > 0) {
                for (GoogleLocationClient client : clients.values()) {
                    if (client != null) {
                        client.stopLocationUpdates();
                    }
                }
            }
        }
    }

    /**
     * Affects only the persistent client; keyed clients keep running.
     */
    public void stopLocation() {
        stopPersistentClient();
    }

    public void resumeAllClients() {
        synchronized (clients) {
            if (clients.size() > 0) {
                for (GoogleLocationClient client : clients.values()) {
                    if (client != null) {
                        // Resuming reconnects each stopped client with its listener and prepared
                        // request unchanged.
                        client.connect();
                    }
                }
            }
        }
    }

    public void resumePersistentClient() {
        if (persistentClient != null) {
            persistentClient.connect();
        }
    }

    /**
     * If the key is already in the map, this returns true and keeps the existing client, so the
     * new callback is never attached; only a null callback returns false.
     */
    public boolean startKeyedLocation(String key, final LocationResultCallback callback) {
        if (callback == null) {
            return false;
        }

        synchronized (clients) {
            if (clients.containsKey(key)) {
                return true;
            }

            GoogleLocationClient client = new GoogleLocationClient(this.context);
            client.locationListener = new LocationChangeListener() {
                @Override
                public void onLocationChanged(GMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        // A source type of 0 counts as success; any other value goes to onFailure
                        // with the location, and a null location goes to onFailure(null).
                        if (aMapLocation.getSourceType() == 0) {
                            callback.onSuccess(aMapLocation);
                        } else {
                            callback.onFailure(aMapLocation);
                        }
                    } else {
                        callback.onFailure(null);
                    }

                    if (timeoutListener != null) {
                        // The monitor is keyed by the callback's class name, so two callbacks of
                        // the same class report under one name.
                        timeoutListener.onLocationUpdate(callback.getClass().getName());
                    }

                    TraceUtils.trace("lightapp", TAG, StringUtils.concat2(
                            "startPersistentLocation onLocationChanged ", callback.getClass().getName()));
                }
            };

            client.prepareLocationRequest();
            // The client is stored before connect, while the lock is still held, so hasClient
            // already sees the key while the connection starts.
            clients.put(key, client);
            client.connect();
            return true;
        }
    }

    /** 开始持续定位 */
    public boolean startPersistentLocation(final LocationResultCallback callback) {
        if (callback == null) {
            return false;
        }

        // The previous persistent client is stopped first, so only one persistent client gets
        // updates and the old callback stops hearing from it.
        releasePersistentClient();
        persistentClient = new GoogleLocationClient(this.context);
        persistentClient.locationListener = new LocationChangeListener() {
            @Override
            public void onLocationChanged(GMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getSourceType() == 0) {
                        callback.onSuccess(aMapLocation);
                    } else {
                        callback.onFailure(aMapLocation);
                    }
                } else {
                    callback.onFailure(null);
                }

                if (timeoutListener != null) {
                    timeoutListener.onLocationUpdate(callback.getClass().getName());
                }

                TraceUtils.trace("lightapp", TAG, StringUtils.concat2(
                        "startPersistentLocation onLocationChanged ", callback.getClass().getName()));
            }
        };

        persistentClient.prepareLocationRequest();
        persistentClient.connect();
        return true;
    }

    /**
     * An unknown key is a no-op; a known one is removed and its updates stop.
     */
    public void removeClient(String key) {
        synchronized (clients) {
            GoogleLocationClient ret = clients.remove(key);
            if (ret != null) {
                ret.stopLocationUpdates();
            }
        }
    }

    /**
     * Unlike releasePersistentClient, the reference is kept so resumePersistentClient can
     * reconnect it.
     */
    public void stopPersistentClient() {
        if (persistentClient != null) {
            persistentClient.stopLocationUpdates();
        }
    }
}
