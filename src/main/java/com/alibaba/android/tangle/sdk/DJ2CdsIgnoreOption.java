/*
 * Pairs a group id with a virtualIgnore flag that defaults to false.
 */
package com.alibaba.android.tangle.sdk;

@SuppressWarnings("all")
public final class DJ2CdsIgnoreOption {

    public String groupId;


    public boolean virtualIgnore = false;

    /**
     * Both values are stored unchecked, so a null groupId stays null and prints as null in
     * toString.
     */
    public DJ2CdsIgnoreOption(String groupId, boolean virtualIgnore) {
        this.groupId = groupId;
        this.virtualIgnore = virtualIgnore;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isVirtualIgnore() {
        return virtualIgnore;
    }

    @Override
    public String toString() {
        return "DJ2CdsIgnoreOption{" +
                "groupId=" + groupId +
                ",virtualIgnore=" + virtualIgnore + "}";
    }

    public DJ2CdsIgnoreOption() {
    }
}
