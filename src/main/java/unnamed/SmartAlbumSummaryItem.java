package unnamed;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;

/**
 * A smart-album summary entry: the kind of group it sums up (set by its data source), and the count
 * shown for it, which SmartAlbumSearchRepository corrects once a detail page shows how many items
 * there really are.
 */
public interface SmartAlbumSummaryItem {

    SmartAlbumGroup getSummaryType();

    void setSummaryType(SmartAlbumGroup summaryType);

    void setCount(int count);
}
