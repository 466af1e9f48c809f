/*
 * A plain mutable holder pairing one group id with the CDS ids in that group. Both fields are
 * public, so they can be set directly or through the two-argument constructor, and the getters
 * return them as stored.
 */
package com.alibaba.android.tangle.sdk;

import java.util.ArrayList;

/**
 * One group of CDS ids to get and observe together (DJ2SliceableContainer.getAndObserveCds).
 */
@SuppressWarnings("all")
public final class DJ2CdsGroupOption {

    public String groupId;

    public ArrayList<String> cdsIdList;

    public DJ2CdsGroupOption() {
    }

    /**
     * The list reference is kept as given, so later changes to the caller's list show through
     * cdsIdList.
     */
    public DJ2CdsGroupOption(String groupId, ArrayList<String> cdsIdList) {
        this.groupId = groupId;
        this.cdsIdList = cdsIdList;
    }

    public String getGroupId() {
        return groupId;
    }

    public ArrayList<String> getCdsIdList() {
        return cdsIdList;
    }

    @Override
    public String toString() {
        return "DJ2CdsGroupOption{" +
                "groupId=" + groupId +
                ",cdsIdList=" + cdsIdList + "}";
    }
}
