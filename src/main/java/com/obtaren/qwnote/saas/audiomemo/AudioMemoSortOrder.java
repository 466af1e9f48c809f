/*
 * Two list orders: newest entries first, or oldest first.
 */
package com.obtaren.qwnote.saas.audiomemo;

public enum AudioMemoSortOrder {
   NEWEST_FIRST,
   OLDEST_FIRST
}
