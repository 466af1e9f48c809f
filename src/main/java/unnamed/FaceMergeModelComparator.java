/*
 * Orders SmartAlbumFaceMergeModel objects by delegating to FaceGrouping.compareDefinition. It is a
 * raw Comparator, so arguments of any other type fail with ClassCastException.
 */
package unnamed;

import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceMergeModel;
import com.alibaba.selrovel.photokit.ai.model.SmartAlbumFaceMergeModel;

import java.util.Comparator;

public final class FaceMergeModelComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        return FaceGrouping.compareDefinition((SmartAlbumFaceMergeModel) lhs, (SmartAlbumFaceMergeModel) rhs);
    }
}
