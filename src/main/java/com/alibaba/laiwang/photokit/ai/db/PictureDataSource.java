/*
 * Reads and writes the smart-album picture metadata table in one SQLite database, and joins it
 * with the label, face and OCR tables for richer results. Most list queries go through
 * queryPictures, which selects every meta column and turns each row into a SmartAlbumPictureModel
 * by way of a filled SmartAlbumPicMetaEntry; most count queries go through countRaw. The batch
 * writers updateLocations, updateMetaFields and insertPictures each run inside one transaction on
 * DATABASE_NAME and skip models that are null or have a pid of zero or less. Some queries bind
 * values as ? arguments, while others build SQL text directly, inlining numeric pids and strings
 * quoted through escapeQuotes. Every cursor is closed in a finally block or a try-with-resources.
 */
package com.alibaba.laiwang.photokit.ai.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicFaceEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicLabelEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicMetaEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicOcrEntry;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicFaceModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicLabelModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicOcrModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLocationGroupModel;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ListUtils3;
import android.annotation.NonNull;

public class PictureDataSource extends BaseAlbumDataSource {

    /**
     * Database name passed to every DBManager call in this class, including each beginTransaction
     * and endTransaction pair.
     */
    private static final String DATABASE_NAME = "DtSmartAlbum.db";

    /**
     * Only table that is updated, inserted into or deleted from here, and the base table of every
     * query.
     */
    private static final String META_TABLE = "tb_smart_album_pic_meta";

    /**
     * Label rows keyed by pid, with label, score and visible columns; read by the label queries
     * and by queryJoinedByPids.
     */
    private static final String LABEL_TABLE = "tb_smart_album_pic_label";

    /**
     * Face rows keyed by pid and face_id; read only by queryJoinedByPids.
     */
    private static final String FACE_TABLE = "tb_smart_album_pic_face";

    private static final String OCR_TABLE = "tb_smart_album_pic_ocr";

    /**
     * Excludes both NULL and empty-string locations, so countLocated can be lower than the size of
     * queryLocated, which excludes only NULL.
     */
    private static final String SQL_COUNT_HAS_LOCATION =
            "SELECT COUNT(1) FROM tb_smart_album_pic_meta WHERE location is NOT NULL AND location<> ''";

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeQuotes(String value) {
        // For example, O'Hare becomes O''Hare, which SQLite reads back as O'Hare once it sits
        // inside '...'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns every picture whose location is not NULL, newest first; an empty-string location
     * still matches here.
     */
    public List<SmartAlbumPictureModel> queryLocated() {
        return queryPictures(
                StringUtils.concat("location", " is NOT NULL"),
                new String[]{},
                StringUtils.concat("time", " DESC"),
                "");
    }

    /**
     * The version is written into the SQL as a number. Unlike the OCR, face and label counts, this
     * count has no media_type filter, so rows of every media type count.
     */
    public int countOutdatedLocation(int version) {
        String sql = "SELECT COUNT(1) FROM " + META_TABLE + " WHERE " +
                "location_version" + " != " + version;

        return countRaw(sql);
    }

    /**
     * The limit string becomes, for example, "20 OFFSET 40" for limit 20 and offset 40;
     * queryPictures appends it after LIMIT, giving rows 41 to 60 of that location in
     * time-descending order.
     */
    public List<SmartAlbumPictureModel> queryByLocationPage(String location, long offset, int limit) {
        return queryPictures(
                StringUtils.concat("location", "=? "),
                new String[]{location},
                StringUtils.concat("time", " DESC "),
                StringUtils.concat(String.valueOf(limit), " OFFSET ", String.valueOf(offset)));
    }

    /**
     * Same paging as queryByLocationPage, narrowed to rows whose media_type equals 1, bound as the
     * second argument.
     */
    public List<SmartAlbumPictureModel> queryImagesByLocationPage(String location, long offset, int limit) {
        return queryPictures(
                StringUtils.concat("location", "=? AND ", "media_type", "=? "),
                new String[]{location, String.valueOf(1)},
                StringUtils.concat("time", " DESC "),
                StringUtils.concat(String.valueOf(limit), " OFFSET ", String.valueOf(offset)));
    }

    /**
     * A null limit passes null to queryPictures, which then adds no LIMIT clause and returns every
     * row whose location_version differs.
     */
    public List<SmartAlbumPictureModel> queryByLocationVersion(String locationVersion, Integer limit) {
        return queryPictures(
                StringUtils.concat("location_version", "!=?"),
                new String[]{locationVersion},
                StringUtils.concat("time", " DESC"),
                (limit != null) ? String.valueOf(limit) : null);
    }

    /**
     * Counts rows whose location is neither NULL nor an empty string.
     */
    public int countLocated() {
        return countRaw(SQL_COUNT_HAS_LOCATION);
    }

    public List<SmartAlbumPictureModel> queryByOcrVersion(String ocrVersion, int limit) {
        // A null or empty version returns a new empty list without touching the database.
        if (TextUtils.isEmpty(ocrVersion)) {
            return new ArrayList<>();
        }

        // Selects media_type 1 rows whose ocr_version differs from the given one, newest first, at
        // most limit rows.
        return queryPictures(
                StringUtils.concat("ocr_version", "!=? AND ", "media_type", "=?"),
                new String[]{ocrVersion, String.valueOf(1)},
                StringUtils.concat("time", " DESC"),
                String.valueOf(limit));
    }

    /**
     * Counts media_type 1 rows whose ocr_version differs from ocrVersion; the Integer is
     * concatenated into the SQL text.
     */
    public int countOutdatedOcr(Integer ocrVersion) {
        String sql = "SELECT COUNT(1) FROM " + META_TABLE + " WHERE " +
                "ocr_version" + "!=" + ocrVersion + " AND " +
                "media_type" + "=" + 1;

        return countRaw(sql);
    }

    /**
     * Same shape as countOutdatedOcr, checking the face_version column.
     */
    public int countOutdatedFace(Integer faceVersion) {
        String sql = "SELECT COUNT(1) FROM " + META_TABLE + " WHERE " +
                "face_version" + "!=" + faceVersion + " AND " +
                "media_type" + "=" + 1;

        return countRaw(sql);
    }

    /**
     * Same shape as countOutdatedOcr, checking the label_version column.
     */
    public int countOutdatedLabel(Integer labelVersion) {
        String sql = "SELECT COUNT(1) FROM " + META_TABLE + " WHERE " +
                "label_version" + "!=" + labelVersion + " AND " +
                "media_type" + "=" + 1;

        return countRaw(sql);
    }

    /**
     * Returns one model per distinct pid and label pair whose score is strictly above the
     * threshold and whose label row is visible. Because the label table drives the LEFT JOIN, a
     * pair with no meta row still yields a row, with pid and time left NULL. An empty labels list
     * drops the label filter, so every label above the score qualifies.
     */
    public List<SmartAlbumPictureModel> queryByLabels(float score, @NonNull List<String> labels) {
        StringBuilder query = new StringBuilder();

        // pid is taken from the meta side B, so it is NULL when no meta row matches.
        query.append(" SELECT B.")
                .append("pid")
                .append(" AS ")
                .append("pid")
                .append(",time,label");

        // sub query : get distinct <pid, label> metadata
        query.append(" FROM ")
                .append("( SELECT DISTINCT ")
                .append("pid , label")
                .append(" FROM ")
                .append(LABEL_TABLE)
                .append(" WHERE score > ")
                .append(score)
                .append(" AND visible = 1");

        // filter by the provided labels
        if (!CollectionUtils.isEmpty(labels)) {
            // Builds an IN list of quoted labels; for example, cat and dog produce label in
            // ('cat','dog' ).
            query.append(" AND ")
                 .append("label")
                 .append(" in (");
            for (String label : labels) {
                query.append("'")
                        .append(escapeQuotes(label))
                        .append("',");
            }
            // Removes the comma left after the last label.
            query.setLength(query.length() - 1);
            query.append(" ) ");
        }
        // Names the distinct pid and label subquery A, which is joined to the meta subquery B
        // below.
        query.append(" )A ");

        // main query, combine label to image meta
        query.append(" LEFT JOIN ( ")
                .append("SELECT ")
                .append("pid")
                .append(",")
                .append("time")
                .append(" FROM ")
                .append(META_TABLE)
                .append(" )B ON A.")
                .append("pid")
                .append("=B.")
                .append("pid");

        // set default order by
        query.append(" ORDER BY ")
                .append("time")
                .append(" DESC ")
                .append(", ")
                .append("pid")
                .append(" DESC ");

        // Rows come back ordered by time and then pid, both descending, and the list keeps that
        // order.
        List<SmartAlbumPictureModel> matchPictures = new ArrayList<>();

        Cursor cursor = null;
        try {
            // Every value is already written into the SQL text, so no bind arguments are passed.
            cursor = DBManager.getInstance().queryRaw(
                    DATABASE_NAME,
                    null,
                    query.toString(),
                    null
            );
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The same cursor row fills both a meta entry and a label entry; each reads
                    // the pid, time and label columns selected above.
                    SmartAlbumPicMetaEntry matchPic = new SmartAlbumPicMetaEntry();
                    matchPic.fillWithCursor(cursor);

                    SmartAlbumPicLabelEntry matchPicLabel = new SmartAlbumPicLabelEntry();
                    matchPicLabel.fillWithCursor(cursor);

                    SmartAlbumPictureModel matchPictureModel = SmartAlbumPictureModel.fromEntry(matchPic);
                    // The label model is attached to the picture model, so callers get the matched
                    // label together with the picture.
                    matchPictureModel.setRelatedLabelModel(SmartAlbumPicLabelModel.fromEntry(matchPicLabel));

                    matchPictures.add(matchPictureModel);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return matchPictures;
    }

    /**
     * Paged variant of the label search: all label columns from A and all meta columns from B,
     * newest first. Unlike queryByLabels, no DISTINCT is applied, so one pid appears once for each
     * matching label row.
     */
    public List<SmartAlbumPictureModel> queryByLabelsPaged(List<String> selectedLabels, float score, long offset, int limit) {
        StringBuilder query = new StringBuilder();

        // sub query : get all label pictures
        query.append(" SELECT * FROM ( SELECT * FROM ")
                .append(LABEL_TABLE)
                .append(" WHERE ")
                .append("label")
                .append(" in (");
        // Each label is quote-doubled and wrapped in single quotes, followed by a comma.
        for (String label : selectedLabels) {
            query.append("'")
                    .append(escapeQuotes(label))
                    .append("',");
        }
        // Drops the comma after the last label before closing the IN list.
        query.setLength(query.length() - 1);
        query.append(")")
                .append(" AND ")
                .append("score")
                .append(" > ")
                .append(score)
                .append(" AND ")
                .append("visible")
                .append(" = ")
                .append(1)
                .append(") A");

        // main query, combine label to image meta
        query.append(" LEFT JOIN ")
                .append("(")
                .append(" SELECT * FROM  ")
                .append(META_TABLE)
                .append(")B")
                .append(" ON  A.pid=B.pid");

        // set default order by
        query.append(" ORDER BY ")
                .append("time")
                .append(" DESC ");

        // For example, limit 20 and offset 40 give LIMIT 20 OFFSET 40, which returns rows 41 to 60
        // of the time-descending order.
        query.append(" LIMIT ")
                .append(limit)
                .append(" OFFSET ")
                .append(offset);

        List<SmartAlbumPictureModel> matchPictures = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw(
                    DATABASE_NAME,
                    null,
                    query.toString(),
                    null
            );
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The label entry is filled first and then the meta entry, both from the same
                    // joined row, which carries columns from both tables.
                    SmartAlbumPicLabelEntry matchPicLabel = new SmartAlbumPicLabelEntry();
                    matchPicLabel.fillWithCursor(cursor);

                    SmartAlbumPicMetaEntry matchPic = new SmartAlbumPicMetaEntry();
                    matchPic.fillWithCursor(cursor);

                    SmartAlbumPictureModel matchPictureModel = SmartAlbumPictureModel.fromEntry(matchPic);
                    matchPictureModel.setRelatedLabelModel(SmartAlbumPicLabelModel.fromEntry(matchPicLabel));

                    matchPictures.add(matchPictureModel);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return matchPictures;
    }

    /**
     * Keyset paging by pid: passing the smallest pid of the previous page returns the next lower
     * pids. For example, pid 500 and limit 3 return pids 499, 498 and 497 when they exist.
     */
    public List<SmartAlbumPictureModel> queryBeforePid(long pid, int limit) {
       return queryPictures(StringUtils.concat("pid", " < ?"),
               new String[]{String.valueOf(pid)},
               StringUtils.concat("pid", " DESC"),
               String.valueOf(limit));
    }

    /**
     * query all existing locations
     */
    public List<String> listLocations() {
        List<String> locations = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query(DATABASE_NAME,
                    SmartAlbumPicMetaEntry.class,
                    true,
                    META_TABLE,
                    new String[] { "location" },
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Reads the single location column; a NULL location comes back from getString
                    // as null.
                    locations.add(cursor.getString(0));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return locations;
    }

    /**
     * Returns the locations with the most pictures, most frequent first.
     */
    public List<String> queryTopLocations(int limit) {
        List<String> locations = new ArrayList<>();
        // Counts distinct pids per non-empty location and keeps the largest counts. For example,
        // with counts C=8, A=5 and B=3 and limit 2, the result is [C, A].
        StringBuilder query = new StringBuilder("SELECT location FROM(SELECT location, count(distinct pid) as cnt FROM tb_smart_album_pic_meta WHERE location IS NOT NULL AND location<>'' GROUP BY location) order by cnt desc limit ")
                .append(limit);

        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw(DATABASE_NAME,
                    SmartAlbumPicMetaEntry.class,
                    query.toString(),
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    locations.add(cursor.getString(0));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return locations;
    }

    /**
     * get specify locations
     *
     * @param mediaType 0 restricts the result to media_type 1
     */
    public List<SmartAlbumPictureModel> queryByLocations(List<String> locations, int mediaType) {
        // Builds location in ('a','b') with each value quote-doubled, then drops the trailing
        // comma.
        StringBuilder where = new StringBuilder();
        where.append("location")
                .append(" in (");
        for (String location : locations) {
            where.append("'").append(escapeQuotes(location)).append("',");
        }
        where.setLength(where.length() - 1);
        where.append(")");
        // Only mediaType 0 adds the media_type=1 condition; any other value leaves media type
        // unfiltered.
        if (mediaType == 0) {
            where.append(" AND ")
                    .append("media_type")
                    .append("=")
                    .append(1);
        }

        // queryByWhere selects only pid, location and time, so no other column is read for these
        // models.
        return queryByWhere(where.toString());
    }

    public SmartAlbumPictureModel queryPictureByPath(String path) {
        Cursor cursor = null;
        SmartAlbumPictureModel model = null;
        SmartAlbumPicMetaEntry entry = null;
        try {
            // Reads all meta columns for rows with a matching path, bound as an argument.
            cursor = DBManager.getInstance().query(DATABASE_NAME,
                    SmartAlbumPicMetaEntry.class,
                    META_TABLE,
                    SmartAlbumPicMetaEntry.ALL_COLUMNS,
                    StringUtils.concat("path", "=?"),
                    new String[]{path},
                    null,
                    null);
            // Only the first matching row is used; further rows with the same path are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                entry = new SmartAlbumPicMetaEntry();
                entry.fillWithCursor(cursor);
            }
            // When no row matches, entry is still null and is passed to fromEntry as null.
            model = SmartAlbumPictureModel.fromEntry(entry);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Several meta rows can share one path, so every matching pid is collected in cursor order.
     */
    public List<Long> queryPidsByPath(String path) {
        List<Long> pids = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query(DATABASE_NAME,
                    SmartAlbumPicMetaEntry.class,
                    true,
                    META_TABLE,
                    new String[] {"pid"},
                    StringUtils.concat("path", "=?"),
                    new String[] {path},
                    null,
                    null,
                    null,
                    null
            );
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    pids.add(cursor.getLong(0));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pids;
    }

    /**
     * Queries pid, location and time of the pictures matching the given where clause.
     */
    public List<SmartAlbumPictureModel> queryByWhere(String where) {
        // Takes a ready-made where clause with no bind arguments, so quotes inside it must already
        // be escaped, as queryByLocations does.
        List<SmartAlbumPictureModel> database = new ArrayList<>();
        Cursor cursor = null;
        try {
            SmartAlbumPicMetaEntry entity;
            // Only pid, location and time are selected, ordered by time and then pid, both
            // descending.
            cursor = DBManager.getInstance().query(
                    DATABASE_NAME,
                    SmartAlbumPicMetaEntry.class,
                    false,
                    META_TABLE,
                    new String[]{"pid",
                            "location",
                            "time"
                    },
                    where, null, null, null,
                    StringUtils.concat("time",
                            " DESC , ",
                            "pid",
                            " DESC"),
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    entity = new SmartAlbumPicMetaEntry();
                    entity.fillWithCursor(cursor);
                    database.add(SmartAlbumPictureModel.fromEntry(entity));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return database;

    }

    /**
     * Writes location, location_version and time for each valid model, matched by pid, and returns
     * the sum of rows affected by all updates. An empty or null list returns 0 before any
     * transaction starts.
     */
    public int updateLocations(List<SmartAlbumPictureModel> entityList) {
        if (CollectionUtils.isEmpty(entityList)) {
            return 0;
        }

        int ans = 0;
        // All updates share one transaction, so they are committed together.
        DBManager.getInstance().beginTransaction(DATABASE_NAME);
        try {
            for (SmartAlbumPictureModel model : entityList) {
                // Null models and pids of zero or less are skipped; they add nothing to the count.
                if (model == null || model.getPid() <= 0) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("location", model.getLocation());
                values.put("location_version", model.getLocationVersion());
                values.put("time", model.getTime());
                // update returns the number of rows changed for this pid, usually 0 or 1, and it
                // is added to the total.
                ans += DBManager.getInstance().update(
                        DATABASE_NAME,
                        SmartAlbumPicMetaEntry.class,
                        META_TABLE,
                        values,
                        StringUtils.concat("pid", "=?"),
                        new String[] {String.valueOf(model.getPid())}
                );
            }
            // Reached only when every update in the loop finished without throwing; endTransaction
            // in finally runs either way.
            DBManager.getInstance().setTransactionSuccessful(DATABASE_NAME);
        } finally {
            DBManager.getInstance().endTransaction(DATABASE_NAME);
        }
        return ans;
    }

    /**
     * Rewrites time, media_type, source_type and duration for each valid model in one transaction.
     * It returns how many models changed at least one row, which differs from updateLocations,
     * where row counts are summed.
     */
    public int updateMetaFields(List<SmartAlbumPictureModel> entityList) {
        DatabaseUtils.getUpdateStatement(
                SmartAlbumPicMetaEntry.class,
                META_TABLE);

        int updateCnt = 0;
        DBManager.getInstance().beginTransaction(DATABASE_NAME);
        try {
            for (SmartAlbumPictureModel model : entityList) {
                if (model == null || model.getPid() <= 0) {
                    continue;
                }
                ContentValues values = new ContentValues();
                // Each value is stored as its string form, for example time 1700 is put as "1700".
                values.put("time", String.valueOf(model.getTime()));
                values.put("media_type", String.valueOf(model.getMediaType()));
                values.put("source_type", String.valueOf(model.getSourceType()));
                values.put("duration", String.valueOf(model.getDuration()));

                // CONFLICT_IGNORE makes an update that would break a constraint leave the row as
                // it is instead of failing the batch.
                long result = DBManager.getInstance().updateWithOnConflict(
                        DATABASE_NAME,
                        SmartAlbumPicMetaEntry.class,
                        META_TABLE,
                        values,
                        "pid=?",
                        new String[] {String.valueOf(model.getPid())},
                        SQLiteDatabase.CONFLICT_IGNORE
                );

                // Counts this model once when its update affected any row.
                if (result > 0) {
                    updateCnt ++;
                }

            }
            DBManager.getInstance().setTransactionSuccessful(DATABASE_NAME);
        } finally {
            DBManager.getInstance().endTransaction(DATABASE_NAME);
        }
        return updateCnt;
    }

    /**
     * Inserts the pictures in one transaction; rows are replaced when ifLocationEnable is set,
     * otherwise conflicting rows are ignored.
     *
     * @return the pictures whose insert did not produce a row
     */
    public List<SmartAlbumPictureModel> insertPictures(List<SmartAlbumPictureModel> entityList, boolean ifLocationEnable) {
        // A null or empty list returns the shared immutable Collections.EMPTY_LIST, so callers
        // must not add to the result.
        if (CollectionUtils.isEmpty(entityList)) {
            return Collections.EMPTY_LIST;
        }
        // Collects models whose insert produced no row id; skipped models are not collected.
        List<SmartAlbumPictureModel> errorEntity = new ArrayList<>(); // record error file/duplicate file
        // With ifLocationEnable, a conflicting row is replaced by the new one; otherwise the
        // existing row is kept and the new one dropped.
        int conflictAlgorithm = ifLocationEnable ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE;
        // The insert SQL for the meta entry columns is built once and compiled once below, then
        // reused for every model.
        String sql = DatabaseUtils.getInsertWithOnConflict(
                SmartAlbumPicMetaEntry.class,
                META_TABLE,
                conflictAlgorithm);

        DBManager.getInstance().beginTransaction(DATABASE_NAME);
        SQLiteStatement statement = null;
        try {
            // Compiled inside the transaction, and closed in finally before the transaction ends.
            statement = DBManager.getInstance().compileStatement(
                    DATABASE_NAME,
                    SmartAlbumPicMetaEntry.class,
                    sql);
            for (SmartAlbumPictureModel model : entityList) {
                if (model == null || model.getPid() <= 0) {
                    continue;
                }
                // Models that toEntry turns into null are skipped and, like null models, are not
                // reported as errors.
                BaseTableEntry entry = SmartAlbumPictureModel.toEntry(model);
                if (entry == null) {
                    continue;
                }
                // The entry binds its own column values onto the shared statement.
                entry.bindArgs(statement);
                // A row id of zero or less is counted as a failed or ignored insert, for example a
                // duplicate under CONFLICT_IGNORE.
                if (statement.executeInsert() <= 0) {
                    errorEntity.add(model);
                }
                // Clears this model's bindings so none carry over to the next model's insert.
                statement.clearBindings();
            }
            DBManager.getInstance().setTransactionSuccessful(DATABASE_NAME);
        } finally {
            if (statement != null) {
                statement.close();
            }
            DBManager.getInstance().endTransaction(DATABASE_NAME);
        }
        return errorEntity;
    }

    /**
     * Deletes the meta rows of the given pids; null pids are skipped.
     */
    public int deleteByPids(List<Long> pids) {
        // A null or empty list returns 0 without running a delete.
        if (CollectionUtils.isEmpty(pids)) {
            return 0;
        }
        StringBuilder where = new StringBuilder();
        where.append("pid")
                .append(" IN (");
        // Null pids are skipped; for example, [3, null, 7] gives pid IN (3,7).
        for (Long pid : pids) {
            if (pid == null) {
                continue;
            }
            where.append(pid).append(",");
        }
        where.setLength(where.length() - 1);
        where.append(")");
        // Returns the value DBManager.delete reports for this where clause.
        return DBManager.getInstance().delete(
                DATABASE_NAME,
                SmartAlbumPicMetaEntry.class,
                META_TABLE,
                where.toString(),
                null
        );
    }

    /**
     * Sets the given column to targetVal for all valid pictures.
     */
    public int updateColumnForPictures(List<SmartAlbumPictureModel> pictures, String columnName, int targetVal) {
        // Sets one column to the same value for every valid picture in a single update and returns
        // the rows affected; an empty or null list returns 0.
        if (CollectionUtils.isEmpty(pictures)) {
            return 0;
        }
        int updateItem = 0;
        ContentValues values = new ContentValues();
        // The column name is used as given and the value is stored in its string form.
        values.put(columnName, String.valueOf(targetVal));
        StringBuilder where = new StringBuilder();
        where.append("pid")
             .append(" in (");
        for (SmartAlbumPictureModel model : pictures) {
            if (model == null || model.getPid() <= 0) {
                continue;
            }
            // Counts valid pids so that the update is skipped when none were added to the IN list.
            ++updateItem;
            where.append(model.getPid())
                 .append(",");
        }
        where.setLength(where.length() - 1);
        where.append(" ) ");

        int ans = 0;
        // When every model was skipped, no update runs and the result stays 0.
        if (updateItem != 0) {
            ans = DBManager.getInstance().update(
                    DATABASE_NAME,
                    SmartAlbumPicMetaEntry.class,
                    META_TABLE,
                    values,
                    where.toString(),
                    null
            );
        }

        return ans;
    }

    /**
     * Unlike queryByPids, this result is ordered by time and then pid, both descending, through
     * queryPictures.
     */
    public List<SmartAlbumPictureModel> queryByPidsSorted(List<Long> pids) {
        if (ListUtils3.isEmpty(pids)) {
            return Collections.EMPTY_LIST;
        }

        StringBuilder where = new StringBuilder();
        where.append("pid")
                .append(" in (");
        // Pids are written into the SQL as numbers, and the trailing comma is removed afterwards.
        for (Long pid : pids) {
            where.append(pid).append(",");
        }
        where.setLength(where.length() - 1);
        where.append(")");
        return queryPictures(where.toString(), null,
                StringUtils.concat("time",
                                " DESC ,",
                                "pid",
                                " DESC"),
                null);
    }

    /**
     * Returns all meta columns for the given pids with no ORDER BY, so row order is whatever
     * SQLite returns.
     */
    public List<SmartAlbumPictureModel> queryByPids(List<Long> pids) {
        if (CollectionUtils.isEmpty(pids)) {
            return new ArrayList<>();
        }
        List<SmartAlbumPictureModel> entries = new ArrayList<>();
        Cursor cursor = null;

        StringBuilder where = new StringBuilder();
        where.append("pid")
                .append(" in (");
        // Builds pid in (1,2,3) from the pids, then drops the final comma.
        for (Long pid : pids) {
            where.append(pid).append(",");
        }
        where.setLength(where.length() - 1);
        where.append(")");


        try {
            cursor = DBManager.getInstance().query(
                    DATABASE_NAME,
                    SmartAlbumPicMetaEntry.class,
                    META_TABLE,
                    SmartAlbumPicMetaEntry.ALL_COLUMNS,
                    where.toString(),
                    null,
                    null,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPicMetaEntry entry = new SmartAlbumPicMetaEntry();
                    entry.fillWithCursor(cursor);
                    entries.add(SmartAlbumPictureModel.fromEntry(entry));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entries;
    }

    /**
     * Returns one model per label row of the given pids, each carrying its meta, face and OCR
     * data. The label table drives the LEFT JOINs, so a pid with no label rows yields nothing, and
     * a pid with three label rows yields three models.
     */
    public List<SmartAlbumPictureModel> queryJoinedByPids(List<Long> pids) {
        if (CollectionUtils.isEmpty(pids)) {
            return new ArrayList<>();
        }
        StringBuilder query = new StringBuilder();
        // The label columns come from A under their own names, all meta columns from B, face_count
        // from C and content from D, so one cursor row can fill all four entries.
        query.append(" SELECT ")
                .append("A.")
                .append("label")
                .append(" AS label, ")
                .append("A.")
                .append("score")
                .append(" AS score, ")
                .append("A.")
                .append("source")
                .append(" AS source, ")
                .append("A.")
                .append("visible")
                .append(" AS visible, ")

                .append("B.*, ")
                .append("C.")
                .append("face_count")
                .append(" AS ")
                .append("face_count")
                .append(", ")
                .append("D.")
                .append("content")
                .append(" AS ")
                .append("content")
                .append(" FROM ");

        // Subquery A: label rows limited to the given pids.
        query.append("( SELECT * FROM ")
                .append(LABEL_TABLE)
                .append(" WHERE ")
                .append("pid")
                .append(" in (");
        for (Long pid : pids) {
            query.append(pid).append(",");
        }
        query.setLength(query.length() - 1);
        query.append(")) A");

        // Subquery B: meta rows for the same pids, joined to A on pid.
        query.append(" LEFT JOIN ")
                .append("(")
                .append(" SELECT * FROM ")
                .append(META_TABLE)
                .append(" WHERE ")
                .append("pid")
                .append(" in (");
        for (Long pid : pids) {
            query.append(pid).append(",");
        }
        query.setLength(query.length() - 1);
        query.append(")) B")
                .append(" ON A.")
                .append("pid")
                .append(" = B.")
                .append("pid");

        // the face table
        query.append(" LEFT JOIN ")
                .append("(")
                .append(" SELECT C1.")
                .append("pid")
                .append(", C1.")
                .append("face_count")
                .append(" FROM ")
                .append("( SELECT * FROM ")
                .append(FACE_TABLE)
                .append(" WHERE ")
                .append("pid")
                .append(" in (");
        // C1 groups the face rows by pid, so it holds one row per pid, taken from one row of that
        // group, which keeps one face_count per picture.
        for (Long pid : pids) {
            query.append(pid).append(",");
        }
        query.setLength(query.length() - 1);
        // Closes the pid list, groups C1 by pid, and opens C2 over the face rows of the same pids.
        query
                .append(") group by ")
                .append("pid")
                .append(" ) C1")
                .append(" LEFT JOIN ")
                .append(" (SELECT * FROM ")
                .append(FACE_TABLE)
                .append(" WHERE ")
                .append("pid")
                .append(" in (");
        for (Long pid : pids) {
            query.append(pid).append(",");
        }
        query.setLength(query.length() - 1);
        // C1 is joined to C2 on face_id, but only C1's pid and face_count are selected, and the
        // result C is joined to A on pid.
        query.append(")) C2")
             .append(" ON C1.")
             .append("face_id")
             .append(" = C2.")
             .append("face_id")
                .append(") C ON A.")
             .append("pid")
                .append(" = C.")
                .append("pid");

        // the ocr table
        query.append(" LEFT JOIN ")
                .append("(")
                .append(" SELECT * FROM ")
                .append(OCR_TABLE)
                .append(" WHERE ")
                .append("pid")
                .append(" in (");
        // Subquery D: OCR rows for the pids, joined on pid; each OCR row of a pid repeats the
        // label row it joins.
        for (Long pid : pids) {
            query.append(pid).append(",");
        }
        query.setLength(query.length() - 1);
        query.append(")) D")
                .append(" ON A.")
                .append("pid")
                .append(" = D.")
                .append("pid");



        List<SmartAlbumPictureModel> matchPictures = new ArrayList<>();

        Cursor cursor = null;
        try {
            // All pids are already in the SQL text, so no arguments are bound.
            cursor = DBManager.getInstance().queryRaw(
                    DATABASE_NAME,
                    null,
                    query.toString(),
                    null
            );
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The same cursor row fills meta, label, face and OCR entries, and each is
                    // turned into its model and attached to the picture model.
                    SmartAlbumPicMetaEntry matchPic = new SmartAlbumPicMetaEntry();
                    matchPic.fillWithCursor(cursor);

                    SmartAlbumPicLabelEntry matchPicLabel = new SmartAlbumPicLabelEntry();
                    matchPicLabel.fillWithCursor(cursor);

                    SmartAlbumPicFaceEntry matchPicFace = new SmartAlbumPicFaceEntry();
                    matchPicFace.fillWithCursor(cursor);

                    SmartAlbumPicOcrEntry ocrEntry = new SmartAlbumPicOcrEntry();
                    ocrEntry.fillWithCursor(cursor);

                    SmartAlbumPictureModel matchPictureModel = SmartAlbumPictureModel.fromEntry(matchPic);
                    matchPictureModel.setRelatedLabelModel(SmartAlbumPicLabelModel.fromEntry(matchPicLabel));
                    matchPictureModel.setRelatedFaceModel(SmartAlbumPicFaceModel.fromEntry(matchPicFace));
                    matchPictureModel.setRelatedOcrModel(SmartAlbumPicOcrModel.fromEntry(ocrEntry));

                    matchPictures.add(matchPictureModel);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return matchPictures;
    }

    public int countAll() {
        int ans = 0;
        // Try-with-resources closes the cursor; when no row comes back, 0 is returned.
        try (Cursor cursor = DBManager.getInstance().queryRaw(DATABASE_NAME,
                null, "SELECT COUNT(1) FROM " + META_TABLE, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                ans = cursor.getInt(0);
            }
        }

        return ans;
    }

    /**
     * Runs a count query and returns the first column of the first row, or 0.
     */
    public final int countRaw(String sql) {
        int ans = 0;
        // Reads column 0 of the first row as an int; a missing row leaves 0.
        try (Cursor cursor = DBManager.getInstance().queryRaw(DATABASE_NAME, null, sql, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                ans = cursor.getInt(0);
            }
        }

        return ans;
    }

    /**
     * A null or empty version returns an empty list; otherwise returns media_type 1 rows whose
     * face_version differs, newest first.
     */
    public List<SmartAlbumPictureModel> queryByFaceVersion(String faceVersion, int limit) {
        if (TextUtils.isEmpty(faceVersion)) {
            return new ArrayList<>();
        }
        String where = StringUtils.concat("face_version", "!=? AND ", "media_type", "=?");

        return queryPictures(where,
                new String[] {faceVersion, String.valueOf(1)},
                StringUtils.concat("time", " DESC"),
                String.valueOf(limit));
    }

    /**
     * A null or empty version returns an empty list; otherwise returns media_type 1 rows whose
     * label_version differs, newest first.
     */
    public List<SmartAlbumPictureModel> queryByLabelVersion(String labelVersion, int limit) {
        if (TextUtils.isEmpty(labelVersion)) {
            return new ArrayList<>();
        }
        return queryPictures(
                StringUtils.concat("label_version", "!=? AND ", "media_type", "=?"),
                new String[]{labelVersion, String.valueOf(1)},
                StringUtils.concat("time", " DESC"),
                String.valueOf(limit));
    }

    /**
     * @param isCamera true to query among all images, otherwise only images with source_type 1
     */
    public List<SmartAlbumPictureModel> queryByLabelVersionAndSource(String labelVersion, int limit, boolean isCamera) {
        // The empty-version check comes before the branch, so neither path queries with an empty
        // version.
        if (TextUtils.isEmpty(labelVersion)) {
            return new ArrayList<>();
        }
        String where;
        List<SmartAlbumPictureModel> picMetaList;
        // When isCamera is false, source_type=1 is added to the version and media_type conditions.
        if (!isCamera) {
            where = StringUtils.concat("label_version", "!=? AND ",
                    "media_type", "=? AND ", "source_type", "=? ");

            picMetaList = queryPictures(where,
                    new String[]{labelVersion, String.valueOf(1), String.valueOf(1)},
                    StringUtils.concat("time", " DESC"),
                    String.valueOf(limit));
        } else {
            // When isCamera is true, this delegates to queryByLabelVersion, which has no
            // source_type filter.
            picMetaList = queryByLabelVersion(labelVersion, limit);
        }

        return picMetaList;
    }

    /**
     * Passing all nulls builds a plain select of every meta column with no filter, order or limit.
     */
    public List<SmartAlbumPictureModel> listAll() {
        return queryPictures(null, null, null, null);
    }

    /**
     * Queries all meta columns with optional where clause, ordering and limit.
     */
    public final List<SmartAlbumPictureModel> queryPictures(String whereClause, String[] whereArgs, String orderBy, String limit) {
        List<SmartAlbumPictureModel> pictureModels = new ArrayList<>();

        // The limit is left out here because buildQueryString rejects limit strings that are not
        // plain numbers, such as "20 OFFSET 40".
        String sql = SQLiteQueryBuilder.buildQueryString(false,
                META_TABLE,
                SmartAlbumPicMetaEntry.ALL_COLUMNS,
                whereClause, null, null, orderBy, null);

        // A null or empty limit adds no LIMIT; otherwise the string is appended as given, so it
        // may carry an OFFSET.
        if (!TextUtils.isEmpty(limit)) {
            sql = StringUtils.concat(sql, " LIMIT ", limit);
        }

        Cursor cursor = null;
        try {
            // whereArgs fill the ? placeholders of whereClause in order; null is passed when there
            // are none.
            cursor = DBManager.getInstance().queryRaw(DATABASE_NAME, SmartAlbumPicMetaEntry.class, sql, whereArgs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPicMetaEntry entry = new SmartAlbumPicMetaEntry();
                    entry.fillWithCursor(cursor);
                    pictureModels.add(SmartAlbumPictureModel.fromEntry(entry));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pictureModels;
    }

    /**
     * @param mediaType 0 restricts the groups to media_type 1
     */
    public List<SmartAlbumLocationGroupModel> listLocationGroups(int mediaType) {
        List<SmartAlbumLocationGroupModel> ans;
        // mediaType 0 limits both the counts and the representative rows to media_type 1.
        if (mediaType == 0) {
            String where = StringUtils.concat("media_type", "=", String.valueOf(1));
            ans = queryLocationGroups(where);
        } else {
            // Any other mediaType passes an empty filter, which queryLocationGroups treats as no
            // filter.
            ans = queryLocationGroups("");
        }
        return ans;
    }

    public List<SmartAlbumLocationGroupModel> listLocationGroupsFor(List<String> selectedLocations, int mediaType) {
        StringBuilder where = new StringBuilder();
        where.append("location")
                .append(" in (");
        // Each location is quote-doubled and wrapped in single quotes; the trailing comma is then
        // removed.
        for (String location : selectedLocations) {
            where.append("'").append(escapeQuotes(location)).append("',");
        }
        where.setLength(where.length() - 1);
        where.append(")");
        if (mediaType == 0) {
            where.append(" AND ")
                    .append("media_type")
                    .append("=")
                    .append(1);
        }

        // The filter text goes straight into the group SQL, so every value in it must already be
        // escaped.
        return queryLocationGroups(where.toString());
    }


    /**
     * Groups pictures by location; each group carries its picture count and the
     * representative picture row of that location.
     */
    public List<SmartAlbumLocationGroupModel> queryLocationGroups(String queryStr) {
        // queryStr must be a bare condition; an empty or null value adds no filter.
        List<SmartAlbumLocationGroupModel> list = new ArrayList<>();
        String where = "";
        // queryStr is prefixed with AND so it extends the location<>'' condition of the count
        // subquery.
        if (!TextUtils.isEmpty(queryStr)) {
            where = " AND " + queryStr;
        }
        // A counts rows per non-empty location under the filter. B keeps, for each location, the
        // row with the highest pid among rows whose time is in the set of per-location maximum
        // times, where only the innermost maximum applies the filter. For example, Park with pid 4
        // at time 100, pid 9 at time 100 and pid 2 at time 50 gives cnt 3 and pid 9 as its
        // representative.
        String sql = "SELECT " + " cnt , B.* "
                + " FROM( "
                + " SELECT location,count(*) as cnt FROM"
                + " " + META_TABLE + " WHERE " + "location" + "<>''"
                + where
                + " GROUP BY " + "location" + " )" + " A"
                + " LEFT JOIN"
                + " ("
                + " SELECT * FROM " + META_TABLE + " WHERE " + "pid" + " IN"
                + " ("
                + " SELECT MAX( " + "pid" + ")"
                + " FROM ( SELECT " + "pid" + "," + "location" + "," + "time"
                + " FROM " + META_TABLE + " WHERE " + "location" + "<>''"
                + " AND " + "time" + " IN ("
                + " SELECT MAX(" + "time" + ") "
                + " FROM " + META_TABLE
                + (TextUtils.isEmpty(where) ? "" : " WHERE " + queryStr)
                + " GROUP BY " + "location" + ")"
                + ") GROUP BY " + "location" + ")"
                + " ) B"
                + " ON A." + "location" + " = B." + "location";

        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw(DATABASE_NAME, SmartAlbumPicMetaEntry.class, sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPicMetaEntry entry = new SmartAlbumPicMetaEntry();
                    // The entry is filled from the B.* columns of the joined row.
                    entry.fillWithCursor(cursor);

                    // cnt is the first selected column, so index 0 holds the picture count for the
                    // location.
                    int cnt = cursor.getInt(0);

                    SmartAlbumLocationGroupModel groupModel = new SmartAlbumLocationGroupModel(SmartAlbumPictureModel.fromEntry(entry), cnt);
                    list.add(groupModel);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;

    }

}
