/*
 * Clears the cached SIM operator name and SIM operator values whenever a SIM state change
 * broadcast arrives. start builds the receiver once, then registers it with the application
 * context on a worker thread from AndTools, for both the SIM state action and the
 * subscription-record update action. Only the SIM state action leads to clearing. The shared
 * instance comes from getInstance.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.dingtalkbase.secaop.proxy.PrivacyCacheProxy;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

public class SimStateMonitor {

    public static final String SIM_STATE_ACTION = "android.intent.action.SIM_STATE_CHANGED";
    public static final String SUBINFO_UPDATE_ACTION = "android.intent.action.ACTION_SUBINFO_RECORD_UPDATED";

    public static volatile SimStateMonitor instance;

    public BroadcastReceiver receiver;

    public void start() {
        // receiver is assigned before registration is scheduled, so every start after the first
        // does nothing.
        if (this.receiver == null) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Subscription-record updates also reach this receiver but fail this check, so
                    // they clear nothing.
                    boolean simStateChanged = intent != null && "android.intent.action.SIM_STATE_CHANGED".equals(intent.getAction());
                    if (simStateChanged) {
                        TraceUtils.trace("DingtalkBase", "SimStateMonitor", "[SimStateMonitor]clear SimOperatorCache");
                        PrivacyCacheProxy.SimOperatorNameCache.clear();
                        PrivacyCacheProxy.SimOperatorCache.clear();
                    }
                }
            };
            AndTools.obtainThread("SimStateMonitor").start("SimStateMonitor", new Runnable() {
                @Override
                public void run() {
                    TraceUtils.trace("DingtalkBase", "SimStateMonitor", "[SimStateMonitor]registerReceiver");
                    Context context = ServiceLocator3.getInstance().getApplication();
                    IntentFilter filter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
                    filter.addAction("android.intent.action.ACTION_SUBINFO_RECORD_UPDATED");

                    // A registration error is swallowed, and since receiver is already set, later
                    // start calls will not try again.
                    try {
                        context.registerReceiver(SimStateMonitor.this.receiver, filter);
                    } catch (Throwable e) {
                        // registration failures are ignored
                    }
                }
            });
        }
    }


    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static SimStateMonitor getInstance() {
        if (instance == null) {
            synchronized (SimStateMonitor.class) {
                if (instance == null) {
                    instance = new SimStateMonitor();
                }
            }
        }
        return instance;
    }
}
