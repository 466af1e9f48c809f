/*
 * Process-wide monitor that watches connectivity broadcasts and tells listeners when the active
 * network type changes. After init stores the application context, a receiver is registered, but
 * only when ACCESS_NETWORK_STATE is granted. Each broadcast is passed to the executor. There the
 * code skips the initial sticky broadcast, detects the current network type, updates
 * NetworkStateNotifier, and notifies listeners when a real network appears whose type differs from
 * the last one remembered. Listeners can be added at any time, and they are called on the
 * executor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.alibaba.sdk.android.httpdns.log.HttpDnsLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

/**
 * 网络监控
 *
 */
public class NetworkMonitor {

  /**
   * Last real network type seen. It starts as None_Network and is never set back to None_Network,
   * so dropping and then reconnecting to the same type notifies no listener.
   */
  public String networkType;

  /**
   * Listeners are added on the caller's thread and copied on the executor thread, both while
   * holding the list's lock.
   */
  public ArrayList<ConnectionListener2> connectionListeners;

  /**
   * Set once by the first init call with a non-null context; later init calls leave it and the
   * receiver as they are.
   */
  public Context context;

  public ExecutorService executor;

  public NetworkMonitor() {
    this.networkType = "None_Network";
    this.connectionListeners = new ArrayList();
    this.executor = ExecutorFactory.create("network");
  }

  /**
   * Always returns the single instance created by SingletonHolder.
   */
  public static NetworkMonitor getInstance() {
    return SingletonHolder.getInstance();
  }

  public static boolean hasNetworkPermission(Context context) {
    try {
      // A result of 0 is PackageManager.PERMISSION_GRANTED; any other value, or a thrown error,
      // which is logged, counts as not granted.
      int res = checkPermission(context, "android.permission.ACCESS_NETWORK_STATE");
      return res == 0;

    } catch (Throwable throwable) {
      HttpDnsLog.k("check network info permission fail", throwable);
      return false;
    }
  }

  public static boolean checkNetworkPermission(Context context) {
    return hasNetworkPermission(context);
  }

  public static int checkPermission(Context context, String permission) {
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }

  public void addListener(ConnectionListener2 listener) {
    synchronized (this.connectionListeners) {
      this.connectionListeners.add(listener);
    }
  }

  public void init(Context context) {
    if (context == null) {
      Failures.fail("Context can't be null");
    } else {
      // The context is stored before the permission check, so if permission is missing on the
      // first call, later calls do not register the receiver either.
      if (this.context == null) {
        this.context = context.getApplicationContext();
        BroadcastReceiver receiver =
            new BroadcastReceiver() {

              public void onReceive(final Context c, final Intent intent) {
                try {
                  // onReceive runs on the main thread, so detection and listener calls move to the
                  // executor; a failed submission is swallowed.
                  NetworkMonitor.this.executor.execute(
                      new Runnable() {
                        public void run() {
                          try {
                            // Android delivers the last sticky connectivity broadcast at
                            // registration, and skipping it keeps registration itself from
                            // counting as a change.
                            if (!isInitialStickyBroadcast()) {
                              if ("android.net.conn.CONNECTIVITY_CHANGE"
                                      .equals(intent.getAction())
                                  && NetworkMonitor.hasNetworkPermission(c)) {
                                String networkType = NetworkMonitor.this.detectCurrentNetwork();
                                // Availability is pushed on every non-sticky connectivity
                                // broadcast, including when the type has not changed.
                                NetworkStateNotifier.Holder.getInstance()
                                    .setNetworkAvailable(!networkType.equals("None_Network"));
                                // Compares without case against the last remembered type; e.g.
                                // WIFI after MOBILE notifies listeners, but MOBILE after mobile
                                // does not.
                                if (!networkType.equals("None_Network")
                                    && !networkType.equalsIgnoreCase(NetworkMonitor.this.networkType)) {
                                  Iterator iterator;
                                  // The list is copied under its lock and walked outside it, so
                                  // addListener never waits on a slow listener, and a listener
                                  // added during delivery first hears of the next change.
                                  synchronized (NetworkMonitor.this.connectionListeners) {
                                    iterator =
                                        new ArrayList(NetworkMonitor.this.connectionListeners)
                                            .iterator();
                                  }

                                  while (iterator.hasNext()) {
                                    ConnectionListener2 listener =
                                        (ConnectionListener2) iterator.next();
                                    listener.onNetworkChanged(networkType);
                                  }
                                }

                                // Updated only after notifying, so listeners compare nothing
                                // against the new value while they run.
                                if (!networkType.equals("None_Network")) {
                                  NetworkMonitor.this.networkType = networkType;
                                }
                              }

                              return;
                            }
                          } catch (Exception e) {
                            e.printStackTrace();
                          }
                        }
                      });
                } catch (Exception ignored) {
                }
              }
            };

        try {
          if (hasNetworkPermission(this.context)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.context.registerReceiver(receiver, filter);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Returns the active network's type name only when that network is available and connected.
   * Otherwise it returns None_Network, and it does the same when the type name is null or any
   * exception is caught. Before init the context is null, and the resulting exception also gives
   * None_Network.
   */
  public final String detectCurrentNetwork() {
    try {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) this.context.getSystemService("connectivity");
      NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
      if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
        String netType = netInfo.getTypeName();
        if (HttpDnsLog.f()) {
          HttpDnsLog.b(
              "[detectCurrentNetwork] - Network name:"
                  + netType
                  + " subType name: "
                  + netInfo.getSubtypeName());
        }

        if (netType == null) {
          return "None_Network";
        }

        return netType;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return "None_Network";
  }

  public interface ConnectionListener2 {
    void onNetworkChanged(String networkType);
  }

  public static class SingletonHolder {

    /**
     * Built when SingletonHolder is first loaded, which is the first getInstance call, and this
     * also creates the executor.
     */
    public static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public static NetworkMonitor getInstance() {
      return INSTANCE;
    }
  }
}
