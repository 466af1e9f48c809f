package unnamed;

import android.annotation.NonNull;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceMergeModel;

import java.util.List;

/**
 * Receives face-merge models in groups.
 */
public interface FaceMergeCallback {

    /**
     * Reports grouped face-merge models.
     *
     * @param groups groups of face-merge models.
     */
    void onFaceGroupsMerged(@NonNull List<List<SmartAlbumFaceMergeModel>> groups);
}
