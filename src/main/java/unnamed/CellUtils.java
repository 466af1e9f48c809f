/*
 * Picks the freshest valid main cell from the cells of an fps argument and formats its identity as
 * a colon-separated string, and wraps native MAC encoding. Candidate cells must pass the
 * per-technology range check in isValidCell and are then ordered by CellRecencyComparator, which
 * itself uses normalizeSignalStrength and cellRadioType; the first cell after sorting is
 * formatted. The shared COMPARATOR is the comparator buildCellIdentifier sorts with. Failures in
 * native MAC encoding are logged and turned into -1 instead of being thrown.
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
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.util.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CellUtils {
    /**
     * Public, non-final and shared by every caller; buildCellIdentifier sorts with it, so
     * assigning a different comparator here changes that ordering everywhere.
     */
    public static CellRecencyComparator COMPARATOR = new CellRecencyComparator(0);

    public CellUtils() {
    }

    /**
     * Alias of normalizeSignalStrength: 99 becomes -999, any other value passes through unchanged.
     */
    public static int normalizeSignalValue(int signalStrength) {
        return normalizeSignalStrength(signalStrength);
    }

    /**
     * Alias of cellRadioType, returning the same 0 to 5 code.
     */
    public static int getCellType(AmapCell amapCell) {
        return cellRadioType(amapCell);
    }

    /**
     * Turns the packed long into MAC text with AmapWifi.longToMac, then encodes it natively; only
     * the native call is inside the try, so a native failure is logged and yields -1.
     */
    public static long encodeMacAddress(long mac) {
        String macStr = AmapWifi.longToMac(mac);

        try {
            return AmapContext.getNativeAbility().encMac(macStr);
        } catch (Throwable e) {
            ALLog.d(e);
            return -1L;
        }
    }

    public static long encodeMacString(String macAddress) {
        // Empty input, as TextUtils.isEmpty judges it, returns -1 without reaching the native
        // layer.
        if (!TextUtils.isEmpty(macAddress)) {
            try {
                return AmapContext.getNativeAbility().encMac(macAddress);
            } catch (Throwable e) {
                ALLog.d(e);
                return -1L;
            }
        } else {
            return -1L;
        }
    }

    /**
     * Returns "sid:nid:bid" for a CDMA main cell or "mcc:mnc:area:cell" for other types, and the
     * empty string when fps is null or no cell qualifies.
     */
    public static String buildCellIdentifier(AmapFps fps) {
        if (fps != null) {
            ArrayList list = new ArrayList();
            // Keep only recent, valid main cells reported by the new API
            for (AmapCell cell : fps.cells) {
                // Age is whole seconds by integer division, so a cell updated 1999 ms ago counts
                // as 1 s; it must be strictly younger than the configured maximum to be kept.
                if (cell.main && cell.newApi && (int) ((AmapContext.getPlatformStatus().getCurrentTimeMillis() - cell.lastUpdateUtcMills) / 1000L) < CellConfig.getInstance().getMaxCellAgeSeconds() && isValidCell(cell)) {
                    list.add(cell);
                }
            }

            AmapCell mainCell = null;
            if (list.size() > 0) {
                // The comparator puts the most recently updated cell at index 0; equal times fall
                // back to signal strength, then radio type.
                Collections.sort(list, COMPARATOR);
                mainCell = (AmapCell) list.get(0);
            }

            if (mainCell != null) {
                StringBuilder builder;
                // CDMA cells are keyed by sid, nid and bid instead of mcc and mnc, provided
                // valid() holds.
                if (mainCell instanceof AmapCellCdma && mainCell.valid()) {
                    AmapCellCdma cdmaCell = (AmapCellCdma) mainCell;
                    builder = new StringBuilder();
                    builder.append(cdmaCell.sid);
                    builder.append(":");
                    builder.append(cdmaCell.nid);
                    builder.append(":");
                    builder.append(cdmaCell.bid);
                } else {
                    // Non-CDMA cells, and CDMA cells failing valid(), get the range check again;
                    // failing it returns the empty string.
                    if (!isValidCell(mainCell)) {
                        return "";
                    }
                    builder = new StringBuilder();
                    builder.append(mainCell.getMccInt());
                    builder.append(":");
                    builder.append(mainCell.getMncInt());
                    builder.append(":");
                    builder.append(mainCell.getAreaID());
                    builder.append(":");
                    builder.append(mainCell.getCellID());
                }
                return builder.toString();
            }
        }
        return "";
    }

    /**
     * 99 is replaced by -999 so it ranks below real readings when the comparator sorts by
     * descending strength; for example, a cell at -80 sorts ahead of one reporting 99.
     */
    public static int normalizeSignalStrength(int signalStrength) {
        return signalStrength == 99 ? -999 : signalStrength;
    }

    /**
     * Checks area and cell id ranges per type: LTE tac 1..65534 with ci 1048576..268435455, NR tac
     * 65536..16777215 with nci 2147483648..68719476735, WCDMA lac 1..65534 with cid
     * 65536..268435455, GSM lac 1..65534 with cid 256..65535. Other types defer to valid(), and
     * null is invalid.
     */
    public static boolean isValidCell(AmapCell cell) {
        if (cell == null) {
            return false;
        } else {
            int i;
            if (cell instanceof AmapCellLte) {
                i = ((AmapCellLte)cell).tac;
                if (i >= 1 && i < '\uffff') {
                    i = ((AmapCellLte)cell).ci;
                    return i >= 1048576 && i < 268435456;
                } else {
                    return false;
                }
            } else if (cell instanceof AmapCellNr) {
                i = ((AmapCellNr)cell).tac;
                if (i >= 65536 && i <= 16777215) {
                    long nci = ((AmapCellNr)cell).nci;
                    return nci >= 2147483648L && nci < 68719476736L;
                } else {
                    return false;
                }
            } else if (cell instanceof AmapCellWcdma) {
                i = ((AmapCellWcdma)cell).lac;
                if (i >= 1 && i < '\uffff') {
                    i = ((AmapCellWcdma)cell).cid;
                    return i >= 65536 && i < 268435456;
                } else {
                    return false;
                }
            } else if (cell instanceof AmapCellGsm) {
                i = ((AmapCellGsm)cell).lac;
                if (i >= 1 && i < '\uffff') {
                    i = ((AmapCellGsm)cell).cid;
                    return i >= 256 && i < 65536;
                } else {
                    return false;
                }
            } else {
                return cell.valid();
            }
        }
    }

    /**
     * Codes are WCDMA 3, LTE 4, CDMA 1, GSM 2, NR 5, and 0 for anything else including null; the
     * comparator ranks higher codes first, so NR precedes LTE on a tie.
     */
    public static int cellRadioType(AmapCell cell) {
        if (cell instanceof AmapCellWcdma) {
            return 3;
        } else if (cell instanceof AmapCellLte) {
            return 4;
        } else if (cell instanceof AmapCellCdma) {
            return 1;
        } else if (cell instanceof AmapCellGsm) {
            return 2;
        } else {
            return cell instanceof AmapCellNr ? 5 : 0;
        }
    }

    /** Orders cells newest first, then by stronger signal, then by radio type. */
    public static class CellRecencyComparator implements Comparator {
        public CellRecencyComparator() {
        }

        /**
         * Every compare passes right before left so larger values sort first: with left updated at
         * 2000 and right at 1000, Long.compare(1000, 2000) is negative, placing left ahead.
         */
        public int compareCells(AmapCell left, AmapCell right) {
            int result = Long.compare(right.lastUpdateUtcMills, left.lastUpdateUtcMills);
            if (result == 0) {
                result = Integer.compare(CellUtils.normalizeSignalStrength(right.signalStrength), CellUtils.normalizeSignalStrength(left.signalStrength));
            }

            if (result == 0) {
                result = Integer.compare(CellUtils.cellRadioType(right), CellUtils.cellRadioType(left));
            }

            return result;
        }

        /**
         * Raw Comparator entry point; both arguments must be cells or the cast throws
         * ClassCastException.
         */
        @Override
        public int compare(Object o1, Object o2) {
            return this.compareCells((AmapCell)o1, (AmapCell)o2);
        }

        /**
         * Constructor used to build the shared COMPARATOR; its int argument is ignored.
         */
        public CellRecencyComparator(int unused) {
        }
    }
}
