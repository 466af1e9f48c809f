/*
 * Collects device signal status (airplane mode, GNSS, Wi-Fi usability, network type, location
 * permission level, Bluetooth, location dim) into a StatusSnapshot and reports it as text through
 * UpTunnel.reportEvent. Listener registration runs on a Handler bound to the given Looper. start
 * posts message 1, which registers phoneStatListener and sends one report with action -1. stop
 * posts message 2, which unregisters the listener and clears pending handler work. Construction
 * also posts a one-time hardware report.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.location.signal.impl.b.e;
import com.amap.location.support.AmapContext;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.status.PhoneStatListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.FileUtils;
import com.amap.location.support.util.TextUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class SignalStatusReporter {
    public StatusSnapshot status = new StatusSnapshot();
    public Handler handler = null;

    public PhoneStatListener phoneStatListener = new PhoneStatListener() {
        @Override
        public void onChange(long action, JSONObject jsonObject) {
            if (action == 1 || action == 16 || action == 256 || action == 8 || action == 128) {
                SignalStatusReporter.this.dispatchStatus(action);
            }
        }

        @Override
        public long getAction() {
            // 409 is the bitwise OR of the five codes onChange accepts: 1 + 8 + 16 + 128 + 256.
            return 409;
        }
    };

    public Context context = ApplicationContextHolder.appContext;

    public SignalStatusReporter(Looper looper) {
        initHandler(looper);
    }

    /**
     * The snapshot is refreshed before the event is built so the report carries current values.
     * Any exception is caught and logged with ALLog.d, so one failed report does not stop later
     * ones.
     */
    public final void dispatchStatus(long action) {
        try {
            collectStatus();
            UpTunnel.reportEvent(110131, ("phone status:" + this.status.toString() + ",action=" + action).getBytes());
        } catch (Exception e) {
            ALLog.d(e);
        }
    }

    public final void collectStatus() {
        this.status.setAirplaneMode(AmapContext.getSignalManager().getPhoneStat().isAirplaneModeOn() ? 1 : 0);
        int i = AmapContext.getSignalManager().getGnss().isGnssEnable() ? 1 : 0;
        this.status.setGnssEnabled(i);
        this.status.setWifiUsable(CellFps.isWifiUsable() ? 1 : 0);
        this.status.setNetworkType(queryNetworkType());
        // The permission level is 2 when fine location is granted, otherwise 1 for coarse and 0
        // for neither. Fine wins even when coarse is also granted.
        int i2 = AmapContext.getSignalManager().getPhoneStat().hasFineLocationPermission() ? 2 : AmapContext.getSignalManager().getPhoneStat().hasCoarseLocationPermission() ? 1 : 0;
        this.status.setLocationPermission(i2);
        int i3 = AmapContext.getSignalManager().getBluetooth().isBluetoothEnable() ? 1 : 0;
        this.status.setBluetoothEnabled(i3);
        this.status.setLocationDim(AmapContext.getSignalManager().getPhoneStat().isLocationDim() ? 1 : 0);
    }

    public final int queryNetworkType() {
        return AmapContext.getSignalManager().getTelephony().getNetworkFineType();
    }

    public final void initHandler(Looper looper) {
        AmapLooper amapLooper = new AmapLooperImpl(looper);
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        try {
                            // Listener callbacks are delivered through amapLooper, which wraps the
                            // same looper this handler uses.
                            AmapContext.getSignalManager().getPhoneStat().addStatusListener(SignalStatusReporter.this.phoneStatListener, amapLooper);
                            SignalStatusReporter.this.dispatchStatus(-1);
                            return;
                        } catch (Exception e) {
                            ALLog.d(e);
                            return;
                        }
                    case 2:
                        try {
                            AmapContext.getSignalManager().getPhoneStat().removeStatusListener(SignalStatusReporter.this.phoneStatListener);
                            // Clearing all callbacks and messages also drops any queued start
                            // message or hardware-info runnable still pending.
                            removeCallbacksAndMessages(null);
                            return;
                        } catch (Exception e2) {
                            ALLog.d(e2);
                            return;
                        }
                    default:
                        return;
                }
            }
        };
        // This must run after handler is assigned, because reportHardwareInfo posts to it and does
        // nothing while it is null.
        reportHardwareInfo();
    }

    public void start() {
        // start and stop only enqueue messages, so registration and removal happen later on the
        // looper thread, in posting order.
        this.handler.sendEmptyMessage(1);
    }

    public void stop() {
        this.handler.sendEmptyMessage(2);
    }

    public final void reportHardwareInfo() {
        if (this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    String model;
                    try {
                        // The GNSS hardware model is queried only on Android P and above, and an
                        // empty result is not reported.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            model = e.a().getGnssHardwareModelName();
                            if (!TextUtils.isEmpty(model)) {
                                UpTunnel.reportBlockData(102133, model.getBytes());
                            }
                        }
                        List<String> lines = FileUtils.readLines(new File("/proc/cpuinfo"));
                        if (lines != null) {
                            // Scans /proc/cpuinfo from the last line backwards and reports only
                            // the first line found that contains "Hardware", then stops.
                            for (int i = lines.size() - 1; i >= 0; i--) {
                                model = lines.get(i);
                                if (model.contains("Hardware")) {
                                    UpTunnel.reportBlockData(102134, model.getBytes());
                                    return;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ALLog.d(ex);
                    }
                }
            });
        }
    }
}
