/*
 * Contract for an album entry: its Uri, media type, existence and pid, two settable centre flags,
 * and its SmartAlbumFaceMergeModel.
 */
package unnamed;

import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceMergeModel;
import android.net.Uri;

import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceMergeModel;

public interface MediaAlbumItem {
    Uri getUri();

    int getMediaType();

    boolean isExist();

    long getPid();

    boolean isClosenessCentre();

    void setClosenessCentre(boolean closenessCentre);

    boolean isDegreeCentre();

    void setDegreeCentre(boolean degreeCentre);

    SmartAlbumFaceMergeModel getSmartAlbumFaceMergeModel();
}
