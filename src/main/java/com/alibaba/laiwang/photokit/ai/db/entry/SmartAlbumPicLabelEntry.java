package com.alibaba.laiwang.photokit.ai.db.entry;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

/**
 * One label found on a picture, with its score, whether it is shown and where it came from.
 * Table tb_smart_album_pic_label of DtSmartAlbum.db.
 */
@DBTable(name = SmartAlbumPicLabelEntry.TABLE_NAME)
public class SmartAlbumPicLabelEntry extends BaseTableEntry {

    public static final String TABLE_NAME = "tb_smart_album_pic_label";

    public static final String[] ALL_COLUMNS = getColumnNames(SmartAlbumPicLabelEntry.class);

    @DBColumn(name = "pid", sort = 1, uniqueIndexName = "idx_pic_label_pid_label:1")
    public long pictureId;

    @DBColumn(name = "label", sort = 2, uniqueIndexName = "idx_pic_label_pid_label:2")
    public String label;

    @DBColumn(name = "score", sort = 3)
    public float score;

    @DBColumn(name = "visible", sort = 4)
    public boolean visible;

    @DBColumn(name = "source", sort = 5)
    public int source;
}
