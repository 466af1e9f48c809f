package com.alibaba.android.mozisdk.conf;

import java.util.Map;
import java.util.Objects;

/**
 * A member's state for one conference permission (speaking, screen sharing ...), as the server
 * pushes it: the permission key, its state and sub-state with a description, the version the state
 * has and extra attributes.
 */
public class PermissionInfo {
    public String permissionKey;
    public int state;
    public int subState;
    public String stateDescription;
    public long version;
    public Map<String, String> attributes;

    /**
     * Whether the member holds the permission now: state 1 (GUESS: the server's granted state; 0
     * is none). The meeting-group ask-help list and pushes keep only granted entries.
     */
    public boolean isGranted() {
        return state == 1;
    }

    /** Whether two infos say the same (both null counts as the same). */
    public static boolean isSame(PermissionInfo a, PermissionInfo b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.state == b.state && a.subState == b.subState && a.version == b.version
                && Objects.equals(a.permissionKey, b.permissionKey)
                && Objects.equals(a.stateDescription, b.stateDescription)
                && Objects.equals(a.attributes, b.attributes);
    }

    @Override
    public String toString() {
        return "PermissionInfo{" + permissionKey + ", state=" + state + ", subState=" + subState
                + ", version=" + version + "}";
    }
}
