/*
 * Wraps a static comparison in a Comparator object, so it can be passed to sorting calls.
 */
package unnamed;

import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApi;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLabelGroupModel;

import java.util.Comparator;

/**
 * Orders label groups by picture count, largest first (SmartAlbumDataApi.compareByGroupCount).
 */
public final class LabelGroupCountComparator implements Comparator<SmartAlbumLabelGroupModel> {

    @Override
    public int compare(SmartAlbumLabelGroupModel p1, SmartAlbumLabelGroupModel p2) {
        // The sign of the result is exactly compareByGroupCount's, and no null check is made here.
        return SmartAlbumDataApi.compareByGroupCount(p1, p2);
    }
}
