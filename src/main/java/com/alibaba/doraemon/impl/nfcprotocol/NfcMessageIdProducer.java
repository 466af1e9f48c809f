/*
 * Hands out process-wide message ids from a lazily created singleton by combining a cycling
 * sequence number with the current time in milliseconds.
 */
package com.alibaba.doraemon.impl.nfcprotocol;

import java.util.concurrent.atomic.AtomicInteger;

public class NfcMessageIdProducer {
	private static NfcMessageIdProducer sInstance;

	private AtomicInteger sequenceId;

	private NfcMessageIdProducer() {

		sequenceId = new AtomicInteger();
	}

	public static synchronized NfcMessageIdProducer getInstance() {
		if (sInstance == null) {
			sInstance = new NfcMessageIdProducer();
		}

		return sInstance;
	}

	public synchronized String messageId() {
		// The sequence runs 1..10000 and then restarts at 1. The id is seq × 10000000000000 +
		// millis, so seq 2 gives 20000000000000 + millis.
		sequenceId.compareAndSet(10000, 0);
		long currentTime = System.currentTimeMillis();
		long revisedCurrentTime = 10000000000000L * sequenceId.incrementAndGet() + currentTime;
		return String.valueOf(revisedCurrentTime);
	}
}
