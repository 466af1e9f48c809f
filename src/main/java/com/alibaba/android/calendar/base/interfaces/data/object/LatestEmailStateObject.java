/*
 * Adds a state string to the schedule fields inherited from LatestScheduleObject.
 */
package com.alibaba.android.calendar.base.interfaces.data.object;

import unnamed.KeyBuilder;

public class LatestEmailStateObject extends LatestScheduleObject {

    public String mState;

    public String getState() {
        return mState;
    }

    public void setState(String mState) {
        this.mState = mState;
    }

    @Override
    public String toString() {
        // Only mState is printed, and the inherited schedule fields are left out of this string.
        return KeyBuilder.build(new StringBuilder("LatestEmailStateObject{mState='"), mState, "'}");
    }
}
