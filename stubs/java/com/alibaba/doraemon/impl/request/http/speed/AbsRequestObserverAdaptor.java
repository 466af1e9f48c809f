/*
 * Stand-in for the Doraemon framework's AbsRequestObserverAdaptor (the maker's in-house Android
 * library, not served): an IRequestObserver that ignores every event, for observers that care about
 * only some.
 */
package com.alibaba.doraemon.impl.request.http.speed;

public abstract class AbsRequestObserverAdaptor implements IRequestObserver {
    @Override
    public void onWifiNetworkWeak() {
    }

    @Override
    public void onSmartSpeedWithCellular(String url) {
    }

    @Override
    public void onSmartSpeedSettingChange(boolean open) {
    }
}
