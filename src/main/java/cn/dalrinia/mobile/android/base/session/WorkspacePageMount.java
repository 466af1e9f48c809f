package cn.dalrinia.mobile.android.base.session;

import android.annotation.Nullable;

/** Remembers the last mounted page and reports whether a new page should be mounted. */
public final class WorkspacePageMount {
    @Nullable
    public Long pageId;

    /**
     * Returns true, and stores newPageId, only when it is non-null and differs from both
     * pageIdWithData and the stored page.
     */
    public final boolean updatePage(@Nullable Long newPageId, @Nullable Long pageIdWithData) {
        boolean newPageMounted = false;
        if (newPageId != null && (pageIdWithData == null || !newPageId.equals(pageIdWithData))) {
            long newPage = newPageId.longValue();
            Long l = this.pageId;
            // With 5 stored: (7, null) stores 7 and returns true. A second (7, null) then returns
            // false, and (9, 9) returns false.
            if (l == null || newPage != l.longValue()) {
                this.pageId = newPageId;
                newPageMounted = true;
            }
        }
        return newPageMounted;
    }
}
