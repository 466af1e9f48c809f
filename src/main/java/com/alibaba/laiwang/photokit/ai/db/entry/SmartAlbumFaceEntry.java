/*
 * A face group row in tb_smart_album_face. The DBColumn sort values order its seven columns, and
 * the face group id alone carries a unique index, so each group id has at most one row.
 */
package com.alibaba.laiwang.photokit.ai.db.entry;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/**
 * One face group (a person): its name, cover picture, version, state and the grouping epoch it belongs to.
 * Table tb_smart_album_face of DtSmartAlbum.db.
 */
@DBTable(name = SmartAlbumFaceEntry.TABLE_NAME)
public class SmartAlbumFaceEntry extends BaseTableEntry {

    public static final String TABLE_NAME = "tb_smart_album_face";

    public static final String[] ALL_COLUMNS = getColumnNames(SmartAlbumFaceEntry.class);

    /**
     * The ":1" suffix puts this column first in idx_face_group_id; a two-column index numbers its
     * second column ":2", as the picture label table does.
     */
    @DBColumn(name = "face_group_id", sort = 1, uniqueIndexName = "idx_face_group_id:1")
    public long faceGroupId;

    @DBColumn(name = "face_group_name", sort = 2)
    public String faceGroupName;

    @DBColumn(name = "face_cover_path", sort = 3)
    public String faceCoverPath;

    @DBColumn(name = "face_cover_pid", sort = 4)
    public String faceCoverPid;

    @DBColumn(name = "face_group_version", sort = 5)
    public int faceGroupVersion;

    /**
     * The column is face_group_state even though the field is called state, so queries must use
     * the column name.
     */
    @DBColumn(name = "face_group_state", sort = 6)
    public int state;

    @DBColumn(name = "group_epoch", sort = 7)
    public int groupEpoch;
}
