/*
 * Tracks the device's cell towers and their signal strengths, and feeds cell lists to
 * CellWifiScanCache unless airplane mode is on. start seeds the airplane-mode flag and registers a
 * phone-status listener and a cell listener on the handler's looper; stop removes both and clears
 * pending handler work. A cell-info change caches the list and its time, and getCells reuses that
 * cache for up to 20 seconds before it reads a fresh list. On system version 29 and above, a cell
 * update request is scheduled 15 seconds after start and after each cell change, and any request
 * still pending is removed first.
 */
package unnamed;

import com.amap.location.collection.b_2;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.fpsage.AgeEstimatorManager;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.cell.AmapCellListener;
import com.amap.location.support.signal.status.PhoneStatListener;

import java.util.List;

import org.json.JSONObject;

public class CellTracker  {

    /**
     * Elapsed-realtime time of the cached list, used by the 20-second freshness check in getCells.
     */
    private long lastCellUpdateTime;
    private AmapHandler handler;
    private boolean airplaneModeOn;
    private List<AmapCell> cells;
    /**
     * Latest per-technology strengths from the cell listener; getCells copies one of them onto the
     * main cell.
     */
    private SignalStrengths signalStrengths = new SignalStrengths();
    private b_2.a_2 callback;

    private class SignalStrengths {
        private int gsmSignal;
        private int cdmaSignal;
        private int lteSignal;
    }

    private PhoneStatListener phoneStatListener = new PhoneStatListener() {
        //监听飞行模式状态变化
        @Override
        public long getAction() {
            // onChange acts only when this same action code 2 comes back.
            return 2L;
        }

        @Override
        public void onChange(long l, JSONObject jsonObject) {
            if (l == 2L) {
                airplaneModeOn = AmapContext.getSignalManager().getPhoneStat().isAirplaneModeOn();
            }
        }
    };

    private void notifyCells(List<AmapCell> cells) {
        if (airplaneModeOn) {//飞行模式不加入
            return;
        }
        CellWifiScanCache.updateCells(cells);
    }

    private AmapCellListener cellListener = new AmapCellListener() {
        @Override
        public void onSignalStrengthsChanged(int gsmSignal, int cdmaSignal, int lteSignal) {
            signalStrengths.gsmSignal = gsmSignal;
            signalStrengths.cdmaSignal = cdmaSignal;
            signalStrengths.lteSignal = lteSignal;
            // A signal change resends the list from getCells, so the main cell carries the new
            // strength.
            notifyCells(getCells());
        }

        @Override
        public void onCellInfoChanged(List<AmapCell> mcells) {
            // The list is forwarded before it is stored; in airplane mode it is still stored and
            // timestamped, only not passed to CellWifiScanCache.
            AgeEstimatorManager.getInstance().updateCell(mcells);
            notifyCells(mcells);
            cells = mcells;
            lastCellUpdateTime = AmapContext.getPlatformStatus().getElapsedRealtime();
            //Api 29以上延迟主动请求一次基站更新
            if (handler != null && (HeaderConfig.getSystemVersionInt() >= 29)) {
                // Removing first keeps at most one request pending, so a burst of changes pushes
                // the request back by 15 seconds instead of stacking requests.
                handler.removeCallbacks(requestCellUpdatetask);
                handler.postDelayed(requestCellUpdatetask, 15 * 1000);
            }

        }

        @Override
        public void onDataConnectionStateChanged() {
        }
    };

    private Runnable requestCellUpdatetask = new Runnable() {
        @Override
        public void run() {
            AmapContext.getSignalManager().getTelephony().requestCellUpdate();
        }
    };

    public CellTracker(b_2.a_2 callback, AmapLooper looper) {
        handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);
        this.callback = callback;
    }

    public List<AmapCell> getCells() {
        long now = AmapContext.getPlatformStatus().getElapsedRealtime();
        // Reloads when nothing is cached or the cache is older than 20000 ms. For example, a last
        // update at 100000 and now at 125000 gives 25000, so the list is read again and an update
        // is requested.
        if (cells == null || (now - lastCellUpdateTime) > 20000) {
            cells = AmapContext.getSignalManager().getTelephony().getCellList();
            lastCellUpdateTime = now;
            AmapContext.getSignalManager().getTelephony().requestCellUpdate();
            ALLog.i("cellcl", "col getCellList from this");
        }

        List<AmapCell> ret = cells;
        // updateCell runs on every call, whether the list came from the cache or was just read.
        AgeEstimatorManager.getInstance().updateCell(ret);
        if (ret != null) {
            for (AmapCell cell : ret) {
                // Only the first non-null main cell that is not from the new API gets a strength;
                // break stops the loop there even when its class matches none of the three types.
                if (cell != null && cell.main && !cell.newApi) {
                    if (cell instanceof AmapCellGsm) {
                        cell.signalStrength = signalStrengths.gsmSignal;
                    } else if (cell instanceof AmapCellCdma) {
                        cell.signalStrength = signalStrengths.cdmaSignal;
                    } else if (cell instanceof AmapCellLte) {
                        cell.signalStrength = signalStrengths.lteSignal;
                    }
                    // 设置一个，退出
                    break;
                }
            }
        }

        return ret;
    }

    public boolean isAirplaneModeOn() {
        return airplaneModeOn;
    }

    public void start() {
        //注册状态变更
        airplaneModeOn = AmapContext.getSignalManager().getPhoneStat().isAirplaneModeOn();
        // Both listeners are called back on the handler's looper.
        AmapContext.getSignalManager().getPhoneStat().addStatusListener(phoneStatListener,
                handler.getLooper());
        AmapContext.getSignalManager().getTelephony().addCellStatusListener(cellListener,
                handler.getLooper());
        //Api 29请求基站信息
        if (handler != null && (HeaderConfig.getSystemVersionInt() >= 29)) {
            handler.removeCallbacks(requestCellUpdatetask);
            handler.postDelayed(requestCellUpdatetask, 15 * 1000);
        }
    }

    public void stop() {
        AmapContext.getSignalManager().getTelephony().removeCellStatusListener(cellListener);
        AmapContext.getSignalManager().getPhoneStat().removeStatusListener(phoneStatListener);
        // Passing null removes every pending callback and message, including a scheduled cell
        // update request.
        handler.removeCallbacksAndMessages(null);
    }
}
