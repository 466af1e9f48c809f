/*
 * Holds a checksum and a cached large value, with plain getters and setters; the checksum starts
 * at -1 and nothing here ties the two fields together.
 */
package com.dingtalk.nestwrap.mmkv.large;

import unnamed.LargeValue;

public class LargeValueCache {
	public long checksum = -1;
	public LargeValue<?> cachedValue;

	public LargeValueCache() {}

	public long getChecksum() {
		return checksum;
	}

	public LargeValue<?> getCachedValue() {
		return cachedValue;
	}

	public void setChecksum(long checksum) {
		this.checksum = checksum;
	}

	public void setCachedValue(LargeValue<?> cachedValue) {
		this.cachedValue = cachedValue;
	}
}
