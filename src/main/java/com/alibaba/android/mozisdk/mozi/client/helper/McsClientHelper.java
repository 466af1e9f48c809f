/*
 * Finds the first remote stream that passes a filter, and tests whether a screen-sharing client is
 * just past a given age. findFirstMatch gives a FirstMatchVisitor to the client as its stream
 * callback and then reads back whatever that visitor recorded.
 */
package com.alibaba.android.mozisdk.mozi.client.helper;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;

import unnamed.ItemFilter;
import unnamed.RemoteStream2;
import unnamed.Visitor2;

public class McsClientHelper {

    public static final long TIMEOUT_MILLIS = 5000;

    public static class FirstMatchVisitor<T> implements Visitor2<T> {

        public T result;
        public ItemFilter<T> filter;

        public FirstMatchVisitor(ItemFilter<T> filter) {
            this.filter = filter;
        }

        /**
         * Records the item and returns true only when a filter is set and accepts it; with a null
         * filter nothing matches and result keeps its previous value.
         */
        @Override
        public boolean visit(T t) {
            ItemFilter<T> filter = this.filter;
            if (filter != null && filter.filter(t)) {
                result = t;
                return true;
            }
            return false;
        }
    }

    public static RemoteStream2 findFirstMatch(ItemFilter<RemoteStream2> filter, MoziClient2 client) {
        FirstMatchVisitor<RemoteStream2> visitor = new FirstMatchVisitor<RemoteStream2>(filter);
        // result is read as soon as this call returns, so it holds a stream only if visit accepted
        // one during the call; otherwise it is null.
        client.setStreamCallback(visitor);
        return visitor.result;
    }

    public static boolean isWithinRecentWindow(MoziClient2 client, long milliSeconds) {
        if (client == null || !client.isScreenSharing()) {
            return false;
        }
        // Age of the client's stored time mark, measured on the elapsedRealtime clock.
        long actualElapsedTime = SystemClock.elapsedRealtime() - client.getElapsedTime();
        // True only when the age is strictly above milliSeconds and less than milliSeconds plus
        // TIMEOUT_MILLIS: with milliSeconds 3000, ages 3001 to 7999 pass, while 3000 and 8000
        // fail.
        return actualElapsedTime > milliSeconds && actualElapsedTime - milliSeconds < TIMEOUT_MILLIS;
    }
}
