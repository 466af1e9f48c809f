package com.alibaba.laiwang.photokit.ai.db.entry;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/**
 * One smart-album media record: the picture (pid, path, time, size), its business and source, its location, and the versions of the label, OCR, face and location scans it has been through.
 * Table tb_smart_album_pic_meta of DtSmartAlbum.db.
 */
@DBTable(name = SmartAlbumPicMetaEntry.TABLE_NAME)
public class SmartAlbumPicMetaEntry extends BaseTableEntry {

    public static final String TABLE_NAME = "tb_smart_album_pic_meta";

    public static final String[] ALL_COLUMNS = getColumnNames(SmartAlbumPicMetaEntry.class);

    @DBColumn(name = "pid", sort = 1, uniqueIndexName = "idx_pic_meta_pid:1")
    public long pid;

    @DBColumn(name = "path", sort = 2)
    public String path;

    @DBColumn(name = "biz", sort = 3)
    public int biz;

    @DBColumn(name = "biz_id", sort = 4)
    public String bizId;

    @DBColumn(name = "time", sort = 5)
    public long time;

    @DBColumn(name = "location", sort = 6)
    public String location;

    @DBColumn(name = "ext", sort = 7)
    public String ext;

    @DBColumn(name = "label_version", sort = 8)
    public int labelVersion;

    @DBColumn(name = "ocr_version", sort = 9)
    public int ocrVersion;

    @DBColumn(name = "face_version", sort = 10)
    public int faceVersion;

    @DBColumn(name = "location_version", sort = 11)
    public int locationVersion;

    @DBColumn(name = "size", sort = 12)
    public long size;

    @DBColumn(name = "media_type", sort = 13)
    public int mediaType;

    @DBColumn(name = "duration", sort = 14)
    public long duration;

    @DBColumn(name = "source_type", sort = 15)
    public int sourceType;
}
