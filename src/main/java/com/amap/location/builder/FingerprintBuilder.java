/*
 * Serializes one location fix, an optional cell-route snapshot and an optional Wi-Fi scan into one
 * binary fingerprint and returns its bytes. buildFingerprint sets the order: it resets the
 * inherited builder, writes the location table, the cell info and the Wi-Fi vector, and only then
 * opens the root table that links their offsets. Cell ages and Wi-Fi freshness are refreshed from
 * CellWifiScanCache just before those entries are written. The two static pack methods fold
 * several radio readings into one int, switched by a cloud flag cached in newApiEnabled.
 */
package com.amap.location.builder;

import com.amap.location.collection.source.ConstantFileSource;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.log.ALLog;

import java.util.List;

import unnamed.BufferBuilderBase;
import unnamed.CdmaCellBuilder;
import unnamed.CdmaTableBuilder;
import unnamed.CellEntryBuilder;
import unnamed.CellWifiScanCache;
import unnamed.FingerprintRootBuilder;
import unnamed.FingerprintTableBuilder;
import unnamed.FixedTableBuilder;
import unnamed.LocationTableBuilder;
import unnamed.LteCellBuilder;
import unnamed.NrCellBuilder;
import unnamed.NrNeighborBuilder;
import unnamed.TableBuilder;
import unnamed.TableBuilder2;
import unnamed.TableBuilderHelper;
import unnamed.WcdmaCellBuilder;
import unnamed.WifiListBuilder;

public class FingerprintBuilder extends BufferBuilderBase {

    /**
     * Filled from the cloud key newapicol (default false) on the first pack call and reused
     * afterwards; while false, both pack methods return the bare asuLevel.
     */
    public static Boolean newApiEnabled;

    public FingerprintBuilder() {
        super(2048);
    }


    public byte[] buildFingerprint(
            AmapLocation l,
            ConstantFileSource.RouteListener route,
            long macAddress,
            List<AmapWifi> wifis) {
        reset();
        try {
            // location table
            int locationOffset = createLocationTable(l);

            // -1 marks a missing cell section; createCellVector also returns -1 when a serving
            // cell has an unrecognized type, and the fingerprint is then built without cells.
            int cellVectorOffset = -1;
            if (route != null && route.cells != null && route.cells.size() > 0) {
                cellVectorOffset = createCellVector(route);
            }

            // wifi vector
            int wifiVectorOffset = -1;
            if (wifis != null && wifis.size() > 0) {
                wifiVectorOffset = createWifiVector(macAddress, wifis);
            }

            // root
            FingerprintRootBuilder.startFingerprint(builder);
            // Root field slot 0 always holds the location table, so l must be non-null or the
            // catch below yields null.
            builder.addOffset(0, locationOffset, 0);
            // Only positive offsets are linked, so the -1 sentinels leave those root fields unset.
            if (cellVectorOffset > 0) {
                FingerprintRootBuilder.addCells(builder, cellVectorOffset);
            }
            if (wifiVectorOffset > 0) {
                FingerprintRootBuilder.addWifis(builder, wifiVectorOffset);
            }
            int root = builder.endObject();
            // end
            builder.finish(root);
            return builder.sizedByteArray();
        } catch (Throwable e) {
            ALLog.e("fpsbld", e);
            return null;
        }
    }

    /**
     * Packs NR readings as ssRsrq in bits 16-23, ssSinr in bits 8-15 and asuLevel in bits 0-7.
     * Each value is clamped to one step outside its range and shifted to start at 1. Example:
     * ssRsrq -100 → 42, ssSinr 10 → 35, asuLevel 50 → 52, giving (42<<16)|(35<<8)|52 = 2761524.
     */
    public static int packSignalQuality(int ssRsrq, int ssSinr, int asuLevel) {
        if (newApiEnabled == null) {
            newApiEnabled = (Boolean) AmapCloudManager.getInstance().getCloud("newapicol", false);
        }
        // With the switch off, the raw asuLevel is returned without clamping, so the same int
        // field carries either encoding.
        if (!newApiEnabled) {
            return asuLevel;
        }
        // ssRsrq （范围-140 ~100，越大越强）最终落在 1~243
        if (ssRsrq < -140) {
            // Out-of-range input lands one past the range end, e.g. -200 becomes -141 and then 1
            // after the shift, while -140 becomes 2, so clamped readings stay distinguishable.
            ssRsrq = -141;
        } else if (ssRsrq > 100) {
            ssRsrq = 101;
        }
        ssRsrq += 142;

        // ssSinr 范围-23~100，越大越强)最终落在 1~126
        if (ssSinr < -23) {
            ssSinr = -24;
        } else if (ssSinr > 100) {
            ssSinr = 101;
        }
        ssSinr += 25;

        // asuLevel 范围（0 低 ~97 高，越大越强）  最终落在1~100
        if (asuLevel < 0) {
            asuLevel = -1;
        } else if (asuLevel > 97) {
            asuLevel = 98;
        }
        asuLevel += 2;
        return (ssRsrq << 16) | (ssSinr << 8) | asuLevel;
    }

    /**
     * Packs LTE readings as rsrp in bits 24-31, rsrq in 16-23, rssnr in 8-15 and asuLevel in 0-7,
     * using the same clamp-then-shift scheme. rsrp tops out at 100, so the top byte never sets the
     * sign bit. Example: rsrp -95 → 47, rsrq -10 → 36, rssnr 5 → 37, asuLevel 30 → 32, giving
     * 790897952.
     */
    public static int packLteSignal(int rsrp, int rsrq, int rssnr, int asuLevel) {
        if (newApiEnabled == null) {
            newApiEnabled = (Boolean) AmapCloudManager.getInstance().getCloud("newapicol", false);
        }
        if (!newApiEnabled) {
            return asuLevel;
        }
        // rsrp （范围-140~-43，越大越强）最终落在 1~100
        if (rsrp < -140) {
            rsrp = -141;
        } else if (rsrp > -43) {
            rsrp = -42;
        }
        rsrp += 142;

        // rsrq （范围-44~3，越大越强） 最终落在1~50
        if (rsrq < -44) {
            rsrq = -45;
        } else if (rsrq > 3) {
            rsrq = 4;
        }
        rsrq += 46;

        // rssnr （范围-30~40，越大越强）最终落在1~73
        if (rssnr < -30) {
            rssnr = -31;
        } else if (rssnr > 40) {
            rssnr = 41;
        }
        rssnr += 32;


        // asuLevel 范围（0 低 ~99 高，越大越强） 最终落在1~102
        if (asuLevel < 0) {
            asuLevel = -1;
        } else if (asuLevel > 99) {
            asuLevel = 100;
        }
        asuLevel += 2;
        return (rsrp << 24) | (rsrq << 16) | (rssnr << 8) | asuLevel;
    }

    /**
     * Refreshes each entry's freshness from the scan cache, which overwrites the field in the
     * caller's objects, then writes one Wi-Fi table per entry. An entry is flagged self when its
     * MAC equals deviceMac, unless that MAC is -1, so two unknown MACs never match. RSSI and
     * frequency are narrowed to short; an empty list returns -1.
     */
    public final int createWifiVector(long deviceMac, List<AmapWifi> wifis) {

        updateWifiFreshness(wifis);

        int wifiVectorOffset;
        int wifiSize = wifis.size();
        if (wifiSize > 0) {
            int[] wifiOffsets = new int[wifiSize];
            for (int i = 0; i < wifiSize; i++) {
                AmapWifi wifi = wifis.get(i);
                int sidOffset = builder.createString(wifi.ssid);
                boolean self = (wifi.mac == deviceMac && wifi.mac != -1);
                wifiOffsets[i] = FixedTableBuilder.createWifi(builder, self,
                        wifi.mac, (short) wifi.rssi, sidOffset, wifi.freshness, (short) wifi.frequency);
            }
            int wifiOffset = WifiListBuilder.createOffsetVector(builder, wifiOffsets);
            wifiVectorOffset = WifiListBuilder.endVector(builder, wifiOffset);
        } else {
            wifiVectorOffset = -1;
        }
        return wifiVectorOffset;
    }

    /**
     * Writes the serving cells, the route label and the neighbour cells, then wraps them in one
     * cell-info table carrying route.type. Serving types are 1 GSM, 2 CDMA, 3 LTE, 4 WCDMA and 5
     * NR; any other subclass leaves offset at -1 and aborts the whole section. Ages are refreshed
     * first because each entry stores cell.age.
     */
    public final int createCellVector(ConstantFileSource.RouteListener route) {
        int cellVectorOffset;
        updateCellAges(route.cells);
        //cell vector
        int cellSize = route.cells.size();
        int[] cellOffsets = new int[cellSize];
        for (int i = 0; i < cellSize; i++) {
            // cell detail
            AmapCell cell = route.cells.get(i);
            byte type = 0;
            int offset = -1;

            if (cell instanceof AmapCellGsm) {
                AmapCellGsm gsm = (AmapCellGsm) cell;
                // Cells without newApi use the short GSM layout; flagged cells also carry MCC,
                // MNC, ARFCN, BSIC, ASU and timing advance.
                if (!gsm.newApi) {
                    offset = TableBuilderHelper.createGsmCell(builder,
                            gsm.lac,
                            gsm.cid,
                            gsm.signalStrength,
                            gsm.psc);
                } else {
                    offset = TableBuilderHelper.createGsmCellNewApi(builder,
                            gsm.getMccInt(),
                            gsm.getMncInt(),
                            gsm.lac,
                            gsm.cid,
                            gsm.signalStrength,
                            gsm.arfcn,
                            gsm.bsic,
                            gsm.asuLevel,
                            gsm.psc,
                            gsm.timingAdvance);
                }
                type = 1;
            } else if (cell instanceof AmapCellLte) {
                AmapCellLte lte = (AmapCellLte) cell;
                // rsrp, rsrq, rssnr and ASU share one packed int, which holds only asuLevel while
                // the cloud switch is off.
                offset = LteCellBuilder.createLteCell(builder,
                        lte.getMccInt(),
                        lte.getMncInt(),
                        lte.tac,
                        lte.ci,
                        lte.pci,
                        lte.signalStrength,
                        lte.earfcn,
                        packLteSignal(lte.rsrp, lte.rsrq, lte.rssnr, lte.asuLevel),
                        lte.timingAdvance);
                type = 3;
            } else if (cell instanceof AmapCellCdma) {
                AmapCellCdma cdma = (AmapCellCdma) cell;
                // The newApi flag picks between the plain CDMA layout and one that adds asuLevel.
                if (!cdma.newApi) {
                    offset = CdmaTableBuilder.createCdmaCell(
                            builder,
                            cdma.sid,
                            cdma.nid,
                            cdma.bid,
                            cdma.latitude,
                            cdma.longitude,
                            cdma.signalStrength);
                } else {
                    offset = CdmaTableBuilder.createCdmaCellNewApi(
                            builder,
                            cdma.sid,
                            cdma.nid,
                            cdma.bid,
                            cdma.latitude,
                            cdma.longitude,
                            cdma.signalStrength,
                            cdma.asuLevel);
                }
                type = 2;
            } else if (cell instanceof AmapCellWcdma) {
                AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                offset = WcdmaCellBuilder.createWcdmaCell(builder,
                        wcdma.getMccInt(),
                        wcdma.getMncInt(),
                        wcdma.lac,
                        wcdma.cid,
                        wcdma.psc,
                        wcdma.signalStrength,
                        wcdma.uarfcn,
                        wcdma.asuLevel);
                type = 4;
            } else if (cell instanceof AmapCellNr) {
                AmapCellNr nr = (AmapCellNr) cell;
                offset = NrCellBuilder.createNrCell(builder,
                        nr.getMccInt(),
                        nr.getMncInt(),
                        nr.tac,
                        nr.pci,
                        nr.nci,
                        nr.signalStrength,
                        packSignalQuality(nr.ssRsrq, nr.ssSinr, nr.asuLevel),
                        nr.nrarfcn);
                type = 5;
            }
            // cell fail
            if (offset == -1) {
                return -1;
            }
            // main and newApi become 0/1 bytes, and the cached age from updateCellAges is narrowed
            // to short.
            cellOffsets[i] = CellEntryBuilder.createCellEntry(
                    builder, (byte) (cell.main ? 1 : 0),
                    (byte) (cell.newApi ? 1 : 0),
                    (short) cell.age,
                    type,
                    offset);
        }


        int label = builder.createString(route.label);
        int cellVector = FingerprintTableBuilder.createCellsVector(builder, cellOffsets);

        // neighbors
        int neighborsSize = route.neighborCells.size();
        int[] neighborOffsets = new int[neighborsSize];
        for (int i = 0; i < neighborsSize; i++) {
            AmapCell cell = route.neighborCells.get(i);
            // Age in seconds since the neighbour's last update; a future timestamp or anything
            // past 32767 s clamps to Short.MAX_VALUE, e.g. 40000 s becomes 32767.
            long age = (AmapContext.getPlatformStatus().getCurrentTimeMillis() - cell.lastUpdateUtcMills) / 1000;
            if (age > Short.MAX_VALUE || age < 0) {
                age = Short.MAX_VALUE;
            }
            // A neighbour of an unhandled type keeps type 0 and offset 0 and is still added to the
            // vector.
            int offset = 0;
            byte type = 0;

            if (cell instanceof AmapCellGsm) {
                AmapCellGsm gsm = (AmapCellGsm) cell;
                // GSM, LTE and WCDMA neighbours share the generic two-id table and type 1, with
                // LTE supplying tac and ci as area and id.
                offset =  TableBuilder2.createNeighbor(builder, (byte) 1, gsm.lac, gsm.cid,  (short) age);
                type = 1;
            } else if (cell instanceof AmapCellLte) {
                AmapCellLte lte = (AmapCellLte) cell;
                offset =  TableBuilder2.createNeighbor(builder, (byte) 1, lte.tac, lte.ci,  (short) age);
                type = 1;
            } else if (cell instanceof AmapCellCdma) {
                AmapCellCdma cdma = (AmapCellCdma) cell;
                offset =  CdmaCellBuilder.createCdmaNeighbor(builder, (byte) 2, cdma.sid, cdma.nid,
                        cdma.bid, (short) age);
                type = 2;
            } else if (cell instanceof AmapCellWcdma) {
                AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                offset =  TableBuilder2.createNeighbor(builder, (byte) 1, wcdma.lac, wcdma.cid,  (short) age);
                type = 1;
            } else if (cell instanceof AmapCellNr) {
                AmapCellNr nr = (AmapCellNr) cell;
                // NR neighbours get their own table, and nci is passed without narrowing.
                offset = NrNeighborBuilder.createNrNeighbor(builder, (byte) 3, nr.tac, nr.nci, (short) age);
                type = 3;
            }

            neighborOffsets[i] = TableBuilder.createNeighborEntry(builder, type, offset);
        }

        int neighborVector = FingerprintTableBuilder.createNeighborsVector(builder, neighborOffsets);

        cellVectorOffset = FingerprintTableBuilder.createCellInfo(builder, label, route.type, cellVector, neighborVector);

        return cellVectorOffset;
    }

    /**
     * Degrees become micro-degrees by truncation, e.g. 116.3971289 → 116397128. Altitude, accuracy
     * and speed are truncated to whole units, bearing becomes a short, and the optional
     * satelliteCount (default 0) becomes a byte.
     */
    public final int createLocationTable(AmapLocation l) {
        long utc = l.getLocationUtcTime();
        long bootT = l.getLocationTickTime();
        int lng = (int) (l.getLongitude() * 1e6);
        int lat  = (int) (l.getLatitude() * 1e6);
        int alt = (int) l.getAltitude();
        int acc = (int) l.getAccuracy();
        int speed = (int) l.getSpeed();
        short bearing = (short) l.getBearing();
        byte satelliteCount = (byte) l.getOptAttrInt("satelliteCount", 0);
        return LocationTableBuilder.createLocation(builder, utc, bootT, lng, lat, alt, acc, speed, bearing, satelliteCount);
    }

    /**
     * Sets each cell's age to the value CellWifiScanCache holds for its packed area/id key, with
     * CDMA using nid and bid. Cells of other types are skipped and keep their age; a null or empty
     * list does nothing.
     */
    public final void updateCellAges(List<AmapCell> cells) {
        if (cells == null || cells.size() == 0) {
            return;
        }

        for (AmapCell cell: cells) {
            int lac;
            int cid;
            if (cell instanceof AmapCellGsm) {
                AmapCellGsm gsm = (AmapCellGsm) cell;
                lac = gsm.lac;
                cid = gsm.cid;
            } else if (cell instanceof AmapCellLte) {
                AmapCellLte lte = (AmapCellLte) cell;
                lac = lte.tac;
                cid = lte.ci;
            } else if (cell instanceof AmapCellWcdma) {
                AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                lac = wcdma.lac;
                cid = wcdma.cid;
            } else if (cell instanceof AmapCellCdma) {
                AmapCellCdma cdma = (AmapCellCdma) cell;
                lac = (int) cdma.nid;
                cid = (int) cdma.bid;
            } else if (cell instanceof AmapCellNr) {
                AmapCellNr nr = (AmapCellNr) cell;
                // Bits of nci above 32 are folded into the area half, as CellWifiScanCache keys
                // NR cells.
                lac = nr.tac ^ (int) (nr.nci >>> 32);
                cid = (int) nr.nci;
            } else {
                continue;
            }
            // The lookup only hits when lac and cid are derived the same way the cache derived
            // them when storing.
            cell.age = CellWifiScanCache.getSignal(CellWifiScanCache.pack(lac, cid));
        }
    }

    /**
     * The list must be non-null, which buildFingerprint checks before calling through
     * createWifiVector.
     */
    public final void updateWifiFreshness(List<AmapWifi> wifis) {
        for (AmapWifi wifi : wifis) {

            wifi.freshness = CellWifiScanCache.getSignalFromCache(wifi.mac);
        }
    }
}
