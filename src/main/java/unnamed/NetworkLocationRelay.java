/*
 * Decides, for each location passed to classifyLocation, whether a network-location reporting
 * session runs, and returns 1, 2 or 3 to the caller. A location first goes through stateTracker,
 * then sessionManager is updated with the state key and a caller key. While the session is active,
 * startReporting fills reportBuilder from the current state and hands it to listener, and
 * stopReporting withdraws it along with the network listener. The FusionCallback on reportBuilder
 * toggles abort and stops the session by status code.
 */
package unnamed;

import com.amap.location.gnss.algo.a_2;
import com.amap.location.gnss.b_2;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.nl.NetworkLocationListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.TextUtils;

public class NetworkLocationRelay {
    public LocationStateTracker stateTracker; //状态跟踪器
    public LocationSessionManager sessionManager;//会话管理
    public b_2 listener;
    public boolean reporting = false;          //是否正在上报
    public boolean listening = false;          //正在监听网络定位
    public long lastReportTime;   //上报开始或恢复的时间
    public AmapHandler handler;
    public a_2 reportBuilder = new a_2();
    public String reportKey = "";
    /**
     * Set by status 2; cleared by status 1, startReporting or stopReporting. While it is set,
     * classifyLocation returns 1 and changes the location's subtype unless it is 768.
     */
    public boolean abort = false;
    /**
     * 网络定位监听
     */
    public NetworkLocationListener networkListener = new NetworkLocationListener(0x40) {
        @Override
        public void onLocationChanged(AmapLocationNetwork location, AmapFps fps) {
            if (location != null && location.isCorrect() && listener != null) {
                listener.w(location);
            }
        }
    };

    public NetworkLocationRelay(AmapLooper looper, b_2 listener) {
        this.handler = AmapContext.getHandlerThreadManager()
                .createHandler(looper, null);
        this.listener = listener;
        stateTracker = new LocationStateTracker(looper);
        sessionManager = new LocationSessionManager(this.handler);
        FusionCallback fusionCallback = new FusionCallback() {
            @Override
            public void onStatusChanged(int status, AmapLocation amapLocation) {
                switch (status) {
                    case 1:
                        // Status 1 after an abort restarts the timeout clock from now, so the
                        // aborted period is not counted.
                        if (abort) {
                            lastReportTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
                        }
                        abort = false;
                        break;
                    case 2:
                        abort = true;
                        break;
                    case 3:
                        stateTracker.setFinished(true);
                        stopReporting();
                        break;
                    case 4:
                        stopReporting();
                        break;
                }
            }
        };
        reportBuilder.e(fusionCallback);
        buildDeviceKey();
    }

    public int classifyLocation(AmapLocation amapLocation) {
        // These early returns of 2 leave any running session untouched; they cover a disabled
        // feature, an OS below API 26 and a missing location.
        if (!AppConfig.enabled ||
                HeaderConfig.getSystemVersionInt() < 26
                || amapLocation == null) {
            return 2;
        }

        if (!stateTracker.checkLocation(amapLocation)) {
            // Zeroing lastReportTime disables the timeout check until startReporting sets it
            // again.
            lastReportTime = 0;
            stopReporting();
            return 2;
        }

        // e.g. state key "k" and reportKey "brand.model" give "k.brand.model".
        String callerKey = stateTracker.getCurrentState().key + ".";
        callerKey += reportKey;

        sessionManager.update(stateTracker.getCurrentState().key, callerKey);//更新会话
        // The timeout applies only when not aborted and a start time is recorded; e.g. with
        // AppConfig.timeoutMillis at 60000, a session started 61000 ms ago is stopped and the
        // tracker is marked finished.
        if (sessionManager.isActive()) {
            //超时判断
            if (!abort && lastReportTime != 0 &&
                    AmapContext.getPlatformStatus().getCurrentTimeMillis()
                    - lastReportTime > AppConfig.timeoutMillis) {
                stopReporting();
                stateTracker.setFinished(true);
                return 2;
            }

            startReporting();
            if (abort && amapLocation.getSubType() != 768) {
                amapLocation.setSubType(772);
            }
            // Until the state is ready, network fixes are requested and 3 is returned, even when
            // aborted.
            if (!stateTracker.getCurrentState().ready) {
                startNetworkListening();
                return 3;
            } else  {
                if (abort && stateTracker.getCurrentState() != null)
                    UpTunnel.reportBlockData(100772, stateTracker.getCurrentState().reportData.getBytes());
            }
            if (abort) {
                return 1;
            } else {
                return 3;
            }
        }
        return 2;
    }

    public final void startReporting() {
        // Only the first call after a stop resets abort, restarts the clock and passes the state's
        // type, params and key to listener; later calls just leave reporting set.
        if (!reporting) {
            abort = false;
            lastReportTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
            reportBuilder.b(stateTracker.getCurrentState().type);
            reportBuilder.j(stateTracker.getCurrentState().params);
            reportBuilder.f(stateTracker.getCurrentState().key);
            if (listener != null) {
                listener.l(0, reportBuilder);
            }
        }
        reporting = true;
    }

    public final void stopReporting() {
        if (reporting) {
            if (listener != null) {
                listener.j(0);
            }
            abort = false;
            stopNetworkListening();
        }
        reporting = false;
    }

    public final void buildDeviceKey() {
        String model = HeaderConfig.getDeviceMode();
        String brand = HeaderConfig.getBrand();
        if (!TextUtils.isEmpty(model) && !TextUtils.isEmpty(brand)) {
            // e.g. brand "Brand" and model "Model A1" give "brand.model-a1"; reportKey stays empty
            // if either is missing.
            model = model.replaceAll(" ", "-");
            reportKey = (brand + ".").toLowerCase();
            reportKey += model.toLowerCase();
        }
    }

    public final void startNetworkListening() {
        // Registers once per listening period, with delivery on the handler's looper every 3000
        // ms; stopNetworkListening clears listening so it can register again.
        if (!listening && handler != null) {
            networkListener.setInterval(3000);
            networkListener.setOnlayOnline(true);
            AmapContext.getNetworkLocator()
                    .requestLocationUpdates(networkListener, false, handler.getLooper());
            listening = true;
        }
    }

    public final void stopNetworkListening() {
        if (listening) {
            AmapContext.getNetworkLocator().removeUpdates(networkListener);
        }
        listening = false;
    }
}
