/*
 * Stand-in for the AMap location SDK's support layer, LocationFilterCallback (the maker's location engine, not
 * served). How a locator hands its fixes to a priority filter, with its priority.
 */
package com.amap.location.support.location;

import com.amap.location.support.bean.location.AmapLocation;

public class LocationFilterCallback {
    private final int mPriority;
    private final AbstractPriorityLocationFilter mFilter;

    public LocationFilterCallback(int priority, AbstractPriorityLocationFilter filter) {
        mPriority = priority;
        mFilter = filter;
    }

    public int getPriority() {
        return mPriority;
    }

    public void onLocationChanged(AmapLocation location) {
        mFilter.onPriorityLocation(mPriority, location);
    }
}
