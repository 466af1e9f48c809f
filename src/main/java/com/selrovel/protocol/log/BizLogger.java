/*
 * Counts failures per positive error code and sends them as one JSON log through RealTimeLogger.
 * recordFailure adds to the counts. Once the running total reaches reportThreshold, flushFailures
 * swaps in an empty map, resets the total and logs the old map. Both methods lock on
 * BizLogger.class to keep the map and total in step.
 */
package com.selrovel.protocol.log;

import com.selrovel.protocol.android.log.RealTimeLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class BizLogger {
	public static Map<Integer, AtomicInteger> failureCounts = new HashMap<Integer, AtomicInteger>();
	public static AtomicInteger totalFailures = new AtomicInteger();
	public static int reportThreshold = 100;
	
	/**
	 * The map is swapped and the total reset under the lock, so counts recorded during the slower
	 * JSON build go into the new map. Example: {404→3, 500→1} is sent as {"404":"3","500":"1"}.
	 * Nothing is sent when the map is empty. Any error while logging is swallowed.
	 */
	public static void flushFailures() {
		Map<Integer, AtomicInteger> _failureCounts;
		synchronized (BizLogger.class) {
			_failureCounts = failureCounts;
			failureCounts = new HashMap<Integer, AtomicInteger>();
			totalFailures.set(0);
		}
		try {
			Map<String, String> failureCountJson = new HashMap<String, String>();
			Iterator<Entry<Integer, AtomicInteger>> entryIterator = _failureCounts.entrySet().iterator();
			while (entryIterator.hasNext()) {
				Entry<Integer, AtomicInteger> entry = entryIterator.next();
				String key = Integer.toString(entry.getKey());
				String val = Integer.toString(entry.getValue().get());
				failureCountJson.put(key, val);
			}
			if (failureCountJson.size() > 0) {
				JSONObject failureCountJsonObj = new JSONObject(failureCountJson);
				RealTimeLogger.sendLog("failure", null, failureCountJsonObj.toString());
			}
		} catch (Throwable t) {
		}
	}
	
	/**
	 * Zero and negative codes are ignored. The threshold check runs outside the lock. With the
	 * threshold at 100, the 100th counted failure triggers a flush and resets the total to 0.
	 */
	public static void recordFailure(int errorCode) {
		if (errorCode > 0) {
			AtomicInteger count;
			synchronized (BizLogger.class) {
				if (!failureCounts.containsKey(errorCode)) {
					failureCounts.put(errorCode, new AtomicInteger());
				}
				count = failureCounts.get(errorCode);
				if (count != null) {
					count.incrementAndGet();
					totalFailures.incrementAndGet();
				}
			}
			if (count != null) {
				if (totalFailures.get() >= reportThreshold) {
					flushFailures();
				}
			}
		}
	}
}
