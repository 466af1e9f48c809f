/*
 * Orders smart-album label group models by delegating each comparison to
 * SmartAlbumDataApi.compareByAlbumName, for use wherever a Comparator is needed.
 */
package unnamed;

import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApi;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLabelGroupModel;

import java.util.Comparator;

public final class LabelGroupComparator implements Comparator<SmartAlbumLabelGroupModel> {
    public LabelGroupComparator() {
    }

    @Override
    public final int compare(SmartAlbumLabelGroupModel p1, SmartAlbumLabelGroupModel p2) {
        return SmartAlbumDataApi.compareByAlbumName(p1, p2);
    }
}
