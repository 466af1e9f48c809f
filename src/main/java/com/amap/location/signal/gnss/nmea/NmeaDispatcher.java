/*
 * Forwards every NMEA sentence to registered listeners and remembers the newest sentence
 * containing GGA, with its timestamp, for polling through getFreshSentences. Listening through
 * GnssManagerDelegate on the work looper is active only while getSize() reports listeners.
 * DataTypeUtils.parseInt turns the timestamp into two ints, which go out ahead of the sentence.
 */
package com.amap.location.signal.gnss.nmea;

import com.amap.location.support.AmapContext;
import com.amap.location.support.dispatch.Dispatcher;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapNmeaListener;
import com.amap.location.support.util.DataTypeUtils;
import com.amap.location.support.util.TextUtils;

import unnamed.GnssManagerDelegate;
import unnamed.NmeaListenerWrapper;

public class NmeaDispatcher extends Dispatcher implements AmapNmeaListener {

    public String sourceName = "nmeamgr";
    public String lastSentence;
    public long lastSentenceTime = 0L;

    public ListenerWrapper<AmapNmeaListener> createListenerWrapper(AmapNmeaListener listener,
                                                                   AmapLooper looper) {
        return new NmeaListenerWrapper(listener, looper);
    }

    /**
     * Returns the fields of the last GGA sentence if its timestamp is within 1000 ms of the given time.
     */
    public String[] getFreshSentences(long maxAge) {
        // The check is against the argument, not the current clock. With lastSentenceTime 4200, an
        // argument of 5000 differs by 800 and returns the comma-separated fields, while 5300
        // returns null.
        if (TextUtils.isEmpty(lastSentence)
                || Math.abs(maxAge - lastSentenceTime) > 1000L)
            return null;

        return lastSentence.split(",");
    }

    @Override
    public void onNmeaReceived(long timestamp, String nmea) {
        // Only sentences containing GGA are cached, but every sentence, including empty ones,
        // still reaches listeners below.
        if (!TextUtils.isEmpty(nmea) && nmea.contains("GGA")) {
            this.lastSentence = nmea;
            this.lastSentenceTime = timestamp;
        }
        int[] times = DataTypeUtils.parseInt(timestamp);
        callback(1, times[0], times[1], nmea);
    }

    @Override
    public void onListenChanged() {
        if (getSize() > 0 && !mHasStart) {
            mHasStart = GnssManagerDelegate.getInstance().addNmeaListener(
                    this, AmapContext.getWorkLooper());
        } else if (getSize() == 0 && mHasStart) {
            mHasStart = false;
            GnssManagerDelegate.getInstance().removeNmeaListener(this);
        }
    }

    @Override
    public ListenerWrapper newListenInstance(Object listener, AmapLooper callbackLooper) {
        return createListenerWrapper((AmapNmeaListener) listener, callbackLooper);
    }
}
