/*
 * One row of tb_smart_album_group_face_merge links a face (face_id) to a face group
 * (face_group_id). It keeps the face and group versions and the group epoch under which the link
 * was made, plus the match's weight, degree and closeness.
 */
package com.alibaba.laiwang.photokit.ai.db.entry;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/**
 * Which face group a face was merged into, with the versions, epoch, weight, degree and closeness of that match.
 * Table tb_smart_album_group_face_merge of DtSmartAlbum.db.
 */
@DBTable(name = SmartAlbumFaceMergeEntry.TABLE_NAME)
public class SmartAlbumFaceMergeEntry extends BaseTableEntry {

    public static final String TABLE_NAME = "tb_smart_album_group_face_merge";

    public static final String[] ALL_COLUMNS = getColumnNames(SmartAlbumFaceMergeEntry.class);

    /**
     * Only the merge id is unique, so the index does not stop a face from having several rows.
     */
    @DBColumn(name = "face_merge_id", sort = 1, uniqueIndexName = "idx_face_merge_id:1")
    public long faceMergeId;

    @DBColumn(name = "face_id", sort = 2)
    public long faceId;

    /**
     * The column name matches face_group_id in tb_smart_album_face, which is how a merge row is
     * joined to its group.
     */
    @DBColumn(name = "face_group_id", sort = 3)
    public long faceGroupId;

    @DBColumn(name = "face_version", sort = 4)
    public int faceVersion;

    @DBColumn(name = "group_version", sort = 5)
    public int groupVersion;

    @DBColumn(name = "group_epoch", sort = 6)
    public int groupEpoch;

    @DBColumn(name = "group_weight", sort = 7)
    public float groupWeight;

    @DBColumn(name = "degree", sort = 8)
    public int degree;

    @DBColumn(name = "closeness", sort = 9)
    public float closeness;
}
