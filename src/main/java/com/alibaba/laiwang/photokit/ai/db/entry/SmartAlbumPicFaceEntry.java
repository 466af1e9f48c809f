/*
 * Each row of tb_smart_album_pic_face is one detected face. The unique index covers face_id only,
 * so a picture, keyed by pid, may have several face rows.
 */
package com.alibaba.laiwang.photokit.ai.db.entry;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/**
 * One face found on a picture: its box, features (embedding) and data, with the scan version and state.
 * Table tb_smart_album_pic_face of DtSmartAlbum.db.
 */
@DBTable(name = SmartAlbumPicFaceEntry.TABLE_NAME)
public class SmartAlbumPicFaceEntry extends BaseTableEntry {

    public static final String TABLE_NAME = "tb_smart_album_pic_face";

    public static final String[] ALL_COLUMNS = getColumnNames(SmartAlbumPicFaceEntry.class);

    /**
     * The field pictureId maps to the column pid, the same name the picture meta table keys on.
     */
    @DBColumn(name = "pid", sort = 1)
    public long pictureId;

    @DBColumn(name = "face_id", sort = 2, uniqueIndexName = "idx_pic_face_face_id:1")
    public long faceId;

    @DBColumn(name = "face_count", sort = 3)
    public int faceCount;

    @DBColumn(name = "sample_size", sort = 4)
    public int sampleSize;

    @DBColumn(name = "face_version", sort = 5)
    public int faceVersion;

    @DBColumn(name = "face_state", sort = 6)
    public int faceState;

    /**
     * face_data, embedding and face_box are byte arrays. DbUtils.toMaps gives null for blob
     * columns, so these must be read from the cursor as bytes.
     */
    @DBColumn(name = "face_data", sort = 7)
    public byte[] faceData;

    @DBColumn(name = "embedding", sort = 8)
    public byte[] embedding;

    @DBColumn(name = "face_box", sort = 9)
    public byte[] faceBox;
}
