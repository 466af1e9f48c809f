/*
 * Builds sub-domain bit masks from enum values or their names by OR-ing each flag. Null inputs
 * give 0, and null or unknown entries add nothing.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.im.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SubDomainUtils {

    /**
     * Duplicate entries do not change the result, because OR-ing the same bit twice has no further
     * effect.
     */
    public static long toFlags(Collection<SubDomain> subDomainList) {
        long flag = 0;
        if (ListUtils.isNullOrEmpty(subDomainList)) {
            return 0;
        }
        for (SubDomain subDomain : subDomainList) {
            if (subDomain == null) {
                continue;
            }
            flag |= subDomain.getFlag();
        }
        return flag;
    }

    /**
     * Unknown names are dropped silently: ["personal", "meeting", "other"] gives 2 | 4 = 6.
     */
    public static long fromNames(List<String> subDomains) {
        List<SubDomain> subDomainList = new ArrayList<>();
        if (subDomains != null) {
            for (String subDomain : subDomains) {
                SubDomain tmp = SubDomain.fromName(subDomain);
                if (tmp != null) {
                    subDomainList.add(tmp);
                }
            }
        }
        return toFlags(subDomainList);
    }

    public static long combineFlags(SubDomain... subDomains) {
        long flags = 0;
        if (subDomains == null) {
            return 0;
        }
        for (SubDomain subDomain : subDomains) {
            if (subDomain != null) {
                flags |= subDomain.getFlag();
            }
        }
        return flags;
    }

    /**
     * Copies the varargs into a list and delegates to fromNames, so the same rules for null and
     * unknown names apply.
     */
    public static long fromNameArray(String... subDomains) {
        List<String> list = new ArrayList<String>();
        if (subDomains != null) {
            Collections.addAll(list, subDomains);
        }
        return SubDomainUtils.fromNames(list);
    }
}
