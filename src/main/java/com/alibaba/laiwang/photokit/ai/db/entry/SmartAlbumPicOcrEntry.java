/*
 * The text recognised on a picture, in tb_smart_album_pic_ocr. The unique index on pid allows only
 * one OCR row per picture.
 */
package com.alibaba.laiwang.photokit.ai.db.entry;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/**
 * The text recognised on one picture.
 * Table tb_smart_album_pic_ocr of DtSmartAlbum.db.
 */
@DBTable(name = SmartAlbumPicOcrEntry.TABLE_NAME)
public class SmartAlbumPicOcrEntry extends BaseTableEntry {

    public static final String TABLE_NAME = "tb_smart_album_pic_ocr";

    public static final String[] ALL_COLUMNS = getColumnNames(SmartAlbumPicOcrEntry.class);

    /**
     * The field pictureId maps to the column pid.
     */
    @DBColumn(name = "pid", sort = 1, uniqueIndexName = "idx_pic_ocr_pid:1")
    public long pictureId;

    @DBColumn(name = "content", sort = 2)
    public String content;
}
