/*
 * Converts Android telephony and Wi-Fi objects into AmapCell and AmapWifi beans. buildCells reads
 * a legacy GSM or CDMA CellLocation and takes MCC and MNC from a PLMN string split by splitPlmn.
 * buildCellInfos walks a CellInfo list, builds one bean per recognised radio type, and passes each
 * cell's timestamp through correctTimestamp so it lands on the elapsed-realtime millisecond base.
 * The Wi-Fi helpers compute freshness in seconds against AmapContext's elapsed realtime. Both cell
 * builders catch every Throwable, log it, and return whatever they had built so far.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthNr;
import android.telephony.SignalStrength;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.util.ManuUtil;
import com.amap.location.support.util.ReflectUtils;
import com.amap.location.support.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CellWifiUtils {

    private static final String TAG = "FPSUtils";

    /**
     * splitPlmn returns this same array instance whenever the PLMN string is empty or shorter than
     * four characters.
     */
    public static final String[] DEFAULT_PLMN = new String[]{"65535", "65535"};

    /**
     * Returns a list with at most one cell. The list is empty when cellLocation is null or neither
     * GSM nor CDMA, and also when anything throws, because the add happens only as the last step.
     */
    public static List<AmapCell> buildCells(CellLocation cellLocation, SignalStrength signalStrength, String plmn) {

        List<AmapCell> resultCells = new ArrayList<>();
        try {

            // For example, "46000" becomes {"460", "00"}. The CDMA branch also uses this split.
            String[] mcc_mnc = splitPlmn(plmn);

            AmapCell cell = null;
            if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                AmapCellGsm cellGsm = new AmapCellGsm(true, false);
                cell = cellGsm;

                cell.mcc = mcc_mnc[0];
                cell.mnc = mcc_mnc[1];
                cellGsm.lac = gsmCellLocation.getLac();
                cellGsm.cid = gsmCellLocation.getCid();
                cellGsm.psc = gsmCellLocation.getPsc();
                if (signalStrength != null) {
                    int asu = signalStrength.getGsmSignalStrength();
                    // getGsmSignalStrength reports 99 when the level is unknown, and that case is
                    // stored as Integer.MAX_VALUE. Otherwise, for example, asu 10 becomes -113 +
                    // 20 = -93 dBm.
                    cell.signalStrength = asu == 99 ? Integer.MAX_VALUE : asuToDbm(asu);
                }

                // A CellLocation carries no time of its own, so the cell is stamped with the
                // elapsed realtime at the moment it is built.
                cell.lastUpdateSystemMills = AmapContext.getPlatformStatus().getElapsedRealtime();
            } else if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
                AmapCellCdma cellCdma = new AmapCellCdma(true, false);
                cell = cellCdma;
                cell.mcc = mcc_mnc[0];
                cell.mnc = mcc_mnc[1];

                cellCdma.latitude = cdmaLocation.getBaseStationLatitude();
                cellCdma.longitude = cdmaLocation.getBaseStationLongitude();
                cellCdma.sid = cdmaLocation.getSystemId();
                cellCdma.nid = cdmaLocation.getNetworkId();
                cellCdma.bid = cdmaLocation.getBaseStationId();

                if (signalStrength != null) {
                    cell.signalStrength = signalStrength.getCdmaDbm();
                }

                cell.lastUpdateSystemMills = AmapContext.getPlatformStatus().getElapsedRealtime();
            } else {
                // Any other location type produces no cell. The empty list is returned rather than
                // null.
                return resultCells;
            }
            resultCells.add(cell);
        } catch (Throwable e) {
            // Since the cell is added only after all fields are set, a failure here always yields
            // an empty list.
            ALLog.w(TAG, "", e);
        }

        return resultCells;
    }

    /**
     * Returns null for a null or empty input, and otherwise a list that may be shorter than the
     * input. CellInfo types that match no branch are skipped, and so is NR below API 29. If an
     * exception occurs, the cells built before it are kept.
     */
    public static List<AmapCell> buildCellInfos(List<CellInfo> cellInfos, String plmnString) {
        List<AmapCell> amapCellList = null;
        if (cellInfos != null && cellInfos.size() > 0) {
            try {
                amapCellList = new ArrayList<>();
                // CellIdentityCdma has no MCC or MNC, so only the CDMA branch uses this split. The
                // GSM, WCDMA and LTE branches take the numbers from their identity objects and
                // store the int as decimal text.
                String[] mcc_mnc = splitPlmn(plmnString);
                AmapCell resultCell;
                for (CellInfo cellInfo : cellInfos) {
                    resultCell = null;
                    if (cellInfo instanceof CellInfoCdma) {
                        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                        CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
                        AmapCellCdma amapCellCdma = new AmapCellCdma(cellInfoCdma.isRegistered(), true);
                        resultCell = amapCellCdma;
                        resultCell.mcc = mcc_mnc[0];
                        resultCell.mnc = mcc_mnc[1];
                        amapCellCdma.latitude = cellIdentityCdma.getLatitude();
                        amapCellCdma.longitude = cellIdentityCdma.getLongitude();
                        amapCellCdma.sid = cellIdentityCdma.getSystemId();
                        amapCellCdma.nid = cellIdentityCdma.getNetworkId();
                        amapCellCdma.bid = cellIdentityCdma.getBasestationId();
                        resultCell.signalStrength = cellInfoCdma.getCellSignalStrength().getCdmaDbm();
                        resultCell.asuLevel = cellInfoCdma.getCellSignalStrength().getAsuLevel();
                        amapCellList.add(amapCellCdma);
                    } else if (cellInfo instanceof CellInfoGsm) {
                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                        CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
                        AmapCellGsm amapCellGsm = new AmapCellGsm(cellInfoGsm.isRegistered(), true);
                        resultCell = amapCellGsm;
                        resultCell.mcc = String.valueOf(cellIdentityGsm.getMcc());
                        resultCell.mnc = String.valueOf(cellIdentityGsm.getMnc());
                        amapCellGsm.lac = cellIdentityGsm.getLac();
                        amapCellGsm.cid = cellIdentityGsm.getCid();
                        resultCell.signalStrength = cellInfoGsm.getCellSignalStrength().getDbm();
                        resultCell.asuLevel = cellInfoGsm.getCellSignalStrength().getAsuLevel();
                        int sdkVersion = Build.VERSION.SDK_INT;
                        amapCellGsm.arfcn = cellIdentityGsm.getArfcn();
                        amapCellGsm.bsic = cellIdentityGsm.getBsic();
                        // The GSM timing advance getter exists only from API 26 (O). On older
                        // devices the field keeps its default value.
                        if (sdkVersion >= Build.VERSION_CODES.O) {
                            amapCellGsm.timingAdvance = cellInfoGsm.getCellSignalStrength().getTimingAdvance();
                        }
                        amapCellList.add(amapCellGsm);
                    } else {
                        int sdkVersion = Build.VERSION.SDK_INT;
                        if (cellInfo instanceof CellInfoWcdma) {
                            CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                            CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();
                            AmapCellWcdma amapCellWcdma = new AmapCellWcdma(cellInfoWcdma.isRegistered(), true);
                            resultCell = amapCellWcdma;
                            resultCell.mcc = String.valueOf(cellIdentityWcdma.getMcc());
                            resultCell.mnc = String.valueOf(cellIdentityWcdma.getMnc());
                            amapCellWcdma.lac = cellIdentityWcdma.getLac();
                            amapCellWcdma.cid = cellIdentityWcdma.getCid();
                            amapCellWcdma.psc = cellIdentityWcdma.getPsc();
                            resultCell.signalStrength = cellInfoWcdma.getCellSignalStrength().getDbm();
                            resultCell.asuLevel = cellInfoWcdma.getCellSignalStrength().getAsuLevel();
                            amapCellWcdma.uarfcn = cellIdentityWcdma.getUarfcn();
                            amapCellList.add(amapCellWcdma);
                        } else if (cellInfo instanceof CellInfoLte) {
                            CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                            CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
                            AmapCellLte amapCellLte = new AmapCellLte(cellInfoLte.isRegistered());
                            resultCell = amapCellLte;
                            resultCell.mcc = String.valueOf(cellIdentityLte.getMcc());
                            resultCell.mnc = String.valueOf(cellIdentityLte.getMnc());
                            amapCellLte.tac = cellIdentityLte.getTac();
                            amapCellLte.ci = cellIdentityLte.getCi();
                            amapCellLte.pci = cellIdentityLte.getPci();
                            resultCell.signalStrength = cellInfoLte.getCellSignalStrength().getDbm();
                            resultCell.asuLevel = cellInfoLte.getCellSignalStrength().getAsuLevel();
                            amapCellLte.earfcn = cellIdentityLte.getEarfcn();
                            amapCellLte.timingAdvance = cellInfoLte.getCellSignalStrength().getTimingAdvance();
                            // The RSRP, RSRQ and RSSNR getters require API 26 (O), so below that
                            // these fields stay unset.
                            if (sdkVersion >= Build.VERSION_CODES.O) {
                                amapCellLte.rsrp = cellInfoLte.getCellSignalStrength().getRsrp();
                                amapCellLte.rsrq = cellInfoLte.getCellSignalStrength().getRsrq();
                                amapCellLte.rssnr = cellInfoLte.getCellSignalStrength().getRssnr();
                            }

                            amapCellList.add(amapCellLte);
                        } else if (sdkVersion >= 29 && cellInfo instanceof CellInfoNr) {
                            CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                            CellIdentityNr cellIdentityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
                            CellSignalStrengthNr csls = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                            AmapCellNr amapCellNr = new AmapCellNr(cellInfoNr.isRegistered());
                            resultCell = amapCellNr;
                            // A null or empty MCC or MNC string is recorded as "0" instead of
                            // being left empty.
                            resultCell.mcc = TextUtils.isEmpty(cellIdentityNr.getMccString()) ?
                                    "0" : String.valueOf(cellIdentityNr.getMccString());
                            resultCell.mnc = TextUtils.isEmpty(cellIdentityNr.getMncString()) ?
                                    "0" : String.valueOf(cellIdentityNr.getMncString());
                            amapCellNr.tac = cellIdentityNr.getTac();
                            // Integer.MAX_VALUE is the platform's "unavailable" value for the TAC.
                            // On Huawei devices getHuaweiTac is tried as a fallback, and it still
                            // yields Integer.MAX_VALUE if reflection fails.
                            if (amapCellNr.tac == Integer.MAX_VALUE && ManuUtil.isHuawei()) {
                                amapCellNr.tac = getHuaweiTac(cellIdentityNr);
                            }
                            amapCellNr.pci = cellIdentityNr.getPci();
                            amapCellNr.nci = cellIdentityNr.getNci();
                            resultCell.signalStrength = csls.getSsRsrp();
                            resultCell.asuLevel = csls.getAsuLevel();
                            amapCellNr.nrarfcn = cellIdentityNr.getNrarfcn();
                            amapCellNr.ssRsrq = csls.getSsRsrq();
                            amapCellNr.ssSinr = csls.getSsSinr();
                            amapCellList.add(amapCellNr);
                        }
                    }
                    if (resultCell != null) {
                        // getTimeStamp is in nanoseconds since boot. Dividing by 1,000,000 gives
                        // milliseconds, so 5,000,000,000 ns becomes 5000 ms.
                        resultCell.lastUpdateSystemMills = cellInfo.getTimeStamp() / 1000000L;
                        long timeStamp;
                        // From API 30 (R) the millisecond getter is used. Older levels pass raw
                        // nanoseconds, and correctTimestamp then has to work out the unit.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            timeStamp = cellInfo.getTimestampMillis();
                        } else {
                            timeStamp = cellInfo.getTimeStamp();
                        }
                        resultCell.timeStamp = correctTimestamp(timeStamp);
                    }
                }
            } catch (Throwable e) {
                ALLog.w(TAG, "", e);
            }
        }

        return amapCellList;
    }

    /**
     * The mapping is linear. Asu 0 gives -113 dBm and asu 31 gives -113 + 62 = -51 dBm.
     */
    public static int asuToDbm(int asu) {
        return -113 + 2 * asu;
    }

    /**
     * A null input gives an empty list, and null entries in the list are skipped.
     */
    public static List<AmapWifi> buildWifis(List<ScanResult> scanResults) {
        List<AmapWifi> amapWifis = new ArrayList<>();
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                AmapWifi wifi = scanResultToWifi(scanResult);
                if (wifi != null) {
                    amapWifis.add(wifi);
                }
            }
        }

        return amapWifis;
    }

    /**
     * Returns null for a null scan result. ScanResult.timestamp is in microseconds since boot, so
     * dividing by 1000 gives milliseconds on the same base as elapsed realtime.
     */
    public static AmapWifi scanResultToWifi(ScanResult scanResult) {
        if (scanResult != null) {
            AmapWifi wifi = new AmapWifi(false);
            wifi.mac = AmapWifi.macToLong(scanResult.BSSID);
            wifi.rssi = (short) scanResult.level;
            wifi.ssid = scanResult.SSID;
            wifi.frequency = scanResult.frequency;
            wifi.timestamp = scanResult.timestamp / 1000L;
            // Freshness is the age in whole seconds. For example, now = 100,000 ms and timestamp =
            // 95,000 ms give 5. A timestamp ahead of the clock would make it negative, so it is
            // clamped to 0.
            wifi.freshness = (short) ((AmapContext.getPlatformStatus().getElapsedRealtime() - wifi.timestamp) / 1000L);
            if (wifi.freshness < 0) {
                wifi.freshness = 0;
            }

            return wifi;
        } else {
            return null;
        }
    }

    /**
     * Returns null when connectionInfo is null or when its BSSID converts to 0. The result is
     * marked as the connected network through the true constructor argument.
     */
    public static AmapWifi connectionInfoToWifi(WifiInfo connectionInfo) {
        if (connectionInfo != null && 0L != AmapWifi.macToLong(connectionInfo.getBSSID())) {
            AmapWifi wifi = new AmapWifi(true);
            wifi.frequency = connectionInfo.getFrequency();
            wifi.mac = AmapWifi.macToLong(connectionInfo.getBSSID());
            wifi.rssi = (short) connectionInfo.getRssi();
            wifi.ssid = connectionInfo.getSSID();
            // The connection info has no scan time, so the current time is used. Freshness
            // therefore comes out as 0 unless a whole second passes between the two clock reads.
            wifi.timestamp = AmapContext.getPlatformStatus().getElapsedRealtime();
            wifi.freshness = (short) ((AmapContext.getPlatformStatus().getElapsedRealtime() - wifi.timestamp) / 1000L);
            if (wifi.freshness < 0) {
                wifi.freshness = 0;
            }

            return wifi;
        } else {
            return null;
        }
    }

    /**
     * Calls the vendor method getHwTac through reflection, but only on Huawei devices. Any other
     * device, or any exception, returns Integer.MAX_VALUE, which matches the platform's
     * "unavailable" value.
     */
    public static int getHuaweiTac(CellIdentityNr cellIdentityNr) {
        if (ManuUtil.isHuawei()) {
            try {
                return ReflectUtils.invokeIntMethod(cellIdentityNr, "getHwTac");
            } catch (Exception e) {
                ALLog.d(e);
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Guesses the unit and time base of a cell timestamp and converts it to elapsed realtime in milliseconds.
     */
    public static long correctTimestamp(long timeStamp) {
        long elapsedRealtime = AmapContext.getPlatformStatus().getElapsedRealtime();
        long nanoTime = System.nanoTime();
        // timeOffset is the age of the sample in milliseconds. The method returns now minus that
        // age, so an offset of 0 means "now".
        long timeOffset = 0;
        // A value of 0, Integer.MAX_VALUE or Long.MAX_VALUE is treated as unset. The offset then
        // stays 0 and the result is the current elapsed realtime.
        if (timeStamp != 0 && timeStamp != Integer.MAX_VALUE && timeStamp != Long.MAX_VALUE) {
            // Each test divides a clock reading by timeStamp as longs before the cast, then
            // applies a unit factor and checks the result against 1 within 0.01. The first test
            // that matches chooses the unit. For example, elapsed 10,000 and timeStamp 9,900 give
            // quotient 1, so the offset is 100 and the result is 9,900.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Math.abs((double) (elapsedRealtime / timeStamp) - 1.0) < 0.01) {
                timeOffset = elapsedRealtime - timeStamp;
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Math.abs((double) (elapsedRealtime / timeStamp) * 1000000.0 - 1.0) < 0.01) {
                timeOffset = (long) (elapsedRealtime - timeStamp / 1000000.0);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Math.abs((double) (nanoTime / timeStamp) - 1.0) < 0.01) {
                timeOffset = (long) ((nanoTime - timeStamp) / 1000000.0);
            } else if (Math.abs((double) (elapsedRealtime / timeStamp) * 1000000.0 - 1.0) < 0.01) {
                timeOffset = (long) (elapsedRealtime - timeStamp / 1000000.0);
            } else if (Math.abs((double) (elapsedRealtime / timeStamp) * 1000.0 - 1.0) < 0.01) {
                timeOffset = (long) (elapsedRealtime - timeStamp / 1000.0);
            } else if (Math.abs((double) (elapsedRealtime / timeStamp) - 1.0) < 0.01) {
                timeOffset = elapsedRealtime - timeStamp;
            } else if (Math.abs((double) (nanoTime / timeStamp) - 1.0) < 0.01) {
                timeOffset = (long) ((nanoTime - timeStamp) / 1000000.0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                timeOffset = elapsedRealtime - timeStamp;
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                timeOffset = (long) (elapsedRealtime - timeStamp / 1000000.0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                timeOffset = 0;
            } else {
                timeOffset = (long) ((nanoTime - timeStamp) / 1000000.0);
            }
        }

        // A stamp later than the clock would give a negative age. Clamping it to 0 keeps the
        // result from ever exceeding the current elapsed realtime.
        if (timeOffset < 0) {
            timeOffset = 0;
        }

        return elapsedRealtime - timeOffset;
    }

    /**
     * The first three characters are the MCC and the remainder is the MNC. For example, "46001"
     * gives {"460", "01"} and "4601" gives {"460", "1"}.
     */
    public static String[] splitPlmn(String plmn) {
        if (!TextUtils.isEmpty(plmn) && plmn.length() >= 4) {
            return new String[]{plmn.substring(0, 3), plmn.substring(3)};
        }
        return DEFAULT_PLMN;
    }
}
