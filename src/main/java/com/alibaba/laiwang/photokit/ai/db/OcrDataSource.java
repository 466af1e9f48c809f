/*
 * Stores and reads the OCR rows for each picture in the tb_smart_album_pic_ocr table of the album
 * database, using the shared DBManager. insertModels writes a batch inside one transaction with a
 * single compiled statement. Deletes match on the pid column, for one id or for a list of ids.
 * Every row read goes through queryModels, which turns each cursor row into an entry and then into
 * a model, so getAll and getByPid only supply a selection to it. countDistinctPids asks the
 * database for an aggregate instead of loading rows.
 */
package com.alibaba.laiwang.photokit.ai.db;

import android.database.Cursor;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicOcrEntry;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicOcrModel;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * OCR 数据源
 */
public class OcrDataSource extends BaseAlbumDataSource {

    /**
     * Returns the number of rows the inserts reported as written, not the number of models passed
     * in. A null or empty list returns 0 before any transaction is opened.
     */
    public int insertModels(List<SmartAlbumPicOcrModel> models) {
        if (CollectionUtils.isEmpty(models)) {
            return 0;
        }
        // The insert SQL is built once from the entry class and reused for every row through the
        // one compiled statement.
        String insertSql = DatabaseUtils.getInsertWithOnConflict(SmartAlbumPicOcrEntry.class,
            "tb_smart_album_pic_ocr", 5);

        int targetCount = 0;
        // The transaction begins before the try, so the endTransaction in finally always pairs
        // with it. If any insert throws, setTransactionSuccessful is skipped and the batch is not
        // committed.
        DBManager.getInstance().beginTransaction("DtSmartAlbum.db");
        SQLiteStatement sqLiteStatement = null;
        try {
            sqLiteStatement = DBManager.getInstance().compileStatement("DtSmartAlbum.db", SmartAlbumPicOcrEntry.class,
                insertSql);
            for (SmartAlbumPicOcrModel model : models) {
                BaseTableEntry entry;
                // Null models, and models that toEntry cannot convert, are skipped and not
                // counted. For example, three models with one null give a result of at most 2.
                if (model != null && (entry = SmartAlbumPicOcrModel.toEntry(model)) != null) {
                    entry.bindArgs(sqLiteStatement);
                    // Only a positive insert result counts as a written row.
                    if (sqLiteStatement.executeInsert() > 0) {
                        targetCount++;
                    }
                    // Bindings are cleared so that values from this row cannot carry over into the
                    // next entry's bind.
                    sqLiteStatement.clearBindings();
                }
            }
            DBManager.getInstance().setTransactionSuccessful("DtSmartAlbum.db");
        } finally {
            // The statement is closed before the transaction ends, including when an insert has
            // thrown.
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
            DBManager.getInstance().endTransaction("DtSmartAlbum.db");
        }
        return targetCount;
    }

    /**
     * 删除数据
     *
     * @param pid 图片id
     */
    public int deleteByPid(long pid) {
        // Rows whose pid equals the given id are deleted, with the id passed as a bound argument.
        // Returns the delete count reported by DBManager.
        return DBManager.getInstance().delete("DtSmartAlbum.db", SmartAlbumPicOcrEntry.class,
            "tb_smart_album_pic_ocr", StringUtils.concat("pid", "=?"),
            new String[]{String.valueOf(pid)});
    }

    /**
     * 删除一组数据
     *
     * @param pids 一组图片id
     */
    public int deleteByPids(List<Long> pids) {
        if (CollectionUtils.isEmpty(pids)) {
            return 0;
        }
        // The ids are written straight into the clause instead of being bound. For example, pids
        // [3, 7] build "pid in (3,7)".
        StringBuilder whereClause = new StringBuilder("pid in (");
        for (Long pid : pids) {
            whereClause.append(pid).append(",");
        }
        // Removes the trailing comma left by the loop. The empty check above guarantees there is
        // at least one comma to remove.
        whereClause.setLength(whereClause.length() - 1);
        whereClause.append(")");
        return DBManager.getInstance().delete("DtSmartAlbum.db", SmartAlbumPicOcrEntry.class,
            "tb_smart_album_pic_ocr", whereClause.toString(), null);
    }

    public List<SmartAlbumPicOcrModel> getAll() {
        return queryModels(null, null);
    }

    public List<SmartAlbumPicOcrModel> getByPid(long pid) {
        String selection = StringUtils.concat("pid", "=?");
        String[] selectionArgs = {String.valueOf(pid)};
        return queryModels(selection, selectionArgs);
    }

    /**
     * A null whereClause and null whereArgs select every row. Returns a list that is empty when
     * the cursor is null or has no rows. The cursor is closed even if converting a row throws.
     */
    public List<SmartAlbumPicOcrModel> queryModels(String whereClause, String[] whereArgs) {
        List<SmartAlbumPicOcrModel> plist = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance()
                .query("DtSmartAlbum.db", SmartAlbumPicOcrEntry.class, "tb_smart_album_pic_ocr",
                    SmartAlbumPicOcrEntry.ALL_COLUMNS, whereClause, whereArgs, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A new entry is made for each row, because each one is handed to fromEntry
                    // and the resulting model is kept.
                    SmartAlbumPicOcrEntry entry = new SmartAlbumPicOcrEntry();
                    entry.fillWithCursor(cursor);
                    SmartAlbumPicOcrModel model = SmartAlbumPicOcrModel.fromEntry(entry);
                    plist.add(model);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return plist;
    }

    /**
     * 查询不重复的 pid 的数量
     */
    public int countDistinctPids() {
        int count = 0;
        // Requests a single aggregate column, so the cursor holds one row and column 0 of that row
        // is the count.
        String[] columns = new String[] {" count(distinct pid) as cnt "};
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query("DtSmartAlbum.db", SmartAlbumPicOcrEntry.class,
                "tb_smart_album_pic_ocr", columns, null, null, null, null);
            // count stays 0 when the cursor is null or has no first row.
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }
}
