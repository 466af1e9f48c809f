/*
 * Estimates a rough position offline from locally stored cell records, and feeds that store with
 * positions obtained elsewhere. locateFromCache gathers fresh cell keys and their signal weights,
 * queries OfflineLocationDb with the main cells and then, under looser accuracy limits, with the
 * other cells, and averages the matches in buildNetworkLocation. updateCache writes one record per
 * fresh cell for an accepted position and trims the store now and then, as the constructor also
 * does. collectWifiKeys supplies the strongest recent wifi keys to both paths.
 */
package com.amap.location.offline;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.CacheRecord;
import unnamed.CellSignalUtils;
import unnamed.LimitConfig;
import unnamed.OfflineLocationDb;

public class MiniOfflineLocator {
    /**
     * Counts updateCache calls that reach the write; trimExcess runs when the count was already
     * above 100, that is on the 102nd such call after each reset to 0.
     */
    public int cacheWriteCount;
    /**
     * Scale between degrees and the integer E6 fields: 39904200 / 1E6 gives 39.9042 degrees, and
     * updateCache rounds back with the same factor.
     */
    public double coordScale = 1E6D;
    public WifiRssiComparator wifiComparator = new WifiRssiComparator();
    public int scanCount = 0;

    public MiniOfflineLocator() {
        OfflineLocationDb.getInstance().deleteExpired();
        OfflineLocationDb.getInstance().trimExcess();
    }

    // Orders wifis by signal strength, strongest first.
    public static class WifiRssiComparator implements Comparator<AmapWifi> {
        public WifiRssiComparator() {
        }

        @Override
        public int compare(AmapWifi lhs, AmapWifi rhs) {
            return Integer.compare(rhs.rssi, lhs.rssi);
        }
    }

    // Maps a signal strength in dBm to a positive weight; 99 stands for an unknown signal.
    public final int signalToWeight(int dbm) {
        return dbm == 99 ? 1 : dbm <= -120 ? 10 : dbm >= -30 ? 100 : 130 + dbm;
    }

    /**
     * Returns null when fps has no cells, when neither query finds records, or when anything
     * throws; otherwise the averaged location with accuracy set to maxAllowedAccuracy.
     */
    public AmapLocationNetwork locateFromCache(AmapFps fps, int maxAllowedAccuracy) {
        String mainKeyList;
        String wifiKeyList;
        try {
            if (null != fps && null != fps.cells && fps.cells.size() > 0) {
                AmapContext.getPlatformStatus().getElapsedRealtime();
                HashMap<Long, Integer> signalByKey = new HashMap<>();
                mainKeyList = "";
                wifiKeyList = "";

                Iterator<AmapCell> iterator = fps.cells.iterator();
                while (iterator.hasNext()) {
                    AmapCell amapCell = iterator.next();
                    // Only valid cells refreshed within LimitConfig.sessionTimeoutMillis of now
                    // count; stale ones add neither a key nor a weight.
                    if (amapCell != null && amapCell.valid()) {
                        long updateUtc = amapCell.lastUpdateUtcMills;
                        if (AmapContext.getPlatformStatus().getCurrentTimeMillis() - updateUtc <= LimitConfig.sessionTimeoutMillis) {
                            long cellKey = CellSignalUtils.parseCellKey(amapCell.getKey());
                            String cellKeyStr = String.valueOf(cellKey);
                            if (amapCell.main) {
                                // Main cells and all other cells go into two separate comma-joined
                                // key strings such as "11,22"; the first key is written without a
                                // leading comma, and a key seen twice keeps the weight of its last
                                // cell.
                                mainKeyList = mainKeyList + (TextUtils.isEmpty(mainKeyList) ? cellKeyStr : "," + cellKeyStr);
                            } else {
                                wifiKeyList = wifiKeyList + (TextUtils.isEmpty(wifiKeyList) ? cellKeyStr : "," + cellKeyStr);
                            }
                            signalByKey.put(cellKey, this.signalToWeight(amapCell.signalStrength));
                        }
                    }
                }

                List<Long> wifiKeys = this.collectWifiKeys(fps);
                AmapLocationNetwork mainLoc = null;
                List<CacheRecord> records;
                if (!TextUtils.isEmpty(mainKeyList)) {
                    records = OfflineLocationDb.getInstance().queryLocations(mainKeyList, wifiKeys, 100);
                    if (records.size() > 0) {
                        mainLoc = this.buildNetworkLocation(signalByKey, records, maxAllowedAccuracy);
                    }
                }

                if (mainLoc != null) {
                    UpTunnel.addCount(100807);
                }

                // Fall back to the non-main cells with a query limit chosen by the allowed accuracy
                if (mainLoc == null && maxAllowedAccuracy > 1000 && !TextUtils.isEmpty(wifiKeyList)) {
                    int scanRadius = 0;
                    if (maxAllowedAccuracy <= 1500) {
                        scanRadius = LimitConfig.maxItemsPerBatch;
                        UpTunnel.addCount(100812);
                    } else if (maxAllowedAccuracy <= 2000) {
                        scanRadius = LimitConfig.maxRequestsPerMinute;
                        UpTunnel.addCount(100813);
                    } else if (maxAllowedAccuracy <= 3000) {
                        scanRadius = LimitConfig.minBatchSize;
                        UpTunnel.addCount(100814);
                    } else {
                        UpTunnel.addCount(100815);
                    }

                    records = OfflineLocationDb.getInstance().queryLocations(wifiKeyList, wifiKeys, scanRadius);
                    if (records.size() > 0) {
                        mainLoc = this.buildNetworkLocation(signalByKey, records, maxAllowedAccuracy);
                    }

                    if (mainLoc != null) {
                        // The success counter is picked by comparing scanRadius with the same
                        // constants in the same order, so if two constants are equal the earlier
                        // branch's counter is used.
                        if (scanRadius == LimitConfig.maxItemsPerBatch) {
                            UpTunnel.addCount(100808);
                        } else if (scanRadius == LimitConfig.maxRequestsPerMinute) {
                            UpTunnel.addCount(100809);
                        } else if (scanRadius == LimitConfig.minBatchSize) {
                            UpTunnel.addCount(100810);
                        } else {
                            UpTunnel.addCount(100811);
                        }
                    }
                }

                return mainLoc;
            } else {
                return null;
            }
        } catch (Throwable e) {
            ALLog.e("MiniOfflineCore", e);
        }

        return null;
    }

    /**
     * Averages record coordinates weighted by the cell's signal weight from wifiMap plus the
     * stored record weight: rows weighted 60 at latitude 30.0 and 40 at 31.0 give (60*30 + 40*31)
     * / 100 = 30.4. An empty list leaves the total at 0 and returns null.
     */
    public final AmapLocationNetwork buildNetworkLocation(HashMap<Long, Integer> wifiMap, List<CacheRecord> rows, int maxAllowedAccuracy) {
        if (rows != null && rows.size() >= 0) {
            int totalConf = 0;
            double sumLat = 0.0D;
            double sumLng = 0.0D;

            for (CacheRecord rec : rows) {
                // Each row's cellKey is unboxed from wifiMap, so every row must belong to a key
                // the caller put in the map.
                int conf = wifiMap.get(rec.cellKey) + rec.weight;
                totalConf += conf;
                sumLat += (double) conf * ((double) rec.latitudeE6 / this.coordScale);
                sumLng += (double) conf * ((double) rec.longitudeE6 / this.coordScale);
            }

            if (totalConf == 0) {
                return null;
            } else {
                AmapLocationNetwork loc = new AmapLocationNetwork();
                loc.setLocationUtcTime(AmapContext.getPlatformStatus().getCurrentTimeMillis());
                loc.setCoord("0");
                loc.setCacheType("mini");
                loc.setLongitude(sumLng / (double) totalConf);
                loc.setLatitude(sumLat / (double) totalConf);
                loc.setAccuracy(maxAllowedAccuracy);
                return loc;
            }
        } else {
            return null;
        }
    }

    /**
     * Keeps wifis updated less than LimitConfig.pollIntervalMillis ago, sorts them strongest
     * first, and parses the MACs of at most the first 30; a MAC that parses to -1 is dropped
     * without a later wifi taking its place, so fewer than 30 keys may return.
     */
    public final List<Long> collectWifiKeys(AmapFps fps) {
        ArrayList<Long> keys = new ArrayList<>();
        if (fps != null && fps.wifis.size() > 0) {
            ArrayList<AmapWifi> wifiCopy = new ArrayList<>();

            for (AmapWifi wifi : fps.wifis) {
                if (AmapContext.getPlatformStatus().getCurrentTimeMillis() - wifi.lastUpdateUtcMills < LimitConfig.pollIntervalMillis) {
                    wifiCopy.add(wifi);
                }
            }

            Collections.sort(wifiCopy, this.wifiComparator);

            for (int i = 0; i < Math.min(wifiCopy.size(), 30); ++i) {
                long key = CellSignalUtils.parseMac(wifiCopy.get(i).mac);
                if (key != -1L) {
                    keys.add(key);
                }
            }
        }

        return keys;
    }

    /**
     * Stores a position only when fps has 1 to 100 cells, pos is non-null, its retype is neither
     * "14" nor "4", and its accuracy is at most 550.
     */
    public void updateCache(AmapFps fps, AmapLocationNetwork pos) {
        try {
            if (null != fps && null != fps.cells && fps.cells.size() > 0) {
                if (null == pos) {
                    return;
                }

                if (fps.cells.size() > 100) {
                    return;
                }

                if ("14".equals(pos.getRetype())) {
                    return;
                }

                if ("4".equals(pos.getRetype())) {
                    return;
                }

                if (pos.getAccuracy() > 550.0F) {
                    return;
                }

                HashMap<Long, CacheRecord> cellMap = new HashMap<>();
                String wifiKeys = this.joinWifiKeys(fps);
                String allKeys = "";
                Iterator<AmapCell> iterator = fps.cells.iterator();

                while (iterator.hasNext()) {
                    AmapCell amapCell = iterator.next();
                    if (amapCell != null && amapCell.valid()
                            && AmapContext.getPlatformStatus().getCurrentTimeMillis() - amapCell.lastUpdateUtcMills <= LimitConfig.sessionTimeoutMillis) {
                        long cellKey = CellSignalUtils.parseCellKey(amapCell.getKey());
                        String cellKeyStr = String.valueOf(cellKey);
                        allKeys = allKeys + (TextUtils.isEmpty(allKeys) ? cellKeyStr : "," + cellKeyStr);
                        // Every cell's record gets the same rounded position, accuracy cut to int,
                        // seconds timestamp and joined wifi keys; only the key, main flag and
                        // signal weight differ, so a cell at -80 dBm gets weight 50.
                        int latInt = (int) Math.round(pos.getLatitude() * this.coordScale);
                        int lngInt = (int) Math.round(pos.getLongitude() * this.coordScale);
                        long utcSeconds = pos.getLocationUtcTime() / 1000L;
                        int conf = this.signalToWeight(amapCell.signalStrength);
                        CacheRecord record = new CacheRecord(amapCell.main, false, cellKey, latInt, lngInt, (int) pos.getAccuracy(), conf, wifiKeys, utcSeconds);
                        // Keyed by cell key, so a repeated cell leaves only its last record.
                        cellMap.put(cellKey, record);
                    }
                }

                if (!TextUtils.isEmpty(allKeys)) {
                    // markMatched sees the comma list and the map before saveLocations; with no
                    // fresh cell the map is empty and only the save runs.
                    OfflineLocationDb.getInstance().markMatched(allKeys, cellMap);
                }

                OfflineLocationDb.getInstance().saveLocations(cellMap);
                if (this.cacheWriteCount++ > 100) {
                    this.cacheWriteCount = 0;
                    OfflineLocationDb.getInstance().trimExcess();
                }
            }
        } catch (Exception e) {
            ALLog.e("MiniOfflineCore", e);
        }

    }

    /**
     * Comma-joins collectWifiKeys without a trailing comma, so keys 5 and 9 give "5,9" and no keys
     * give an empty string.
     */
    public final String joinWifiKeys(AmapFps fps) {
        List<Long> keys = this.collectWifiKeys(fps);
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < keys.size(); ++i) {
            buffer.append(keys.get(i));
            if (i < keys.size() - 1) {
                buffer.append(",");
            }
        }

        return buffer.toString();
    }
}
