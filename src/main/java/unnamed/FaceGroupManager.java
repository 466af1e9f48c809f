package unnamed;

import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.laiwang.photokit.ai.db.FaceGroupDataSource;
import com.alibaba.laiwang.photokit.ai.db.FaceMergeDataSource;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;
import com.alibaba.selrovel.photokit.utils.PreferenceUtils;

import java.util.List;
import java.util.Set;

/**
 * The smart album's face (person) groups as the album shows them: the face group and merge tables
 * read at the selected grouping epoch, the one SmartAlbumScanTask moves to after a finished
 * grouping run (while a rebuild runs, its new epoch stays hidden).
 */
public final class FaceGroupManager {

    public static final FaceGroupManager INSTANCE = new FaceGroupManager();

    /** Face groups shown in the album have this state. */
    public static final int STATE_SHOWN = 1;

    public final FaceGroupDataSource groupDataSource = new FaceGroupDataSource();
    public final FaceMergeDataSource mergeDataSource = new FaceMergeDataSource();

    private FaceGroupManager() {
    }

    public int getSelectedEpoch() {
        return PreferenceUtils.getInt(ContextUtils.appContext, SmartAlbumScanTask.KEY_GROUP_SELECT_EPOCH);
    }

    /** The shown person groups, largest first. */
    public List<SmartAlbumFaceGroupModel> getFaceGroups() {
        return groupDataSource.getFaceGroups(getSelectedEpoch(), STATE_SHOWN);
    }

    /** The group of pictures holding faces of several people (group photos). */
    public SmartAlbumFaceGroupModel getCameraFaceGroup() {
        return mergeDataSource.loadFaceGroupSummary(getSelectedEpoch());
    }

    /** Ids of the groups that share a picture with another group. */
    public Set<String> getFaceGroupIds() {
        return mergeDataSource.loadSharedGroupIds(getSelectedEpoch());
    }

    /**
     * The group of pictures holding all the given people, with its picture count; null when the
     * count can't be read.
     */
    public SmartAlbumFaceGroupModel findFaceGroup(List<String> groupIds) {
        return mergeDataSource.countIntersectionPictures(getSelectedEpoch(), groupIds);
    }

    /** One page (newest first) of the pictures holding all the given people. */
    public List<SmartAlbumPictureModel> queryPicturesByGroupIds(List<String> groupIds, long fromPid, long toPid, int pageSize) {
        return mergeDataSource.loadIntersectionPicturesPage(getSelectedEpoch(), groupIds, fromPid, toPid, pageSize);
    }

    /** One page (newest first) of one person's pictures. */
    public List<SmartAlbumPictureModel> queryGroupPictures(long faceGroupId, long fromPid, long toPid, int pageSize) {
        return mergeDataSource.loadFaceGroupPictures(faceGroupId, fromPid, toPid, pageSize);
    }
}
