package cn.dalrinia.mobile.android.biz.conversationdirectory.ui;

/** Tracks whether the sidebar has left its initial-load phase. */
public final class SidebarInitialPresentation {
    public boolean initialized;
    
    public SidebarInitialPresentation() {
        super();
    }
    
    /** True while still in the initial phase, unless loading and rows are both present. */
    public final boolean shouldPresent(boolean effectiveLoading, boolean hasRows) {
        // Once initialized, this is always false. Before that, it is false only when loading and
        // rows are both present. For example, loading with no rows still returns true.
        return !initialized && (!effectiveLoading || !hasRows);
    }
    
    /** Marks the initial-load phase as finished. */
    public final void markInitialized() {
        initialized = true;
    }
    
    /** Whether this sidebar has already permanently left its initial-load phase. */
    public final boolean isInitialized() {
        return initialized;
    }
}
