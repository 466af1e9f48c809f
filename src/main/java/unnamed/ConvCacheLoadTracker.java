/*
 * Collects timings and flags for one conversation-cache load and sends them as a single statistics
 * event. The constructor records the start time, the loadV2 flag, the parser count and the current
 * background state, and registers an app-state listener. Each record method stores milliseconds
 * elapsed since construction under its key, and reportLoad adds total time, count, success and
 * background state before committing properties as strings and durations as doubles. Values
 * recorded after reportLoad are sent only if reportLoad runs again.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.analytics.StatisticsTools;
import com.alibaba.wukong.im.ConversationBatchParseConfig;
import com.alibaba.wukong.im.base.TraceUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConvCacheLoadTracker {
	public final static String tagName           = "ConvCacheLoad";
	// bools
	public final static String loadV2Key        = "loadV2";
	public final static String successKey        = "success";
	public final static String parallelParseKey = "parallelParse";
	public final static String backgroundKey     = "isBackground";
	public final static String loadBySegKey = "loadBySeg";
	// counts
	public final static String queryCountKey = "queryCount";
	public final static String firstSegKey = "firstSeg";
	public final static String syncLoadKey  = "syncLoad";
	public final static String asyncLoadKey = "asyncLoad";
	public final static String totalCountKey     = "totalCount";
	public final static String totalLocalCountKey = "totalLocalCount";
	public final static String totalTimeKey      = "totalTime";

	/**
	 * boolKeys lists the keys written to properties and countKeys those written to durations.
	 */
	public static Set<String> boolKeys = new HashSet<String>();
	public static Set<String> countKeys = new HashSet<String>();
	static {
		boolKeys.add(successKey);
		boolKeys.add(loadV2Key);
		boolKeys.add(parallelParseKey);
		boolKeys.add(backgroundKey);
		boolKeys.add(loadBySegKey);
	}
	static {
		countKeys.add(queryCountKey);
		countKeys.add(firstSegKey);
		countKeys.add(syncLoadKey);
		countKeys.add(asyncLoadKey);
		countKeys.add(totalCountKey);
		countKeys.add(totalTimeKey);
		countKeys.add(totalLocalCountKey);
	}

	public Map<String, String> properties  = new HashMap<String, String>();
	public Map<String, Double> durations   = new HashMap<String, Double>();

	/**
	 * Wall-clock start in milliseconds; every recorded duration is measured from it.
	 */
	public long                startTime;
	/**
	 * True if the app was in the background at construction or entered it at any later point.
	 */
	public boolean background;
	public boolean loadBySeg;

	public ConvCacheLoadTracker(boolean loadV2) {
		properties.put(loadV2Key, String.valueOf(loadV2));

		// The parser count is stored as a decimal string, for example "4".
		int parallelParse = ConversationBatchParseConfig.getParserNum();
		properties.put(parallelParseKey, String.valueOf(parallelParse));

		startTime = System.currentTimeMillis();
		// The registered listener keeps a reference to this tracker for as long as the monitor
		// holds it.
		initLifecycleMonitor();
	}

	public void reportLoad(long totalCount, boolean success) {
		// Example: start 1000 and now 1350 record 350.0. Repeated calls overwrite the previous
		// entry.
		double duration = System.currentTimeMillis() - startTime;
		durations.put(totalTimeKey, duration);
		durations.put(totalCountKey, (double)totalCount);
		properties.put(successKey, String.valueOf(success));
		properties.put(backgroundKey, String.valueOf(background));

		StatisticsTools.commitStatEvent(tagName, properties, durations);
	}

	public void recordAsyncLoad() {
		// Each record method overwrites its key, so only the last call before reportLoad is sent.
		double now = System.currentTimeMillis();
		double duration = now - startTime;
		durations.put(asyncLoadKey, duration);
	}

	public void recordFirstSegment() {
		double now = System.currentTimeMillis();
		double duration = now - startTime;
		durations.put(firstSegKey, duration);
	}

	public void recordQueryCount(int localCount) {
		double now = System.currentTimeMillis();
		double duration = now - startTime;
		durations.put(queryCountKey, duration);
		// The local count is stored in durations next to the query time, as a double.
		durations.put(totalLocalCountKey, (double)localCount);
	}

	public void recordSyncLoad() {
		double now = System.currentTimeMillis();
		double duration = now - startTime;
		durations.put(syncLoadKey, duration);
	}

	public final void initLifecycleMonitor() {
		final LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
		// Snapshot at construction; the listener below can only raise it to true.
		background = monitor.isBackground();
		TraceUtil.logInfoArgs(tagName, "initLifecycleMonitor background=", background);

		monitor.registerAppStateListener(new APPStateListener() {
			@Override
			public void onEnterForeground() {
				// Returning to the foreground leaves the background flag as it is.
				TraceUtil.logInfo(tagName, "initLifecycleMonitor onEnterForeground");
			}

			@Override
			public void onEnterBackground() {
				// Once set, the flag stays true.
				if (!background) {
					background = true;
				}
				TraceUtil.logInfo(tagName, "initLifecycleMonitor onEnterBackground");
			}
		});
	}

	public void setLoadBySeg(boolean bySeg) {
		loadBySeg = bySeg;
		// If this is never called, the loadBySeg key is absent from the event.
		properties.put(loadBySegKey, String.valueOf(loadBySeg));
	}
}
