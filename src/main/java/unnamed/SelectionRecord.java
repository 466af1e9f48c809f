package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteArchiveFilter;

/**
 * A record the core exchanges; the fields are in the order SelectionRecordConverter writes them:
 * the 8-byte id, the 4-byte index, the optional label and the archive filter.
 */
public final class SelectionRecord {
    public final long id;
    public final int index;
    @Nullable
    public final String label;
    @NonNull
    public final DesktopRemoteArchiveFilter filter;

    public SelectionRecord(long id, int index, @Nullable String label, @NonNull DesktopRemoteArchiveFilter filter) {
        this.id = id;
        this.index = index;
        this.label = label;
        this.filter = filter;
    }
}
