/*
 * Reads and writes face data in the smart album SQLite database through DBManager, using two
 * tables. tb_smart_album_pic_face holds face rows per picture pid, and tb_smart_album_face holds
 * rows keyed by face_group_id. Inserts compile one statement with REPLACE on conflict and run
 * inside a transaction that is ended in a finally block. Queries copy each cursor row into an
 * entry and then into a model. Deleting picture faces by pid first asks a FaceMergeDataSource,
 * created lazily and kept on this object, to remove the merge records for those pids.
 */
package com.alibaba.laiwang.photokit.ai.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumFaceEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicFaceEntry;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicFaceModel;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;

public class FaceDataSource extends BaseAlbumDataSource {

    /**
     * Null until getMergeDataSource creates it, so reading the field directly can see null.
     */
    public FaceMergeDataSource mergeDataSource;

    /**
     * Returns how many rows were written, counting only inserts whose returned rowid is positive;
     * for three models where one is null, the result is at most 2. A null or empty list returns 0
     * without opening a transaction.
     */
    public int insertPicFaces(List<SmartAlbumPicFaceModel> picFaces) {
        if(CollectionUtils.isEmpty(picFaces)) {
            return 0;
        }

        int totalCount = 0;

        // With REPLACE, a row that collides on a unique key replaces the stored row instead of
        // failing.
        String sql = DatabaseUtils.getInsertWithOnConflict(SmartAlbumPicFaceEntry.class, "tb_smart_album_pic_face", SQLiteDatabase.CONFLICT_REPLACE);

        // All rows share one transaction. It is marked successful only after the loop finishes,
        // and endTransaction runs in the finally block whether or not an insert threw.
        DBManager.getInstance().beginTransaction(DB_NAME);
        SQLiteStatement insertStatement = null;

        try {
            insertStatement = DBManager.getInstance().compileStatement(DB_NAME, SmartAlbumPicFaceEntry.class, sql);
            for (SmartAlbumPicFaceModel model : picFaces) {

                if (model == null) {
                    continue;
                }

                // A model that yields no entry is skipped and not counted.
                BaseTableEntry entry = SmartAlbumPicFaceModel.toEntry(model);
                if (entry == null) {
                    continue;
                }

                entry.bindArgs(insertStatement);
                long result = insertStatement.executeInsert();
                if(result > 0) {
                    totalCount++;
                }

                // Resets the bound values so the next model starts from an empty statement.
                insertStatement.clearBindings();
            }

            DBManager.getInstance().setTransactionSuccessful(DB_NAME);

            return totalCount;
        }finally {
            // The null check covers compileStatement throwing, and the statement is closed before
            // the transaction ends.
            if(insertStatement != null) {
                insertStatement.close();
            }

            DBManager.getInstance().endTransaction(DB_NAME);
        }
    }

    /**
     * Removes face group rows whose face_group_id is in the list and returns the deleted count
     * reported by DBManager.
     */
    public int deleteFacesByGroupIds(List<String> groupIds) {
        if (CollectionUtils.isEmpty(groupIds)) {
            return 0;
        }

        // Builds one placeholder per id: ["a","b"] gives "face_group_id in (?,?)" with the
        // arguments a and b. setLength trims the trailing comma, which relies on the empty check
        // above so that at least one "?," exists.
        StringBuilder whereClauseBuilder = new StringBuilder("face_group_id in (");
        String[] whereArgs = new String[groupIds.size()];
        int argIndex = 0;
        for(String id : groupIds) {
            whereClauseBuilder.append("?,");
            whereArgs[argIndex++] = String.valueOf(id);
        }
        whereClauseBuilder.setLength(whereClauseBuilder.length() - 1);
        whereClauseBuilder.append(")");

        return DBManager.getInstance().delete(DB_NAME, SmartAlbumFaceEntry.class, "tb_smart_album_face", whereClauseBuilder.toString(), whereArgs);
    }

    public int deleteAllPicFaces() {
        // A null where clause matches every row, so the table is emptied but kept.
        return DBManager.getInstance().delete(DB_NAME, SmartAlbumPicFaceEntry.class, "tb_smart_album_pic_face", null, null);
    }

    public int deletePicFacesBelowVersion(int version) {
        // The comparison is strictly below: version 3 deletes rows with face_version 1 or 2 but
        // keeps rows at 3.
        String whereClause = "face_version<?";

        String[] whereArgs = new String[]{ String.valueOf(version) };

        return DBManager.getInstance().delete(DB_NAME, SmartAlbumPicFaceEntry.class, "tb_smart_album_pic_face", whereClause, whereArgs);
    }

    public int deletePicFacesByPids(List<Long> pids) {
        if (CollectionUtils.isEmpty(pids)) {
            return 0;
        }

        // Merge records for these pictures are removed first, before their face rows are deleted.
        getMergeDataSource().deleteMergesForPics(pids);

        StringBuilder whereClauseBuilder = new StringBuilder();
        whereClauseBuilder.append("pid in (");
        // Pid values are written into the SQL text rather than bound: [10,11] gives "pid in
        // (10,11)".
        for (Long pid : pids) {
            whereClauseBuilder.append(pid);
            whereClauseBuilder.append(",");
        }
        whereClauseBuilder.setLength(whereClauseBuilder.length() - 1);
        whereClauseBuilder.append(")");

        return DBManager.getInstance().delete(DB_NAME, SmartAlbumPicFaceEntry.class, "tb_smart_album_pic_face", whereClauseBuilder.toString(), null);
    }

    /**
     * Counts non-null face_id values across the whole table. Returns 0 when the cursor is null or
     * empty, or when it lacks the cnt column.
     */
    public int countPicFaces(int faceVersion) {
        Cursor cursor = null;
        try {
            String selectCount = " count( face_id ) as cnt";

            cursor = DBManager.getInstance().query(DB_NAME, SmartAlbumPicFaceEntry.class, true, "tb_smart_album_pic_face", new String[]{selectCount}, null, null, null, null, null, null);

            if (cursor != null && cursor.moveToNext()) {
                int cntIndex = cursor.getColumnIndex("cnt");
                if (cntIndex >= 0) {
                    return cursor.getInt(cntIndex);
                }
            }

            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Creates the merge data source on the first call and reuses it afterwards.
     */
    public final FaceMergeDataSource getMergeDataSource() {
        FaceMergeDataSource dataSource = this.mergeDataSource;
        if(dataSource == null) {
            dataSource = new FaceMergeDataSource();
            this.mergeDataSource = dataSource;
        }

        return dataSource;
    }

    /**
     * Writes one face group row with REPLACE on conflict in its own transaction and returns true
     * when the insert reports a positive rowid. A null model returns false without touching the
     * database. An exception from binding or inserting propagates after the statement is closed
     * and the transaction is ended.
     */
    public boolean insertFace(SmartAlbumFaceModel faceModel) {

        if(faceModel == null) {
            return false;
        }

        String sql = DatabaseUtils.getInsertWithOnConflict(SmartAlbumFaceEntry.class, "tb_smart_album_face", SQLiteDatabase.CONFLICT_REPLACE);
        long rowId;
        DBManager.getInstance().beginTransaction(DB_NAME);
        SQLiteStatement insertStatement = null;

        try {
            insertStatement = DBManager.getInstance().compileStatement(DB_NAME, SmartAlbumFaceEntry.class, sql);

            SmartAlbumFaceModel.toEntry(faceModel).bindArgs(insertStatement);

            rowId = insertStatement.executeInsert();

            insertStatement.clearBindings();

            DBManager.getInstance().setTransactionSuccessful(DB_NAME);
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }

            DBManager.getInstance().endTransaction(DB_NAME);
        }

        return rowId > 0;
    }

    public List<SmartAlbumPicFaceModel> getPicFacesByGroup(String groupId) {
        return queryPicFaces(null, null, groupId);
    }

    /**
     * Returns every face group row with the given id, or an empty list when none match; the list
     * is never null.
     */
    public List<SmartAlbumFaceModel> getFacesByGroupId(String faceGroupId) {

        List<SmartAlbumFaceModel> results = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query(DB_NAME, SmartAlbumFaceEntry.class, "tb_smart_album_face", SmartAlbumFaceEntry.ALL_COLUMNS, StringUtils.concat("face_group_id", "=?"), new String[]{String.valueOf(faceGroupId)}, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumFaceEntry entry = new SmartAlbumFaceEntry();
                    entry.fillWithCursor(cursor);

                    results.add(SmartAlbumFaceModel.fromEntry(entry));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return results;
    }

    /**
     * Counts each pid once across rows with face_count above 0, so a pid with two such rows adds
     * 1. The result is read from column 0 and is 0 when no row comes back.
     */
    public int countDistinctPicPids() {
        Cursor cursor = DBManager.getInstance().query(DB_NAME, SmartAlbumPicFaceEntry.class, "tb_smart_album_pic_face", new String[]{" count(distinct pid) as cnt "}, StringUtils.concat("face_count > 0"), null, null, null);

        try{
            if(cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }

    public List<SmartAlbumPicFaceModel> getPicFacesByPid(long pid) {
        return queryPicFaces(StringUtils.concat("pid", "=?"), new String[]{String.valueOf(pid)}, null);
    }

    public List<SmartAlbumPicFaceModel> getPicFacesByFaceId(String faceId) {
        return queryPicFaces(StringUtils.concat("face_id", "=?"), new String[]{String.valueOf(faceId)}, null);
    }

    /**
     * Shared by the pid and face id lookups. Rows come back sorted by face_id descending, limit is
     * passed as the SQL LIMIT text, and a null selection matches all rows. The returned list is
     * never null.
     */
    @NonNull
    public final List<SmartAlbumPicFaceModel> queryPicFaces(String selection, String[] selectionArgs, String limit) {

        List<SmartAlbumPicFaceModel> results = new ArrayList<>();

        Cursor cursor = null;
        try {

            cursor = DBManager.getInstance().query(DB_NAME, SmartAlbumPicFaceEntry.class, "tb_smart_album_pic_face",
                    SmartAlbumPicFaceEntry.ALL_COLUMNS,
                    selection,
                    selectionArgs,
                    StringUtils.concat("face_id", " desc"),
                    limit);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPicFaceEntry entry = new SmartAlbumPicFaceEntry();
                    entry.fillWithCursor(cursor);

                    results.add(SmartAlbumPicFaceModel.fromEntry(entry));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return results;
    }

    /**
     * Drops and recreates the picture face table from the SmartAlbumPicFaceEntry schema,
     * discarding all of its rows.
     */
    public void rebuildPicFaceTable() {
        DBManager.getInstance().execRaw(DB_NAME, "drop table if exists tb_smart_album_pic_face");
        DBManager.getInstance().createTable(DB_NAME, SmartAlbumPicFaceEntry.class, "tb_smart_album_pic_face");
    }

    public int deleteFacesBelowVersion(int faceGroupVersion) {
        // The version is written into the SQL text: 4 gives "face_group_version<4", which removes
        // groups below version 4.
        String whereClause = "face_group_version<" + faceGroupVersion;

        return DBManager.getInstance().delete(DB_NAME, SmartAlbumFaceEntry.class, "tb_smart_album_face", whereClause, null);
    }

    /**
     * Counts face group rows whose face_group_state is 0, and returns 0 when nothing can be read.
     */
    public int countUnprocessedFaceGroups() {
        Cursor cursor = null;
        try {
            String selectCount = " count( face_group_id ) as cnt";

            cursor = DBManager.getInstance().query(DB_NAME, SmartAlbumFaceEntry.class, true, "tb_smart_album_face", new String[]{selectCount}, "face_group_state=?", new String[]{String.valueOf(0)}, null, null, null, null);

            if (cursor != null && cursor.moveToNext()) {
                int cntIndex = cursor.getColumnIndex("cnt");
                if (cntIndex >= 0) {
                    return cursor.getInt(cntIndex);
                }
            }

            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
