/*
 * Helpers for cell and Wi-Fi scan data: a signal-strength normalizer, a mapping from cell subclass
 * to a small radio type code, and MAC encoding through the native ability. A comparator orders
 * cells newest first and falls back on the normalized strength and then the type code to break
 * ties.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.util.TextUtils;

import java.util.Comparator;

public class CellSignalUtils {
    public static CellComparator COMPARATOR = new CellComparator();

    public static int normalizeSignal(int i) {
        return normalizeSignalStrength(i);
    }

    public static int getRadioType(AmapCell amapCell) {
        return toRadioTypeCode(amapCell);
    }

    /**
     * Converts the numeric MAC to text and encodes it natively. Any Throwable, including Errors as
     * well as Exceptions, is logged and -1 is returned.
     */
    public static long encodeWifiMac(long mac) {
        String macStr = AmapWifi.longToMac(mac);
        try {
            return AmapContext.getNativeAbility().encMac(macStr);
        } catch (Throwable e) {
            ALLog.d(e);
            return -1L;
        }
    }

    public static int normalizeSignalStrength(int strength) {
        // 99 becomes -999, so in the comparator's descending order it falls after any greater
        // strength; every other value passes through unchanged.
        if (strength == 99) {
            return -999;
        }
        return strength;
    }

    public static long encodeMac(String mac) {
        // Null or empty input and a failed native call both yield -1.
        if (!TextUtils.isEmpty(mac)) {
            try {
                return AmapContext.getNativeAbility().encMac(mac);
            } catch (Throwable e) {
                ALLog.d(e);
                return -1L;
            }
        }
        return -1L;
    }

    public static int toRadioTypeCode(AmapCell amapCell) {
        // WCDMA maps to 3, LTE 4, CDMA 1, GSM 2 and NR 5; any other subclass, or null since
        // instanceof is false for null, maps to 0.
        return amapCell instanceof AmapCellWcdma ? 3 : amapCell instanceof AmapCellLte ? 4 : amapCell instanceof AmapCellCdma ? 1 : amapCell instanceof AmapCellGsm ? 2 : amapCell instanceof AmapCellNr ? 5 : 0;
    }

    public static class CellComparator implements Comparator<AmapCell> {
        public CellComparator() {
        }

        /**
         * Each compare receives other before cell, which reverses the order: newest update first,
         * then higher normalized strength, then higher type code. Example: for equal times, -80
         * sorts before -95, and 99 (as -999) sorts after both.
         */
        public int compareCells(AmapCell cell, AmapCell other) {
            int compare = Long.compare(other.lastUpdateUtcMills, cell.lastUpdateUtcMills);
            if (compare == 0) {
                compare = Integer.compare(CellSignalUtils.normalizeSignalStrength(other.signalStrength), CellSignalUtils.normalizeSignalStrength(cell.signalStrength));
            }

            if (compare == 0) {
                compare = Integer.compare(CellSignalUtils.toRadioTypeCode(other), CellSignalUtils.toRadioTypeCode(cell));
            }

            return compare;
        }

        @Override
        public int compare(AmapCell cell, AmapCell other) {
            return compareCells(cell, other);
        }
    }
}
