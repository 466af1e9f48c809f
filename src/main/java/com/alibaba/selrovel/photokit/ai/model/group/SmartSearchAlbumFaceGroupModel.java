package com.alibaba.selrovel.photokit.ai.model.group;

import java.util.ArrayList;
import java.util.List;

/**
 * A face group found by a face search: the found group's face model and picture count, with the
 * group ids that were searched, so its detail pages through the pictures holding all of them.
 */
public class SmartSearchAlbumFaceGroupModel extends SmartAlbumFaceGroupModel {

    private static final long serialVersionUID = 4630312846425873491L;

    private final List<String> mSearchFaceGroupIds = new ArrayList<>();

    public SmartSearchAlbumFaceGroupModel(SmartAlbumFaceGroupModel found) {
        setSmartAlbumFaceModel(found.getSmartAlbumFaceModel());
        setGroupCount(found.getGroupCount());
    }

    public List<String> getSearchFaceGroupIds() {
        return mSearchFaceGroupIds;
    }

    public void setSearchFaceGroupIds(List<String> groupIds) {
        mSearchFaceGroupIds.clear();
        if (groupIds != null) {
            mSearchFaceGroupIds.addAll(groupIds);
        }
    }
}
