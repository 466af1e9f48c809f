/*
 * Issues numbered visit tokens so that late work can tell whether its visit is still the current
 * one. beginVisit increments the counter and records the tab. isCurrent holds only while no later
 * beginVisit or clearVisit has run and the tab matches. clearVisit increments the counter, which
 * makes every token handed out so far stale.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Tracks numbered visits to extension tabs.
 */
public final class ConnectorTabVisits {
    public long visitCount;
    @Nullable
    public ExtensionTab activeTab;

    public final long beginVisit(@NonNull
    ExtensionTab tab) {
        // The counter is incremented before it is returned, so the first visit id is 1.
        long visitId = visitCount += 1L;
        this.activeTab = tab;
        return visitId;
    }

    public final boolean isConnectorsCurrent(long visitId) {
        return isCurrent(visitId, ExtensionTab.CONNECTORS);
    }

    public final boolean isCurrent(long visitId, @NonNull ExtensionTab expectedTab) {
        return visitCount == visitId && activeTab == expectedTab;
    }

    public final void clearVisit() {
        visitCount += 1L;
        activeTab = null;
    }
}
