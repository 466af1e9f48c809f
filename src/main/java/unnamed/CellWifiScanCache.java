/*
 * Converts scanned cell and Wi-Fi beans into records that each carry a long key, a signal strength
 * and an update time, then passes them in batches to the CellWifiCacheManager singleton, which
 * also answers signal lookups by key. Every method except pack is static synchronized, so updates,
 * lookups and clearing run one at a time under the class lock. Cell keys come from pack, and Wi-Fi
 * keys are the MAC value as given.
 */
package unnamed;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.List;

public class CellWifiScanCache {
    // packs the area code into the high 32 bits and the cell code into the low 32 bits
    public static long pack(int i, int i2) {
        // Masking with 4294967295L stops sign extension: pack(1, -1) yields 0x1FFFFFFFF, whereas
        // OR-ing the raw long -1 would set every bit to one.
        return ((i & 4294967295L) << 32) | (i2 & 4294967295L);
    }

    /**
     * Delegates while holding the class lock, so it never interleaves with updateCells,
     * updateWifis or clearCache.
     */
    public static synchronized short getSignal(long j) {
        return CellWifiCacheManager.getInstance().getSignal(j);
    }

    public static synchronized void clearCache() {
        CellWifiCacheManager.getInstance().clear();
    }

    public static synchronized void updateCells(List<AmapCell> list) {
        // A null or empty list returns before any record is built, so the manager receives no
        // call.
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        ArrayList<CellWifiRecord> arrayList = new ArrayList<>(list.size());
        // Each cell type maps its own area and cell identifiers, and CDMA uses nid and bid. Cells
        // of any other subtype are skipped without notice.
        for (AmapCell amapCell : list) {
            if (amapCell instanceof AmapCellGsm) {
                AmapCellGsm amapCellGsm = (AmapCellGsm) amapCell;
                arrayList.add(new CellRecord(amapCellGsm.lac, amapCellGsm.cid, amapCellGsm.signalStrength, amapCellGsm.lastUpdateUtcMills));
            } else if (amapCell instanceof AmapCellLte) {
                AmapCellLte amapCellLte = (AmapCellLte) amapCell;
                arrayList.add(new CellRecord(amapCellLte.tac, amapCellLte.ci, amapCellLte.signalStrength, amapCellLte.lastUpdateUtcMills));
            } else if (amapCell instanceof AmapCellWcdma) {
                AmapCellWcdma amapCellWcdma = (AmapCellWcdma) amapCell;
                arrayList.add(new CellRecord(amapCellWcdma.lac, amapCellWcdma.cid, amapCellWcdma.signalStrength, amapCellWcdma.lastUpdateUtcMills));
            } else if (amapCell instanceof AmapCellCdma) {
                AmapCellCdma amapCellCdma = (AmapCellCdma) amapCell;
                arrayList.add(new CellRecord(amapCellCdma.nid, amapCellCdma.bid, amapCellCdma.signalStrength, amapCellCdma.lastUpdateUtcMills));
            } else if (amapCell instanceof AmapCellNr) {
                AmapCellNr amapCellNr = (AmapCellNr) amapCell;
                // nci is passed whole; its bits above 32 are folded into the high half of the key,
                // so NR cells in one area whose nci differs only above 32 bits keep distinct keys.
                arrayList.add(new CellRecord(amapCellNr.tac, amapCellNr.nci, amapCellNr.signalStrength, amapCellNr.lastUpdateUtcMills));
            }
        }
        // The list can still be empty here when no cell matched one of the five handled subtypes.
        CellWifiCacheManager.getInstance().updateCells(arrayList);
    }

    public static synchronized short getSignalFromCache(long j) {
        return CellWifiCacheManager.getInstance().getSignalFromCache(j);
    }

    public static synchronized void updateWifis(List<AmapWifi> list) {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        ArrayList<CellWifiRecord> arrayList = new ArrayList<>(list.size());
        for (AmapWifi amapWifi : list) {
            arrayList.add(new WifiRecord(amapWifi.mac, amapWifi.rssi, amapWifi.lastUpdateUtcMills));
        }
        CellWifiCacheManager.getInstance().updateWifis(arrayList);
    }

    /**
     * The key puts areaCode (mixed with any cell code bits above 32) in the high half and cellCode
     * in the low half.
     */
    public static class CellRecord implements CellWifiRecord {
        public int areaCode;
        public int cellCode;
        /**
         * Holds the upper 32 bits of a long cell code, and stays 0 for cells built through the int
         * constructor.
         */
        public int cellCodeHigh;
        public int signalStrength;
        public long updateTimeMillis;

        /**
         * Example: tac 7 with nci 0x100000005 gives cellCode 5 and cellCodeHigh 1, so getKey is
         * pack(7 ^ 1, 5) = pack(6, 5).
         */
        public CellRecord(int i, long j2, int i3, long j) {
            this(i, (int) j2, i3, j);
            this.cellCodeHigh = (int) (j2 >>> 32);
        }

        /**
         * Because cellCodeHigh is left at 0, the XOR in getKey leaves areaCode unchanged.
         */
        public CellRecord(int i, int i2, int i3, long j) {
            this.areaCode = i;
            this.cellCode = i2;
            this.signalStrength = i3;
            this.updateTimeMillis = j;
        }

        @Override
        public long getKey() {
            return CellWifiScanCache.pack(this.areaCode ^ this.cellCodeHigh, this.cellCode);
        }

        @Override
        public int getSignalStrength() {
            return this.signalStrength;
        }

        @Override
        public long getUpdateTime() {
            return this.updateTimeMillis;
        }
    }

    /**
     * A Wi-Fi record whose key is the MAC value unchanged and whose strength is the RSSI.
     */
    public static class WifiRecord implements CellWifiRecord {
        public long macAddress;
        public int rssi;
        public long updateTimeMillis;

        public WifiRecord(long j, int i, long j2) {
            this.macAddress = j;
            this.rssi = i;
            this.updateTimeMillis = j2;
        }

        @Override
        public long getKey() {
            return this.macAddress;
        }

        @Override
        public int getSignalStrength() {
            return this.rssi;
        }

        @Override
        public long getUpdateTime() {
            return this.updateTimeMillis;
        }
    }
}
