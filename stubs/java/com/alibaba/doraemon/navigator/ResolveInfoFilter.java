/*
 * Stand-in for the Doraemon framework's ResolveInfoFilter (the maker's in-house Android library, not served):
 * picks one of the activities that can open a url.
 */
package com.alibaba.doraemon.navigator;

import android.content.pm.ResolveInfo;

import java.util.List;

public interface ResolveInfoFilter {
    ResolveInfo onFilter(List<ResolveInfo> activityInfos);
}
