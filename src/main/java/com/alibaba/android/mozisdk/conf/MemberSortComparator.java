/*
 * Orders conference members by MemberSort's main priority and then its sub priority, both
 * descending, so higher-ranked members come first; otherDevice is passed through to both priority
 * functions.
 */
package com.alibaba.android.mozisdk.conf;

import java.util.Comparator;

public class MemberSortComparator implements Comparator<ConfMember>{
    public final boolean otherDevice;
    public MemberSortComparator(boolean otherDevice) {
        this.otherDevice = otherDevice;
    }

    @Override
    public int compare(ConfMember o1, ConfMember o2) {
        long p1 = MemberSort.mainPriority(o1, otherDevice);
        long p2 = MemberSort.mainPriority(o2, otherDevice);
        if (p1 != p2) {
            if (p1 > p2) {
                return -1;
            }
            return 1;
        }

        long s1 = MemberSort.subPriority(o1, otherDevice);
        long s2 = MemberSort.subPriority(o2, otherDevice);
        if (s1 != s2) {
            if (s1 > s2) {
                return -1;
            }
            return 1;
        }

        // Members with equal priorities compare as equal, so a stable sort keeps their existing
        // order.
        return 0;
    }
}
