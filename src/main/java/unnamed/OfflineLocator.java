/*
 * Produces a location from a scan fingerprint of cells and Wi-Fi through OfflineNetworkBuilder,
 * using a cell record looked up by hashed cell identifier and Wi-Fi records built from the
 * freshest access points. locateOffline runs the steps in order: build the cell request, prepare
 * the Wi-Fi records, build the result unless moving, log a report, then write and enqueue the
 * inputs through process. With product id 8, process runs on a dedicated handler thread once start
 * has made it ready, and until then on the caller's thread. updateCount, shared by process calls,
 * triggers a RecordStore flush after more than 20 updates.
 */
package unnamed;

import com.amap.location.record.b;
import com.amap.location.record.c;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnLooperPrepared;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.uptunnel.UpTunnel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class OfflineLocator {

    /**
     * Created only by start, and only when the product id is 8.
     */
    public AmapHandlerThread handlerThread;
    /**
     * Number of process calls since the last flush; reset to 0 once it exceeds 20.
     */
    public int updateCount;
    public WifiRssiComparator wifiComparator;
    public OfflineHelper offlineHelper;
    /**
     * Set on the handler thread once its looper is ready and cleared by stop; while it is null,
     * process runs inline.
     */
    public AmapHandler handler;
    public com.amap.location.e.c context;
    public LocatorConfig settings;

    /**
     * Orders access points strongest first, so the 30-item cut in buildWifiPayload keeps the
     * strongest signals.
     */
    public static class WifiRssiComparator implements Comparator {
        public WifiRssiComparator() {
        }

        public WifiRssiComparator(int i) {
        }

        // Sorts by descending signal strength.
        public int compareRssi(AmapWifi a, AmapWifi b) {
            // Comparing b before a reverses the natural order; for example rssi -40 sorts before
            // -70.
            return Integer.compare(b.rssi, a.rssi);
        }

        @Override
        public int compare(Object o, Object o2) {
            return compareRssi((AmapWifi) o, (AmapWifi) o2);
        }
    }

    public OfflineLocator(com.amap.location.e.c locationContext, LocatorConfig settingConfig) {
        this.wifiComparator = new WifiRssiComparator(0);
        this.updateCount = 0;
        this.context = locationContext;
        this.settings = settingConfig;
        this.offlineHelper = new OfflineHelper(this.context, this.settings);
    }


    /**
     * Derives a cell identifier string from the fingerprint, encodes it to a long, and looks up
     * the cell record under both keys in the shared RecordStore.
     */
    public final CellRecord buildRequest(AmapFps fps) {
        String cellSig = CellUtils.buildCellIdentifier(fps);
        long hashed = CellUtils.encodeMacString(cellSig);
        return RecordStore.getInstance().lookup(cellSig, hashed);
    }




    /**
     * Returns null when moving, when recordNetwork drops the result, or when any step throws,
     * since every Throwable is logged and swallowed; gpsStatus above 0 becomes recordNetwork's
     * status flag.
     */
    public AmapLocationNetwork locateOffline(AmapFps fps, int gpsStatus, boolean isMoving) {
        AmapLocationNetwork result = null;
        try {
            CellRecord request = this.buildRequest(fps);
            // Wi-Fi records are prepared and stored even while moving, so the report and process
            // still receive them.
            c records = this.prepareData(fps);
            if (!isMoving) {
                result = OfflineNetworkBuilder.build(request, records, gpsStatus);
            }
            String msg = "locoff:" + this.buildReportString(fps, result, records, request, gpsStatus, isMoving);
            ALLog.i("offcore", msg);
            // The same "locoff:" string that was logged is uploaded as bytes when block reporting
            // is enabled.
            if (this.settings.isBlockReportEnabled()) {
                UpTunnel.reportBlockData(100524, msg.getBytes());
            }
            AmapHandler currentHandler;
            // handler is read into a local once, so the post uses the value that was checked even
            // if stop clears the field meanwhile.
            if (HeaderConfig.getProductId() == 8 && (currentHandler = this.handler) != null) {
                currentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OfflineLocator.this.process(request, records);
                    }
                });
            } else {
                this.process(request, records);
            }
            return this.recordNetwork(gpsStatus > 0, result);
        } catch (Throwable e) {
            ALLog.e("offcore", e);
            return null;
        }
    }

    /**
     * Null stays null; with status true a network of type "file" is counted and dropped; any other
     * network is counted under one of two counters chosen by status and returned, so status false
     * with type "file" is returned.
     */
    public final AmapLocationNetwork recordNetwork(boolean status, AmapLocationNetwork network) {
        if (network == null) {
            return null;
        } else {
            if (status && "file".equals(network.getType())) {
                UpTunnel.addCount(100507);
                return null;
            } else {
                UpTunnel.addCount(status ? 100035 : 100036);
                return network;
            }
        }
    }

    /**
     * Keeps non-null access points younger than the location manager's sensor level in seconds,
     * sorts them strongest first and takes at most 30. records.a is set to that count before hash
     * failures are skipped, so it can exceed the entries in records.b. Each access point with a
     * usable hash adds that hash to a comma-separated string and a new b holding hash, MAC and
     * rssi to records.b under the hash; hashes 11 and 22 give "11,22", and none give "".
     */
    public final String buildWifiPayload(AmapFps fps, c records) {
        StringBuilder builder = new StringBuilder();
        if (fps.wifis.size() > 0) {
            ArrayList<AmapWifi> list = new ArrayList<>();
            for (AmapWifi wifi : fps.wifis) {
                if (wifi == null) {
                    continue;
                }
                // Age in whole seconds from the platform clock; the int cast truncates any
                // fraction.
                int ageSec = (int) ((AmapContext.getPlatformStatus().getCurrentTimeMillis() - wifi.lastUpdateUtcMills) / 1000L);
                if (ageSec < AmapLocationManager.getInstance().getSensorLevel()) {
                    list.add(wifi);
                }
            }
            Collections.sort(list, this.wifiComparator);
            int limit = Math.min(list.size(), 30);
            records.a = limit;
            boolean first = true;
            for (int i = 0; i < limit; i++) {
                AmapWifi wifi = list.get(i);
                if (wifi == null) {
                    continue;
                }
                long wifiHash = CellUtils.encodeMacAddress(wifi.mac);
                // A hash of -1 skips the access point, and it adds no comma because first only
                // flips when an item is appended.
                if (wifiHash == -1L) {
                    continue;
                }
                if (first) {
                    first = false;
                } else {
                    builder.append(',');
                }
                builder.append(wifiHash);
                b record = new b();
                record.a = wifiHash;
                record.b = wifi.mac;
                record.c = wifi.rssi;
                records.b.put(wifiHash, record);
            }
        }
        return builder.toString();
    }

    /**
     * Fills a new c with the Wi-Fi records, then stores it in RecordStore under the
     * comma-separated hash string before returning it.
     */
    public final c prepareData(AmapFps fps) {
        c records = new c();
        String wifiPayload = this.buildWifiPayload(fps, records);
        RecordStore store = RecordStore.getInstance();
        store.store(wifiPayload, records);
        return records;
    }

    /**
     * Writes the request and records and enqueues the request for upload; on the 21st call since
     * the last reset the count passes 20, so the store is flushed and the count restarts at 0.
     */
    public final void process(CellRecord request, c records) {
        RecordWriter.writeRequest(request);
        RecordWriter.writeRecords(records);
        Uploader.getInstance().enqueue(request);
        this.updateCount++;
        if (this.updateCount > 20) {
            RecordStore.getInstance().flush();
            this.updateCount = 0;
        }
    }

    /**
     * Skips null locations, missing settings and accuracy above the configured limit; with limit
     * 100, accuracy 150 is dropped and 80 is written. Request and records are rebuilt from the
     * fingerprint before the report is written.
     */
    public void submitLocation(AmapFps amapFps, AmapLocationNetwork amapLocationNetwork, String info) {
        if (amapLocationNetwork == null || this.settings == null || amapLocationNetwork.getAccuracy() > this.settings.getAccuracyLimit()) {
            return;
        }
        CellRecord request = this.buildRequest(amapFps);
        c records = this.prepareData(amapFps);
        RecordWriter.writeReport(this.context, request, records, amapLocationNetwork, info);
    }

    /**
     * The handler is created later in the looper callback, so posts made before it exists run
     * inline instead.
     */
    public void start() {
        this.offlineHelper.start();
        if (HeaderConfig.getProductId() == 8) {
            this.handlerThread = AmapContext.getHandlerThreadManager().createHandlerThread("offlineTrainLocatioin", 10, new OnLooperPrepared() {
                @Override
                public void onAmapLooperPrepared(AmapLooper looper) {
                    handler = AmapContext.getHandlerThreadManager().createHandler(looper, null);
                }
            });
            this.handlerThread.start();
        }
    }

    public void pause() {
        this.offlineHelper.pause();
    }

    /**
     * Pending posted work is removed before the thread quits, and handler is nulled so later
     * locateOffline calls run process inline.
     */
    public void stop() {
        this.offlineHelper.stop();
        if (HeaderConfig.getProductId() == 8) {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
            if (this.handlerThread != null) {
                this.handlerThread.quitThread();
            }
        }
    }

    public void resume() {
        this.offlineHelper.resume();
    }

    /**
     * Builds "time;gpsStatus;isMoving;{cells};location;wifiRecords;request"; any exception is
     * logged and yields an empty string.
     */
    public final String buildReportString(AmapFps fps, AmapLocationNetwork network, c records, CellRecord request, int gpsStatus, boolean isMoving) {
        StringBuilder builder;
        try {
            builder = new StringBuilder();
            builder.append(AmapContext.getPlatformStatus().getCurrentTimeMillis());
            builder.append(";");
            builder.append(gpsStatus);
            builder.append(";");
            builder.append(isMoving);
            builder.append(";");
            builder.append("{");
            Iterator iterator = fps.cells.iterator();

            // Only main cells reported through the new API are included.
            while (true) {
                AmapCell cell;
                do {
                    // The return sits inside the loop: once the cells run out, the rest of the
                    // report is appended and the string returned here.
                    if (!iterator.hasNext()) {
                        builder.append("};");
                        builder.append(LocationFormatter.format(network));
                        builder.append(";");
                        builder.append(records.b.toString());
                        builder.append(";");
                        builder.append(request.toString());
                        return builder.toString();
                    }

                    cell = (AmapCell) iterator.next();
                } while (!cell.newApi);

                if (cell.main) {
                    builder.append(cell.toString());
                }
            }
        } catch (Exception e) {
            ALLog.d(e);
        }

        return "";
    }

}
