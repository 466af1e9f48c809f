/*
 * Relays GNSS navigation messages and status changes to registered listeners through callback,
 * using code 1 for a message and 2 for a status value. It holds a GnssManagerDelegate registration
 * on the work looper only while getSize() reports listeners, and keeps no copy of the data.
 */
package com.amap.location.signal.gnss.navigation;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.gnss.AmapGnssNavigation;
import com.amap.location.support.dispatch.Dispatcher;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapGnssNavigationListener;

import unnamed.GnssManagerDelegate;
import unnamed.GnssNavigationWrapper;

public class GnssNavigationDispatcher extends Dispatcher implements AmapGnssNavigationListener {

    public ListenerWrapper<AmapGnssNavigationListener> createListenerWrapper(
            AmapGnssNavigationListener listener, AmapLooper looper) {
        return new GnssNavigationWrapper(listener, looper);
    }

    @Override
    public void onGnssNavigationMessageReceived(AmapGnssNavigation amapGnssNavigation) {
        callback(1, amapGnssNavigation);
    }

    @Override
    public void onStatusChanged(int i) {
        callback(2, Integer.valueOf(i));
    }

    @Override
    public void onListenChanged() {
        if (getSize() > 0 && !mHasStart) {
            // mHasStart takes the registration result, so a failed registration leaves it false
            // and the next listener change tries again.
            mHasStart = GnssManagerDelegate.getInstance().registerGnssNavigationMessageCallback(
                    this, AmapContext.getWorkLooper());
        } else if (getSize() == 0 && mHasStart) {
            // The flag is cleared before the unregister call, so the dispatcher counts as stopped
            // whatever that call does.
            mHasStart = false;
            GnssManagerDelegate.getInstance().unregisterGnssNavigationMessageCallback(this);
        }
    }

    @Override
    public ListenerWrapper newListenInstance(Object listener, AmapLooper callbackLooper) {
        return createListenerWrapper((AmapGnssNavigationListener) listener, callbackLooper);
    }

}
