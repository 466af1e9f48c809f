/*
 * Sub-domains a conversation can belong to. Each has a name and a single-bit flag, so several can
 * be combined in one long mask.
 */
package com.alibaba.wukong.im.conversation;

import android.text.TextUtils;

import android.annotation.Nullable;

public enum SubDomain {
    STANDARD("standard", 1 << 0),  // (1) - 0b001
    PERSONAL("personal", 1 << 1),  // (2) - 0b010
    MEETING("meeting", 1 << 2);  // (4) - 0b100

    private final long flag;
    private final String name;

    private SubDomain(String name, long flag) {
        this.flag = flag;
        this.name = name;
    }

    /**
     * True when the mask has this bit set. For mask 5 (0b101), STANDARD and MEETING are included
     * but PERSONAL is not.
     */
    public boolean beInclude(long flag) {
        return (flag & this.flag) > 0;
    }

    public long getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    /**
     * Joins the names with no separator, giving "standardpersonalmeeting".
     */
    public static String allToString() {
        StringBuilder sb = new StringBuilder();
        for (SubDomain subDomain : values()) {
            sb.append(subDomain.name);
        }
        return sb.toString();
    }

    /**
     * Uses a case-sensitive exact match. A null or unknown name gives null.
     */
    @Nullable
    public static SubDomain fromName(String name) {
        for (SubDomain subDomain : values()) {
            if (TextUtils.equals(subDomain.name, name)) {
                return subDomain;
            }
        }
        return null;
    }
}
