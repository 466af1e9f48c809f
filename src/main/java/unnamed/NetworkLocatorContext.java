/*
 * Collects Wi-Fi, cell and Bluetooth readings into one shared AmapFps fingerprint and hands it to
 * the locator when a locate request completes. A request arrives as handler message 1. The handler
 * registers the signal listeners if needed, then runs requestLocate, which either reads cached
 * Wi-Fi results or checks their freshness and may start a scan guarded by a 3-second timer. Scan
 * callbacks, the timer runnable and the direct paths all end in locateWithCells. That method
 * refreshes stale cells, merges cell history and calls reportFingerprint. The flags requesting,
 * wifiScanning and cellScanning are shared across these paths. After release the handler is null,
 * so later sendLocateRequest calls are dropped.
 */
package unnamed;

import com.amap.location.networklocator.a_2;
import com.amap.location.networklocator.b;
import com.amap.location.networklocator.utils.c;
import com.amap.location.support.AmapContext;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.fpsage.AgeEstimatorManager;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.log.StartTimeConsumingLog;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.support.signal.bluetooth.AmapIBeaconListener;
import com.amap.location.support.signal.cell.AmapCellListener;
import com.amap.location.support.signal.status.PhoneStatListener;
import com.amap.location.support.signal.wifi.AmapWifiListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.type.location.LocationMatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class NetworkLocatorContext {

	public b settings;
	public AmapLooper looper;
	public a_2 locator;
	/**
	 * When this is a NetworkLocatorEngine, getScanTimeout takes its Wi-Fi freshness windows from
	 * it.
	 */
	public LocationSampleSink strategy;

	public c helper;

	public boolean cellUpdateRequested;

	/**
	 * Guards against overlapping requests: set in requestLocate, cleared by reportFingerprint,
	 * reset and release.
	 */
	public boolean requesting;
	/**
	 * Copied from each request into locator.p by reportFingerprint, then cleared after the report.
	 */
	public boolean pendingFlag;
	/**
	 * Makes registerListeners and unregisterListeners idempotent.
	 */
	public boolean listenersRegistered;


	/**
	 * True from startWifiScan until a scan result or the timeout arrives; while true,
	 * isWifiResultFresh always answers false.
	 */
	public boolean wifiScanning;
	/**
	 * True after a cell update is requested with scan=true; locateWithCells waits in 500 ms steps
	 * until it clears.
	 */
	public boolean cellScanning;


	public boolean cellEnabled;
	public boolean wifiEnabled;

	/**
	 * Single fingerprint reused and mutated across requests; every report passes this same object.
	 */
	public AmapFps fingerprint;
	public boolean bluetoothEnabled;
	/**
	 * Read from the cloud key "bl_over" under "indoorconfig", default 2000, and passed to
	 * getIBeaconNow.
	 */
	public int bluetoothMaxCount;
	public boolean scanAllowed;
	public boolean locationOn;

	/**
	 * Elapsed time of the last Wi-Fi callback, empty or not; 0 means none since start or since
	 * location was switched on.
	 */
	public long lastWifiScanTime;

	/**
	 * Elapsed time when checkWifiBeforeLocate last started a scan; a scan started inside the
	 * freshness window counts as fresh.
	 */
	public long lastWifiCheckTime;
	public long lastCellUpdateTime;

	/**
	 * Throttles updateMainWifi on empty scans to once per 60 s.
	 */
	public long lastWifiResetTime;

	/**
	 * Holds at most 3 cells (see addCellToHistory); access is synchronized on the list itself.
	 */
	public final List<AmapCell> cellHistory = new ArrayList<>(3);

	public TimeoutTimer timer;

	public PhoneStatListener phoneStatCallback;
	public CellCallback cellCallback;
	public WifiCallback wifiCallback;
	public AmapIBeaconListener bluetoothCallback;


	public AmapHandler handler;

	public long lastScanStartTime;

	/**
	 * Keeps openBluetoothScan and closeBluetoothScan idempotent.
	 */
	public boolean bluetoothOpened;
	/**
	 * Starts at 1; cell callbacks OR in 2 and non-empty Wi-Fi results OR in 4; the value is passed
	 * with every report.
	 */
	public int updateFlags;
	/**
	 * Senders take the read lock and release takes the write lock to null the handler, so no
	 * message is sent to a handler being torn down.
	 */
	public ReentrantReadWriteLock lock;

	public Runnable unregisterRunnable;
	public Runnable cellTimeoutRunnable;
	public Runnable wifiTimeoutRunnable;
	public Runnable cellUpdateRunnable;

	public NetworkLocatorContext(b prof, AmapLooper loop, LocationSampleSink str) {
		this.updateFlags = 1;
		this.fingerprint = new AmapFps();
		this.cellEnabled = true;
		this.wifiEnabled = true;
		this.lock = new ReentrantReadWriteLock();
		// Runnables are assigned before initialize because initialize posts unregisterRunnable,
		// and before createListeners because the timer wraps wifiTimeoutRunnable.
		this.unregisterRunnable = new Runnable() {
			@Override
			public void run() {
				// 当netloc存活超过60s，释放cell/wifi信息
				if (HeaderConfig.getSystemVersionInt() < 29) {
					return;
				}
				if (!(FeatureFlags3.releaseListenersOnIdle || MessageCenter.isMainProcess() && HeaderConfig.getProductId() == 0)) {
					return;
				}
				unregisterListeners();

			}
		};
		this.cellTimeoutRunnable = new Runnable() {
			@Override
			public void run() {
				// 基站扫描超时，不再等待，直接定位
				cellScanning = false;
				// Clearing the flag first makes locateWithCells proceed instead of rescheduling
				// this runnable again.
				NetworkLocatorContext.this.locateWithCells();
				ALLog.i("nlcontext", "cell scan timeout");
			}
		};
		this.wifiTimeoutRunnable = new Runnable() {
			@Override
			public void run() {
				NetworkLocatorContext.this.onWifiScanTimeout();
			}
		};
		// Posted by onCellResults to request fresh cells shortly before the cell cache window
		// expires.
		this.cellUpdateRunnable = new Runnable() {
			@Override
			public void run() {
				if (HeaderConfig.getSystemVersionInt() < 29) {
					return;
				}
				AmapContext.getSignalManager().getTelephony().requestCellUpdate();
			}
		};
		this.settings = prof;
		this.looper = loop;
		this.strategy = str;
		this.locator = a_2.c(loop, str, prof);
		initialize(loop);
		createListeners(loop);
		FpsSensorFeatureManager.getInstance().start14();
	}

	/**
	 * Fired by the 3000 ms timer. It acts only if a scan is still pending, so a result that
	 * arrived first makes this a no-op. It passes true so checkWifiBeforeLocate locates with what
	 * it has instead of rescanning.
	 */
	public final void onWifiScanTimeout() {
		ALLog.i("nlcontext", "nl wifi scan timeout:" + this.wifiScanning);
		cancelTimer();
		if (this.wifiScanning) {
			this.wifiScanning = false;
			checkWifiScanExpired();
			checkWifiBeforeLocate(true);
		}
	}

	/**
	 * The order of checks decides the outcome. With no active request nothing happens. Fresh Wi-Fi
	 * or active Bluetooth locates at once, and so does a timeout. Disabled Wi-Fi clears the Wi-Fi
	 * data and then locates. If settings.l.r() is false, cached results are read and used.
	 * Otherwise a scan is started and the locate waits for its callback. If a scan is already
	 * running, it simply waits.
	 */
	public final void checkWifiBeforeLocate(boolean scanTimeout) {

		// 检查是否正在请求定位
		if (!requesting) {
			ALLog.i("nlcontext", "wifipre-onreuqest");
			return;
		}

		boolean wifiResultFresh = this.isWifiResultFresh();

		if (wifiResultFresh || this.isBluetoothActive()) {
			ALLog.i("nlcontext", TextBuilders.concatWithFlag("wifipre-ok: wifi-r:", wifiResultFresh, ",onblue:").append(this.isBluetoothActive()).toString());
			locateWithCells();
			return;
		}
		if (scanTimeout) {
			ALLog.i("nlcontext", "wifipre-notok,scan timeout");
			locateWithCells();
			return;
		}
		if (!this.wifiEnabled) {
			ALLog.i("nlcontext", "wifipre-notok, closed");
			this.fingerprint.clearWifiInfo();
			locateWithCells();
			return;
		}
		if (!this.wifiScanning) {
			if (!settings.l.r()) {
				ALLog.i("nlcontext", "wifipre-notok,forbid scan");
				this.readWifiScanResults();
				locateWithCells();
				return;
			}
			if (!scanAllowed) {
				settings.l.getClass();
			}
			long localElapsedRealtime = AmapContext.getPlatformStatus().getElapsedRealtime();
			ALLog.i("nlcontext", "wifipre-notok,need scan:" + (localElapsedRealtime - lastWifiCheckTime));
			// Both timestamps are stamped before scanning, so a repeat check inside the scan
			// timeout treats Wi-Fi as fresh and does not start a second scan.
			lastScanStartTime = localElapsedRealtime;
			lastWifiCheckTime = localElapsedRealtime;
			startWifiScan();
			return;
		}
		ALLog.i("nlcontext", "wifipre-onscan");
	}

	/**
	 * Without an engine strategy: a connected AP gives 3000 ms while navigating and 10000 ms
	 * otherwise; no connected AP gives 3000 ms.
	 */
	public final int getScanTimeout(boolean hasMainWifi) {

		if (strategy instanceof NetworkLocatorEngine) {
			NetworkLocatorEngine processor = (NetworkLocatorEngine) strategy;
			if (hasMainWifi) {
				return processor.getConnectedScanTimeout();
			}
			return processor.getDefaultScanTimeout();
		}

		if (hasMainWifi) {
			return MessageCenter.onNavi() ? 3000 : 10000;
		}
		return 3000;
	}

	/**
	 * Path for flag 1: it never starts a scan. It only pulls cached scan results when they are
	 * stale and Wi-Fi is enabled.
	 */
	public final void scanWifiOrLocate() {
		if (!this.isWifiResultFresh() && this.wifiEnabled) {
			this.readWifiScanResults();
			locateWithCells();
		} else {
			locateWithCells();
		}
	}

	/**
	 * While cells are being scanned it re-posts cellTimeoutRunnable 500 ms out and returns. That
	 * runnable clears cellScanning, so the next pass goes through. Cells older than the
	 * settings.l.d() window are read synchronously, unless cell use is disabled, in which case
	 * they are cleared.
	 */
	public final void locateWithCells() {
		if (this.cellScanning && this.handler != null) {
			this.handler.removeCallbacks(cellTimeoutRunnable);
			this.handler.postDelayed(cellTimeoutRunnable, 500L);
			ALLog.i("nlcontext", "cell scanning");
			StartTimeConsumingLog.getInstance().put("npcu");
			return;
		}
		int cacheDuration = settings.l.d();
		if (!isWithinWindow(lastCellUpdateTime, cacheDuration)) {
			if (this.cellEnabled) {
				this.onCellResults(AmapContext.getSignalManager().getTelephony().getCellList());
			} else {
				ALLog.i("nlcontext", "cell not fresh and disable");
				this.fingerprint.clearCellInfo();
			}
		}

		this.updateCellHistory();
		StartTimeConsumingLog.getInstance().put("nprl");
		this.reportFingerprint(this.fingerprint);
	}

	public final void stopWifiScanning() {
		this.wifiScanning = false;
		this.cancelTimer();
	}

	/**
	 * True only for a connected AP with a positive MAC value.
	 */
	public final boolean hasMainWifi() {
		return this.fingerprint.mainWifi != null && this.fingerprint.mainWifi.mac > 0;
	}

	/**
	 * Active only when enabled and the time from locator.a() is less than 5000 ms before the
	 * current wall-clock millis.
	 */
	public final boolean isBluetoothActive() {
		return this.bluetoothEnabled && AmapContext.getPlatformStatus().getCurrentTimeMillis() - this.locator.a() < 5000L;
	}

	/**
	 * Example: on API 28+ without the system whitelist, both windows become 30000 ms, so a scan
	 * started 20 s ago counts as fresh. Otherwise, with no connected AP, a scan start within 3000
	 * ms counts, or a result received within 1500 ms.
	 */
	public final boolean isWifiResultFresh() {
		if (wifiScanning) {
			return false;
		}
		// step 1 获取近期过期时间
		int scanTimeout;
		scanTimeout = getScanTimeout(hasMainWifi());

		settings.l.getClass();
		int scanInterval = 1500;

		//  2 检查scan周期
		if (HeaderConfig.getSystemVersionInt() >= 28 && !HeaderConfig.isAppHasSystemWhitelist()) {
			scanInterval = 30_000;
			scanTimeout = 30_000;
		}

		long currentTime = AmapContext.getPlatformStatus().getElapsedRealtime();

		if (isWithinWindow(lastWifiCheckTime, scanTimeout)) {
			return true;
		}
		// step 3, 检查往前扫描的情况
		return this.lastWifiScanTime > 0 && currentTime - lastWifiScanTime < scanInterval;
	}

	/**
	 * The update time is set one hour into the past and the list is replaced with a new one rather
	 * than cleared.
	 */
	public final void clearWifiInfo() {
		this.fingerprint.wifiUpdateSystemTime = -3600000L;
		this.fingerprint.wifis = new ArrayList<>();
	}

	/**
	 * Sets mainWifi when the MAC is nonzero, Wi-Fi is on and the coarse network type is not 1. It
	 * clears mainWifi when the MAC is 0, Wi-Fi is off or there is no connection info. With a
	 * nonzero MAC and Wi-Fi on but network type 1, the previous mainWifi is kept.
	 */
	public final void updateMainWifi() {

		AmapWifi currentWifi = AmapContext.getSignalManager().getWifi().getConnectionInfo();

		if (currentWifi != null) {
			// step 1, 初步判定
			if (currentWifi.mac != 0 && AmapContext.getSignalManager().getWifi().isWifiEnabled() && AmapContext.getSignalManager().getTelephony().getNetworkCoarseType() != 1) {
				this.fingerprint.mainWifi = currentWifi;
			} else if (currentWifi.mac == 0 || !AmapContext.getSignalManager().getWifi().isWifiEnabled()) {
				this.fingerprint.mainWifi = null;
			}
		} else {
			this.fingerprint.mainWifi = null;
		}

		if (this.fingerprint.mainWifi != null) {
			AgeEstimatorManager.getInstance().updateWifi(this.fingerprint.mainWifi);
		}
	}

	/**
	 * The timer was built with wifiTimeoutRunnable, so onWifiScanTimeout runs after 3000 ms unless
	 * cancelled.
	 */
	public final void startTimer() {
		settings.l.getClass();
		this.timer.start(3000L);
	}

	/**
	 * Clears Wi-Fi info if the last scan is older than the scan interval; otherwise it reads the
	 * platform's stored scan results.
	 */
	public final void checkWifiScanExpired() {
		long scanInterval;
		long currentTime = AmapContext.getPlatformStatus().getElapsedRealtime();
		long deltaTime = currentTime - this.lastWifiScanTime;
		settings.l.getClass();
		scanInterval = Long.MAX_VALUE;
		if (deltaTime > scanInterval && this.lastWifiScanTime > 0) {
			ALLog.i("nlcontext", "scan timeout and clear history");
			this.clearWifiInfo();
			return;
		}
		this.readWifiScanResults();
	}

	/**
	 * Non-empty results replace the list and stamp the time. The age estimator gets the connected
	 * AP first, then the scan list. Null or empty results clear the Wi-Fi info.
	 */
	public final void readWifiScanResults() {
		List<AmapWifi> results = AmapContext.getSignalManager().getWifi().getScanResults();
		if (results != null && results.size() > 0) {
			this.fingerprint.wifiUpdateSystemTime = AmapContext.getPlatformStatus().getElapsedRealtime();
			this.fingerprint.wifis.clear();
			this.fingerprint.wifis.addAll(results);

			ArrayList<AmapWifi> wifis = new ArrayList<>();
			if(this.fingerprint.mainWifi != null){
				wifis.add(this.fingerprint.mainWifi);
			}
			wifis.addAll(this.fingerprint.wifis);
			AgeEstimatorManager.getInstance().updateWifi(wifis);
		} else {
			this.clearWifiInfo();
		}

		StartTimeConsumingLog.getInstance().put("nprw");
		ALLog.i("nlcontext", "read wifi size:" + this.fingerprint.wifis.size());
	}

	/**
	 * Ends the current request without destroying anything. For product id 0 unregistration is
	 * deferred by 60 s, and a new request within that time cancels it in the message 1 handler.
	 * Other products unregister at once.
	 */
	public void reset() {
		this.requesting = false;
		this.wifiScanning = false;
		this.cellScanning = false;
		if (HeaderConfig.getProductId() == 0) {
			if (this.handler != null) {
				this.handler.removeCallbacks(unregisterRunnable);
				this.handler.postDelayed(unregisterRunnable, 60_000L);
			}
		} else {
			this.unregisterListeners();
		}
		this.closeBluetoothScan();
		this.locator.x();
		this.cancelTimer();
		FpsSensorFeatureManager.getInstance().unregister();
	}

	/**
	 * Cancels any old timer first so only one timeout is pending. The flag is set before startScan
	 * so the incoming result is treated as the answer to this scan.
	 */
	public final void startWifiScan() {
		this.cancelTimer();
		this.wifiScanning = true;
		this.startTimer();
		AmapContext.getSignalManager().getWifi().startScan();
	}

	public final void sendHandlerMessage(int msg, int v1, int v2, Object v3) {
		this.lock.readLock().lock();
		try {
			if (this.handler != null) {
				this.handler.sendMessage(msg, v1, v2, v3);
			}
		} finally {
			this.lock.readLock().unlock();
		}
	}

	/**
	 * Pending cell runnables are removed because no cell callbacks will arrive after the listeners
	 * are gone.
	 */
	public final void unregisterListeners() {
		if (!this.listenersRegistered) {
			return;
		}
		if (this.handler != null) {
			this.handler.removeCallbacks(cellUpdateRunnable);
			this.handler.removeCallbacks(cellTimeoutRunnable);
		}
		AmapContext.getSignalManager().getTelephony().removeCellStatusListener(this.cellCallback);
		AmapContext.getSignalManager().getWifi().removeWifiChangedListener(this.wifiCallback);
		AmapContext.getSignalManager().getPhoneStat().removeStatusListener(this.phoneStatCallback);
		this.closeBluetoothScan();
		this.locator.B();
		cellUpdateRequested = false;
		this.listenersRegistered = false;
		ALLog.i("nlcontext", "remove listener");
	}

	/**
	 * Message 1 carries the flag in arg1 and the pending bit in arg2. The handler registers
	 * listeners with scan set only when the flag is 0.
	 */
	public void sendLocateRequest(int flag, boolean pending) {
		this.sendHandlerMessage(1, flag, pending ? 1 : 0, null);
	}

	public final void openBluetoothScan() {
		if (this.bluetoothOpened) {
			return;
		}

		this.bluetoothOpened = true;
		ALLog.i("nlcontext", "bluetooth open");
		AmapContext.getSignalManager().getBluetooth().requestIBeaconUpdate(this.bluetoothCallback, this.looper);
	}

	/**
	 * Its only caller passes this.fingerprint, so the Bluetooth data written to this.fingerprint
	 * and the checks on amapFps refer to the same object. Clearing requesting here lets the next
	 * request through.
	 */
	public final void reportFingerprint(AmapFps amapFps) {

		// step 1 填充传递基础信息
		this.stopWifiScanning();
		this.requesting = false;
		FpsSensorFeatureManager.getInstance().fillFeatures(amapFps);

		if (FeatureFlags3.autoRegisterSensorFeatures && !FpsSensorFeatureManager.getInstance().isRegistered()) {
			FpsSensorFeatureManager.getInstance().register();
		}
		// step 2 蓝牙及匹配信息填充
		if (bluetoothEnabled) {
			try {
				this.fingerprint.bluetoothUpdateSystemTime = AmapContext.getPlatformStatus().getElapsedRealtime();
				this.fingerprint.bluetooths.clear();
				this.fingerprint.bluetooths.addAll(AmapContext.getSignalManager().getBluetooth().getIBeaconNow(this.bluetoothMaxCount));

				List<LocationMatch> spotList = MessageCenter.getLastLocationMatchList();
				if (spotList != null && spotList.size() > 0) {
					StringBuffer spotStringBuffer = new StringBuffer();
					for (LocationMatch spot : spotList) {
						// Each match becomes latitude,longitude with 7 decimals, then UTC time and
						// floor, ended by '#', e.g. "30.1234567,120.7654321,123,2#".
						spotStringBuffer.append(String.format(Locale.US, "%.7f", spot.getLatitude())).append(",").append(String.format(Locale.US, "%.7f", spot.getLongitude())).append(",").append(spot.getLocationUtcTime()).append(",").append(spot.getFloor()).append("#");
					}
					String spotStr = spotStringBuffer.toString();
					NetworkLocatorParam.getInstance().put("match_info", spotStr);
				}
			} catch (Exception e) {
				ALLog.d(e);
			}
		}

		// 蓝牙已关闭则清除蓝牙信息
		if (amapFps.bluetooths.size() > 0 && !AmapContext.getSignalManager().getBluetooth().isBluetoothEnable()) {
			ALLog.w("nlcontext", "blue closed");
			amapFps.clearBluetoothInfo();
		}

		// step 3 上报
		this.locator.p(amapFps, this.pendingFlag, this.updateFlags);
		this.pendingFlag = false;
	}

	public final void closeBluetoothScan() {
		if (!this.bluetoothOpened) {
			return;
		}

		this.bluetoothOpened = false;
		ALLog.i("nlcontext", "bluetooth close");
		AmapContext.getSignalManager().getBluetooth().removeIBeaconUpdate(this.bluetoothCallback);
		this.fingerprint.clearBluetoothInfo();
	}

	/**
	 * If the main cell comes from the older API, the newer-API main cell from the cell list is
	 * also recorded, so both forms stay in history. Clones are stored so later changes to the
	 * fingerprint's cells do not alter history. The result is copied into historyCells.
	 */
	public final void updateCellHistory() {

		synchronized (cellHistory) {
			if (this.fingerprint.mainCell != null) {
				// step 1 如果mainCell不是newApi，同时记录cells中newApi的主基站
				if (!this.fingerprint.mainCell.newApi) {
					AmapCell hitCell = null;
					for (AmapCell cell : this.fingerprint.cells) {
						if (cell.newApi && cell.main) {
							hitCell = cell;
							break;
						}
					}
					if (hitCell != null) {
						addCellToHistory(hitCell.clone(), this.cellHistory, 3);
					}
				}

				addCellToHistory(this.fingerprint.mainCell.clone(), this.cellHistory, 3);
			}

			this.fingerprint.historyCells.clear();
			this.fingerprint.historyCells.addAll(this.cellHistory);
		}

	}

	public void onLocationResult(AmapLocationNetwork location) {

	}

	public final void initialize(AmapLooper looper) {
		this.helper = new c();
		// Message 1 cancels any pending unregister, registers listeners, and only then locates, so
		// callbacks are in place before a scan can start.
		this.handler = AmapContext.getHandlerThreadManager().createHandler(looper, new OnHandleMessage() {
			@Override
			public void handleMessage(int opcode, int arg1, int arg2, Object obj) {
				switch (opcode) {
					case 1: {
						if (NetworkLocatorContext.this.handler != null) {
							NetworkLocatorContext.this.handler.removeCallbacks(unregisterRunnable);
						}
						NetworkLocatorContext.this.registerListeners(NetworkLocatorContext.this.looper, arg1 == 0);
						StartTimeConsumingLog.getInstance().put("npi");
						NetworkLocatorContext.this.requestLocate(arg1, arg2 == 1);
						break;
					}
				}
			}
		});
		// Starts the 60 s idle countdown from creation, in case no request ever arrives.
		if (this.handler != null) {
			this.handler.removeCallbacks(unregisterRunnable);
			this.handler.postDelayed(unregisterRunnable, 60_000L);
		}
		// If reading the settings throws, earlier values stay: cell and Wi-Fi enabled, scanning
		// not allowed.
		try {
			this.cellEnabled = !CellFps.isCellDisabled();
			this.wifiEnabled = CellFps.isWifiEnabled();
			this.scanAllowed = CellFps.isScanAllowed();
		} catch (Exception e) {
			ALLog.e("nlcontext", e);
		}
		this.requesting = false;
		this.wifiScanning = false;
		this.cellScanning = false;

		this.locationOn = AmapContext.getSignalManager().getPhoneStat().isLocationOn();
		this.updateMainWifi();

		this.bluetoothMaxCount = AmapCloudManager.getInstance().getCloud("indoorconfig", new JSONObject()).optInt("bl_over", 2000);
	}

	/**
	 * Products 6 and 12 start a Wi-Fi scan only when Wi-Fi is enabled per CellFps; the others
	 * always do. On API 29+ it requests a cell update and sets cellScanning to scan, so a flag-0
	 * request waits up to 500 ms for fresh cells.
	 */
	public final void registerListeners(AmapLooper looper, boolean scan) {
		if (this.listenersRegistered) {
			return;
		}

		AmapContext.getSignalManager().getPhoneStat().addStatusListener(phoneStatCallback, looper);
		AmapContext.getSignalManager().getWifi().addWifiChangedListener(wifiCallback, looper);
		AmapContext.getSignalManager().getTelephony().addCellStatusListener(cellCallback, looper);
		this.listenersRegistered = true;
		this.locator.E();
		if ((HeaderConfig.getProductId() != 6 && HeaderConfig.getProductId() != 12) || CellFps.isWifiEnabled()) {
			AmapContext.getSignalManager().getWifi().startScan();
		}

		if (HeaderConfig.getSystemVersionInt() >= 29) {
			cellUpdateRequested = true;
			this.cellScanning = scan;
			AmapContext.getSignalManager().getTelephony().requestCellUpdate();
		}

		try {
			this.cellEnabled = !CellFps.isCellDisabled();
			this.wifiEnabled = CellFps.isWifiEnabled();
			this.scanAllowed = CellFps.isScanAllowed();
		} catch (Exception e) {
			ALLog.e("nlcontext", e);
		}

		ALLog.i("nlcontext", "register listener:" + scan);
	}

	/**
	 * Every callback stamps lastWifiScanTime, even an empty one. If a scan was pending, the timer
	 * is cancelled and the result evaluated. An empty result is passed as a timeout, so it locates
	 * instead of starting another scan.
	 */
	public final void onWifiResults(List<AmapWifi> wifis) {
		StartTimeConsumingLog.getInstance().put("npuw");
		long currentTime = AmapContext.getPlatformStatus().getElapsedRealtime();
		this.lastWifiScanTime = currentTime;
		boolean hasResults;
		if (wifis != null && wifis.size() != 0) {
			this.fingerprint.wifis.clear();
			this.fingerprint.wifis.addAll(wifis);
			this.fingerprint.wifiUpdateSystemTime = currentTime;
			this.updateFlags |= 4;
			hasResults = true;
		} else {
			this.clearWifiInfo();
			// 扫描结果为空时，最多每60s刷新一次已连接wifi
			if (currentTime - this.lastWifiResetTime > 60000L) {
				this.updateMainWifi();
				this.lastWifiResetTime = currentTime;
			}
			hasResults = false;
		}
		ArrayList<AmapWifi> ageWifis = new ArrayList<>();
		if (this.fingerprint.mainWifi != null) {
			ageWifis.add(this.fingerprint.mainWifi);
		}
		ageWifis.addAll(this.fingerprint.wifis);
		AgeEstimatorManager.getInstance().updateWifi(ageWifis);
		if (this.wifiScanning) {
			this.cancelTimer();
			this.wifiScanning = false;
			this.checkWifiBeforeLocate(!hasResults);
		}
	}

	public void setBluetoothEnabled(boolean enabled) {

		this.bluetoothEnabled = enabled;
		if (this.bluetoothEnabled) {
			openBluetoothScan();
		} else {
			closeBluetoothScan();
		}
	}

	/**
	 * The first argument is a timestamp, and zero or negative means never set. The absolute
	 * difference also accepts a stamp slightly in the future. Example: stamp 10000, now 14000,
	 * window 5000 gives true.
	 */
	public final boolean isWithinWindow(long currentTime, long referenceTime) {
		if (currentTime <= 0L) {
			return false;
		}
		return Math.abs(AmapContext.getPlatformStatus().getElapsedRealtime() - currentTime) <= referenceTime;
	}

	/**
	 * Runnables, the timer and the listeners are torn down first. The handler is then swapped to
	 * null under the write lock, so concurrent senders see either a live handler or null. Its
	 * queue is purged only after that.
	 */
	public void release() {
		this.requesting = false;
		this.wifiScanning = false;
		this.cellScanning = false;
		this.cellUpdateRequested = false;
		if (this.handler != null) {
			this.handler.removeCallbacks(cellUpdateRunnable);
			this.handler.removeCallbacks(unregisterRunnable);
			this.handler.removeCallbacks(cellTimeoutRunnable);
		}
		this.cellHistory.clear();
		this.timer.destroy();
		this.unregisterListeners();
		AmapHandler localHandler;
		this.lock.writeLock().lock();
		localHandler = this.handler;
		this.handler = null;
		this.lock.writeLock().unlock();
		if (localHandler != null) {
			localHandler.removeCallbacksAndMessages(null);
		}
		this.locator.H();
		FpsSensorFeatureManager.getInstance().stop();
	}

	/**
	 * pendingFlag is recorded even when the request is rejected, so it applies to the report
	 * already in progress. Flag 1 uses cached data only; flag 0 may scan.
	 */
	public final void requestLocate(int flag, boolean isPending) {
		this.pendingFlag = isPending;
		if (!this.requesting) { // 正在请求时不重复请求
			this.requesting = true;
			if (flag == 1) {
				this.scanWifiOrLocate();
			} else if (flag == 0) {
				this.checkWifiBeforeLocate(false);
			}
			return;
		}
		ALLog.i("nlcontext", "req failed as on request");
	}

	/**
	 * Listeners are created before registering, and scan=false keeps construction from setting
	 * cellScanning.
	 */
	public final void createListeners(AmapLooper looper) {
		this.timer = new TimeoutTimer(looper, wifiTimeoutRunnable);
		this.phoneStatCallback = new PhoneStatCallback();
		this.cellCallback = new CellCallback();
		this.wifiCallback = new WifiCallback();
		this.bluetoothCallback = new BluetoothCallback();
		this.registerListeners(looper, false);
	}

	/**
	 * The refresh is posted 5 s before the cache expires, with a floor of 5 s. For example, a
	 * window of 30000 gives 25000, and 4000 gives -1000, so 5000 is used. Cells are replaced only
	 * when the stored ones are stale, there is no main cell yet, or the new data has a main cell.
	 * This keeps a scan without a main cell from wiping a fresh one.
	 */
	public final void onCellResults(List<AmapCell> cells) {
		ALLog.i("nlcontext", "update cell:" + AmapContext.getPlatformStatus().getElapsedRealtime() + ",enable:" + this.cellEnabled);
		if (this.cellEnabled) {
			AmapFps cellFps = CellFps.buildCellFps(cells, this.fingerprint);
			this.lastCellUpdateTime = AmapContext.getPlatformStatus().getElapsedRealtime();
			int cacheDuration = settings.l.d();
			if (HeaderConfig.getSystemVersionInt() >= 29) {
				// 在缓存过期前5s再次请求基站更新
				int delay = cacheDuration - 5000;
				long delayMillis = delay > 0 ? delay : 5000L;
				if (this.handler != null) {
					this.handler.removeCallbacks(cellUpdateRunnable);
					this.handler.postDelayed(cellUpdateRunnable, delayMillis);
				}
			}
			if (!isWithinWindow(this.fingerprint.cellUpdateSystemTime, cacheDuration) || this.fingerprint.mainCell == null || cellFps.mainCell != null) {
				this.fingerprint.shallowCopyCell(cellFps);
			}
		} else {
			this.fingerprint.clearCellInfo();
		}
		this.updateCellHistory();
		this.cellScanning = false;
	}

	/**
	 * Acts only on a true-to-false change. During a request, checkWifiBeforeLocate then clears
	 * Wi-Fi data and locates without waiting.
	 */
	public final void setWifiEnabled(boolean enabled) {

		// 如果wifi关闭，则立即定位
		ALLog.i("nlcontext", "nl wifi enable:" + enabled);
		boolean oldEnabled = this.wifiEnabled;
		this.wifiEnabled = enabled;
		if (oldEnabled && !this.wifiEnabled) {
			checkWifiBeforeLocate(false);
		}

	}

	public final void setCellEnabled(boolean enabled) {

		ALLog.i("nlcontext", "nl cell enable:" + enabled);
		this.cellEnabled = enabled;
	}

	public final void cancelTimer() {
		this.timer.cancel();
	}

	public final void setScanAllowed(boolean allowed) {
		this.scanAllowed = allowed;
	}

	/**
	 * The mask 175 is 128+32+8+4+2+1, exactly the actions handled in onChange. Switching location
	 * on zeroes both Wi-Fi timestamps, so the next check scans again.
	 */
	public final class PhoneStatCallback implements PhoneStatListener {
		public PhoneStatCallback() {
		}

		public final long getAction() {
			return 175L;
		}

		public final void onChange(long action, JSONObject jSONObject) {
			if (action == 32L) {
				NetworkLocatorContext.this.setScanAllowed(CellFps.isScanAllowed());
				return;
			} else if (action == 2L) {
				NetworkLocatorContext.this.setCellEnabled(!CellFps.isCellDisabled());
				return;
			} else if (action != 8L) {
				if (action == 4L) {
					NetworkLocatorContext.this.updateMainWifi();
					return;
				} else if (action == 1L) {
					boolean oldLocationOn = NetworkLocatorContext.this.locationOn;
					NetworkLocatorContext.this.locationOn = AmapContext.getSignalManager().getPhoneStat().isLocationOn();
					if (NetworkLocatorContext.this.locationOn && !oldLocationOn) {
						NetworkLocatorContext.this.lastWifiCheckTime = 0;
						NetworkLocatorContext.this.lastWifiScanTime = 0;
					}
					return;
				} else if (action != 128L) {
					return;
				}

			}
			NetworkLocatorContext.this.setWifiEnabled(CellFps.isWifiEnabled());
		}
	}

	public final class CellCallback implements AmapCellListener {
		public CellCallback() {
		}

		public final void onCellInfoChanged(List<AmapCell> cells) {
			if (cells == null || cells.size() == 0) {
				ALLog.w("nlcontext", "nl cell scan size = 0");
			}

			NetworkLocatorContext.this.onCellResults(cells);
			NetworkLocatorContext.this.updateFlags |= 2;
		}

		public final void onDataConnectionStateChanged() {

			if (cellEnabled) {
				onCellResults(AmapContext.getSignalManager().getTelephony().getCellList());
			}
		}

		/**
		 * Only a legacy-API main cell is patched. Updates under 1 s apart are skipped unless the
		 * stored strength is 99. An input of 99 is ignored. Example: a GSM main cell stamped 400
		 * ms ago with strength 20 is left alone.
		 */
		public final void onSignalStrengthsChanged(int gsmSignalStrength, int cdmaDbm, int cdmaEcio) {

			if (fingerprint.mainCell == null) {
				return;
			}
			long currentTime = AmapContext.getPlatformStatus().getElapsedRealtime();

			if (currentTime - fingerprint.cellUpdateSystemTime < 1_000L && fingerprint.mainCell.signalStrength != 99) {
				return;
			}

			if (fingerprint.mainCell.newApi) {
				return;
			}

			if (fingerprint.mainCell instanceof AmapCellGsm && gsmSignalStrength != 99) {
				fingerprint.mainCell.signalStrength = gsmSignalStrength;
			} else if (fingerprint.mainCell instanceof AmapCellCdma && cdmaDbm != 99) {
				fingerprint.mainCell.signalStrength = cdmaDbm;
			} else {
				return;
			}


			fingerprint.cellUpdateSystemTime = AmapContext.getPlatformStatus().getElapsedRealtime();
		}
	}

	public final class WifiCallback implements AmapWifiListener {
		public WifiCallback() {
		}

		/**
		 * Counter 100753 counts every callback; 100754 also counts callbacks delivered during a
		 * scan.
		 */
		public final void onWifiInfoChanged(List<AmapWifi> wifis, boolean inScanning) {

			if (wifis == null || wifis.size() == 0) {
				ALLog.w("nlcontext", "nl wifi scan size = 0");
			}
			NetworkLocatorContext.this.onWifiResults(wifis);
			// 扫描计数上报
			UpTunnel.addCount(100753);
			if(inScanning) {
				UpTunnel.addCount(100754);
			}
		}
	}

	public final class BluetoothCallback implements AmapIBeaconListener {
		public BluetoothCallback() {
		}

		public final int getBluetoothType() {
			return 2;
		}

		public final long getInterval() {
			return 3000L;
		}

		/**
		 * Changes are ignored here; reportFingerprint pulls beacons itself via getIBeaconNow.
		 */
		public final void onBluetoothChanged(int type, List<AmapBluetooth> bluetooths) {
		}
	}

	/**
	 * Cells are matched by getKeyWithDifferentApi, and a null key is treated as a new cell. A
	 * match updates that entry's strength and time in place, and only when the strength differs.
	 * Otherwise the oldest entry is found by lastUpdateUtcMills; on a tie the later index wins.
	 * When the list is full, the oldest is replaced only if the target is newer. Example: times
	 * 100, 200, 300 with a new 250 removes 100 and appends; a new 50 is dropped.
	 */
	public static void addCellToHistory(AmapCell target, List<AmapCell> history, int threshold) {
		if (target == null) {
			return;
		}

		if (history == null) {
			return;
		}
		int size = history.size();
		if (size == 0) {
			history.add(target);
			return;
		}


		long minChanId = Long.MAX_VALUE;
		int targetIndex = -1;

		for (int index = 0; index < size; index++) {
			AmapCell element = history.get(index);
			boolean containsKey = target.getKeyWithDifferentApi() != null && target.getKeyWithDifferentApi().equals(element.getKeyWithDifferentApi());

			if (containsKey) {
				// 已存在同一基站，仅更新信号强度
				if (target.signalStrength != element.signalStrength) {
					element.lastUpdateUtcMills = target.lastUpdateUtcMills;
					element.signalStrength = target.signalStrength;
				}
				return;
			}

			minChanId = Math.min(minChanId, element.lastUpdateUtcMills);
			if (minChanId == element.lastUpdateUtcMills) {
				targetIndex = index;
			}
		}

		if (targetIndex < 0) {
			return;
		}

		if (size >= threshold) {
			// 历史已满时，用较新的基站替换最旧的一条
			if (target.lastUpdateUtcMills > minChanId && targetIndex < size) {
				history.remove(targetIndex);
				history.add(target);
			}
			return;
		}

		history.add(target);
	}

}
