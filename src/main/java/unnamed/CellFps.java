/*
 * Builds a fingerprint of the phone's visible cells: buildFps stamps it with elapsed time and the
 * network operator, filters and normalises each cell by radio type, picks one main cell by a fixed
 * type priority, fills a missing MCC/MNC from a matching cell, then sorts the list by cell ID and
 * passes it to the age estimator. The other static helpers report airplane mode, Wi-Fi and screen
 * state, and whether a fingerprint holds enough cell or Wi-Fi data to locate with.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.fpsage.AgeEstimatorManager;
import com.amap.location.support.util.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CellFps {
    /**
     * Shared comparator that orders cells by ascending cell ID; it holds no state, so one instance
     * serves every call.
     */
    public static CellIdComparator cellIdComparator = new CellIdComparator();

    /**
     * 对基站列表进行排序并取主基站
     */
    public static AmapFps buildFps(List<AmapCell> cells, AmapFps lastFps) {
        AmapFps cellFps = new AmapFps();
        cellFps.cellUpdateSystemTime = AmapContext.getPlatformStatus().getElapsedRealtime();

        String networkOperator = AmapContext.getSignalManager().getTelephony()
                .getNetworkOperator();
        // An empty operator leaves the fingerprint's default value in place.
        if (!TextUtils.isEmpty(networkOperator)) {
            cellFps.networkOperator = networkOperator;
        }

        // 统一清洗基站信息
        if (cells != null) {
            // Valid old-API cells are kept as they are; every other cell, including invalid
            // old-API ones, goes through the per-type checks below, and any cell that reaches the
            // end of the loop body is added.
            for (AmapCell cell : cells) {
                if (cell == null) {
                    continue;
                }
                // 老版本出来的基站仅处理信号强度，其他改善没使用价值
                if (!cell.newApi && cell.valid()) {
                    // 部分机型上信力信号强度获取的是无效值，这里重用上次有效的值
                    if (cell.signalStrength == 99
                            && lastFps != null
                            && lastFps.mainCell != null
                            && !lastFps.mainCell.newApi
                            && lastFps.mainCell.signalStrength != 99) {
                        // Example: the cell reports 99 and the previous main cell was old-API with
                        // 75, so this cell takes 75.
                        cell.signalStrength = lastFps.mainCell.signalStrength;
                    }
                } else {
                    if (cell instanceof AmapCellGsm) {
                        AmapCellGsm gsm = (AmapCellGsm) cell;
                        // A GSM cell is dropped only when the cell is invalid and bsic also lies
                        // outside 0..32767; a kept cell with an out-of-range bsic, such as -1, is
                        // stored as 32767.
                        if (!gsm.valid() && !isValidCode(gsm.bsic)) {
                            continue;
                        }
                        gsm.bsic = (short) (gsm.bsic < 0 || gsm.bsic > 32767 ?
                                32767 : gsm.bsic);
                    } else if (cell instanceof AmapCellCdma) {
                        if (!cell.valid()) {
                            continue;
                        }
                    } else if (cell instanceof AmapCellWcdma) {
                        AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                        // Same rule as GSM using psc; a cell kept only because its psc is in range
                        // also gets lastUpdateUtcMills set to -1, so an invalid cell with psc 120
                        // survives with that marker.
                        if (!wcdma.valid() && !isValidCode(wcdma.psc)) {
                            continue;
                        }
                        wcdma.psc = (short) (wcdma.psc < 0 || wcdma.psc > 32767 ?
                                32767 : wcdma.psc);
                        if (!wcdma.valid()) {
                            wcdma.lastUpdateUtcMills = -1L;
                        }
                    } else if (cell instanceof AmapCellLte) {
                        AmapCellLte lte = (AmapCellLte) cell;
                        // LTE follows the WCDMA rule using pci.
                        if (!lte.valid() && !isValidCode(lte.pci)) {
                            continue;
                        }
                        lte.pci = (short) (lte.pci < 0 || lte.pci > 32767 ?
                                32767 : lte.pci);
                        if (!lte.valid()) {
                            lte.lastUpdateUtcMills = -1L;
                        }
                    } else if (cell instanceof AmapCellNr) {
                        AmapCellNr nr = (AmapCellNr) cell;
                        // NR cells are filtered the same way, but their pci is not clamped.
                        if (!nr.valid() && !isValidCode(nr.pci)) {
                            continue;
                        }
                    } else {
                        // 未知类型
                        continue;
                    }
                }

                cellFps.cells.add(cell);
            }
        }

        // Holds the rank of the current pick: CDMA 1, WCDMA 2, LTE 3, GSM 4, NR 5. A main new-API
        // cell replaces the pick only if its type ranks higher, so the first cell of the top type
        // wins; main LTE then main NR picks NR, and main NR then main LTE keeps NR.
        int mainCellWeightAdds = 0;
        for (AmapCell cell : cellFps.cells) {
            if (cell.main) {
                // An old-API main cell replaces whatever was picked so far and ends the search,
                // even if a new-API cell was chosen earlier.
                if (!cell.newApi) {
                    // 老版本基站，取第一个
                    cellFps.mainCell = cell;
                    break;
                } else {
                    // 新版本基站，按照权重选取
                    if (cell instanceof AmapCellCdma && mainCellWeightAdds < 1) {
                        cellFps.mainCell = cell;
                        mainCellWeightAdds = 1;
                    }
                    if (cell instanceof AmapCellWcdma && mainCellWeightAdds < 2) {
                        cellFps.mainCell = cell;
                        mainCellWeightAdds = 2;
                    }
                    if (cell instanceof AmapCellLte && mainCellWeightAdds < 3) {
                        cellFps.mainCell = cell;
                        mainCellWeightAdds = 3;
                    }
                    if (cell instanceof AmapCellGsm && mainCellWeightAdds < 4) {
                        cellFps.mainCell = cell;
                        mainCellWeightAdds = 4;
                    }
                    if (cell instanceof AmapCellNr && mainCellWeightAdds < 5) {
                        cellFps.mainCell = cell;
                        mainCellWeightAdds = 5;
                    }
                }
            }
        }
        // Only an old-API, non-CDMA main cell whose MCC and MNC both read 65535 takes them from
        // the first new-API, non-CDMA cell with the same area and cell ID; without such a match
        // the values stay.
        if (cellFps.mainCell != null
                && cellFps.mainCell.getMccInt() == 65535
                && cellFps.mainCell.getMncInt() == 65535
                && !cellFps.mainCell.newApi
                && !(cellFps.mainCell instanceof AmapCellCdma)) {
            // 部分机型上无法获取到Mcc/Mnc，使用非主基站的属性值，AreaId/CellId在cdma的结构中含义不一样，要排除
            for (AmapCell cell : cellFps.cells) {
                if (!cell.newApi || cell instanceof AmapCellCdma) {
                    continue;
                }
                if (cell.getAreaID() == cellFps.mainCell.getAreaID()
                        && cell.getCellID() == cellFps.mainCell.getCellID()) {
                    cellFps.mainCell.setMccInt(cell.getMccInt());
                    cellFps.mainCell.setMncInt(cell.getMncInt());
                    break;
                }
            }
        }
        // Sorting comes after the main cell is chosen, so input order decides which cell of a type
        // wins above; mainCell still refers to the same object.
        Collections.sort(cellFps.cells, cellIdComparator); // 增加从小到大cellid排序
        AgeEstimatorManager.getInstance().updateCell(cellFps.cells);
        return cellFps;
    }

    /*
     * 飞行模式
     */
    public static boolean isAirplaneMode() {
        return AmapContext.getSignalManager().getPhoneStat().isAirplaneModeOn();
    }

    /**
     * Accepts 0 through 32767 inclusive, the range that fits a non-negative short.
     */
    public static boolean isValidCode(int code) {
        return code >= 0 && code <= 32767;
    }

    public static boolean hasUsableLocation(AmapFps fps) {
        // A main cell or two or more Wi-Fi entries is enough; with exactly one scanned entry the
        // main Wi-Fi must have a positive mac that differs from it, so main mac 5 with scanned mac
        // 7 gives true.
        if (fps.mainCell != null || fps.wifis.size() >= 2) {
            return true;
        }

        return fps.mainWifi != null
                && fps.mainWifi.mac > 0
                && fps.wifis.size() == 1
                && fps.mainWifi.mac != fps.wifis.get(0).mac;
    }

    /**
     * WIFI 开关
     */
    public static boolean isWifiUsable() {
        // True when Wi-Fi is on, or when scanning stays available with it off.
        return AmapContext.getSignalManager().getWifi().isWifiEnabled()
                || AmapContext.getSignalManager().getWifi().isScanAlwaysAvailable();
    }

    /**
     * 屏幕是否亮屏
     */
    public static boolean isScreenActive() {
        return AmapContext.getSignalManager().getPhoneStat().isScreenOn();
    }

    public static class CellIdComparator implements Comparator<AmapCell> {
        public CellIdComparator() {}

        @Override
        public int compare(AmapCell o1, AmapCell o2) {
            // Equal IDs compare as 0, and Collections.sort is stable, so such cells keep their
            // relative order.
            return Long.compare(o1.getCellID(), o2.getCellID());
        }
    }
}
