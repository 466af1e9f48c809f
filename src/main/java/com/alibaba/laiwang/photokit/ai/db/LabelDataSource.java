/*
 * Stores and queries per-picture labels in tb_smart_album_pic_label of DtSmartAlbum.db through
 * DBManager; each row ties a picture id (pid) to a label with a score, a source and a visible
 * flag. Batch writes (insertLabels, updateLabelVisibility) run inside one transaction, and deletes
 * filter by picture ids and optionally by sources. Reads either go through queryLabels for plain
 * row lists or build SQL text for aggregates per label, per source and visibility, or over
 * distinct pictures. Label names placed into SQL text are wrapped in single quotes with inner
 * quotes doubled, while numbers are appended directly. Each call opens and closes its own cursor,
 * and the class holds no fields of its own.
 */
package com.alibaba.laiwang.photokit.ai.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicLabelEntry;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicLabelModel;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.StringBuilderAppender;
import unnamed.StringBuilderUtils;

public class LabelDataSource extends BaseAlbumDataSource {

    /**
     * Inserts labels with one compiled INSERT that uses conflict mode REPLACE, so a row with a
     * clashing key replaces the old one. Returns how many inserts reported a positive row id.
     * Labels that are null, or that toEntry maps to null, are skipped, and an empty list returns 0
     * before any transaction opens.
     */
    public int insertLabels(List<SmartAlbumPicLabelModel> labels) {
        if (CollectionUtils.isEmpty(labels)) return 0;
        int effectCount = 0;
        SQLiteStatement sqLiteStatement = null;
        String sql = DatabaseUtils.getInsertWithOnConflict(SmartAlbumPicLabelEntry.class, "tb_smart_album_pic_label", SQLiteDatabase.CONFLICT_REPLACE);
        DBManager.getInstance().beginTransaction("DtSmartAlbum.db");
        try {
            sqLiteStatement = DBManager.getInstance().compileStatement("DtSmartAlbum.db", SmartAlbumPicLabelEntry.class, sql);
            for (SmartAlbumPicLabelModel label : labels) {
                if (label == null) continue;
                BaseTableEntry entry = SmartAlbumPicLabelModel.toEntry(label);
                if (entry == null) continue;
                entry.bindArgs(sqLiteStatement);
                long id = sqLiteStatement.executeInsert();
                if (id > 0) {
                    effectCount++;
                }
                // Clearing the bindings resets every parameter, so no value from the previous
                // label carries into the next insert.
                sqLiteStatement.clearBindings();
            }
            // The transaction is marked successful only after the whole loop; if any insert
            // throws, this line is skipped and endTransaction below ends the transaction without
            // the mark, so the batch is not committed.
            DBManager.getInstance().setTransactionSuccessful("DtSmartAlbum.db");
        } finally {
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
            // The statement is closed before the transaction ends, and both happen whether or not
            // the loop threw.
            DBManager.getInstance().endTransaction("DtSmartAlbum.db");
        }
        return effectCount;
    }

    /**
     * Deletes all label rows of one picture, whatever their source.
     */
    public int deleteByPicId(long picId) {
        return DBManager.getInstance().delete("DtSmartAlbum.db", SmartAlbumPicLabelEntry.class, "tb_smart_album_pic_label"
                , StringUtils.concat("pid", " = ?"), new String[]{String.valueOf(picId)});
    }


    /**
     * Filters by picture ids only; passing null sources leaves the source clause out.
     */
    public int deleteByPicIds(List<Long> picIds) {
        return deleteByPicIdsAndSources(picIds, null);
    }

    /**
     * Builds the WHERE text by appending each value and a comma, then cutting the last comma: ids
     * [5, 9] with sources [2] give "pid in (5,9) AND source in (2)". An empty id list returns 0
     * without a query, and an empty source list matches every source.
     */
    public int deleteByPicIdsAndSources(List<Long> picIds, List<Integer> sources) {
        if (CollectionUtils.isEmpty(picIds)) return 0;
        StringBuilder bulider = new StringBuilder("pid in (");
        for (Long id : picIds) {
            bulider.append(id).append(",");
        }
        bulider.setLength(bulider.length() - 1);
        bulider.append(")");
        if (!CollectionUtils.isEmpty(sources)) {
            bulider.append(" AND ").append("source").append(" in (");
            for (Integer source : sources) {
                bulider.append(source).append(",");
            }
            bulider.setLength(bulider.length() - 1);
            bulider.append(")");
        }
        return DBManager.getInstance().delete("DtSmartAlbum.db", SmartAlbumPicLabelEntry.class, "tb_smart_album_pic_label"
                , bulider.toString(), null);
    }


    /**
     * 按照可见性获取标签
     */
    public List<SmartAlbumPicLabelModel> getVisibleLabels() {
        return queryLabels(StringUtils.concat("visible", "=?"), new String[]{String.valueOf(1)});
    }

    public List<SmartAlbumPicLabelModel> getLabelsByPicId(long picId) {
        return queryLabels(StringUtils.concat("pid", "=?"), new String[]{String.valueOf(picId)});
    }

    /**
     * Runs the given selection against the label table and maps all columns of each matching row
     * to a model; the list is empty, not null, when nothing matches.
     */
    public List<SmartAlbumPicLabelModel> queryLabels(String selection, String[] selectionArgs) {
        List<SmartAlbumPicLabelModel> labels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query("DtSmartAlbum.db", SmartAlbumPicLabelEntry.class, "tb_smart_album_pic_label", SmartAlbumPicLabelEntry.ALL_COLUMNS,
                    selection, selectionArgs, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPicLabelEntry entry = new SmartAlbumPicLabelEntry();
                    entry.fillWithCursor(cursor);
                    labels.add(SmartAlbumPicLabelModel.fromEntry(entry));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return labels;
    }

    /**
     * Same as getLabelsWithScoreAndCount with no label filter, so every visible label scoring
     * above the threshold is returned.
     */
    public List<SmartAlbumPicLabelModel> getTopLabels(float score) {
        return getLabelsWithScoreAndCount(score, null);
    }


    /**
     * Subquery A takes, for each visible label scoring above the threshold (optionally limited to
     * categoryScenes), the top score and the number of distinct pictures. The join to the full
     * table on label and equal score finds the picture holding that top score, so "cat" with
     * scores 0.9 on pid 3 and 0.7 on pid 8 and threshold 0.5 yields pid 3, score 0.9, cnt 2. A
     * label comes back once for each row that ties at its top score, and B is not filtered by
     * visible.
     */
    public List<SmartAlbumPicLabelModel> getLabelsWithScoreAndCount(float score, List<String> categoryScenes) {
        List<SmartAlbumPicLabelModel> labels = new ArrayList<>();
//通过Score获取最大Score所在的id,通过id关联的聚合查询获取pid,count

        StringBuilder builder = new StringBuilder();
        builder.append(" SELECT B.pid AS pid,A.score AS score,A.label AS label,A.cnt AS  cnt FROM ( SELECT label, MAX(score) AS score, COUNT(DISTINCT pid) AS cnt FROM tb_smart_album_pic_label WHERE score > ");
        builder.append(score);
        builder.append(" AND visible = 1");
        if (!CollectionUtils.isEmpty(categoryScenes)) {
            builder.append(" AND label in (");
            for (String scene : categoryScenes) {
                // Inner quotes are doubled and the name is wrapped in quotes followed by a comma,
                // so O'Neil becomes 'O''Neil',; the final comma is trimmed below.
                StringBuilderUtils.appendQuoted(builder, "'", scene == null ? null : scene.replace("'", "''"), "',");
            }
            builder.setLength(builder.length() - 1);
            builder.append(" ) ");
        }

        StringBuilderAppender.appendAll(builder, " GROUP BY ", "label", " )A ", " LEFT JOIN ( ");
        StringBuilderAppender.appendAll(builder, "SELECT ", "score", ",", "pid");
        StringBuilderAppender.appendAll(builder, ",", "label", " FROM ", "tb_smart_album_pic_label");
        StringBuilderAppender.appendAll(builder, " ORDER BY ", "pid", " DESC ", " )B ON A.");
        StringBuilderAppender.appendAll(builder, "score", "=B.", "score", " AND ");
        StringBuilderAppender.appendAll(builder, "A.", "label", " = ", "B.");
        builder.append("label");
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db", null,
                    builder.toString(), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPicLabelEntry entry = new SmartAlbumPicLabelEntry();
                    // The entry is filled from the pid, score and label columns; cnt is read
                    // separately and stays 0 when the column is absent.
                    entry.fillWithCursor(cursor);
                    int index = cursor.getColumnIndex("cnt");
                    int count = 0;
                    if (index >= 0) {
                        count = cursor.getInt(index);
                    }
                    SmartAlbumPicLabelModel model = SmartAlbumPicLabelModel.fromEntry(entry);
                    model.setPicCount(count);
                    labels.add(model);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return labels;
    }

    /**
     * Groups the rows of the given labels by label and returns the largest pid, the label and
     * count(*), which counts matching rows rather than distinct pictures; an empty scene list
     * returns an immutable empty list.
     */
    @Deprecated
    public List<SmartAlbumPicLabelModel> getLabelsGroupedByLabel(float score, List<String> categoryScenes) {
        if (CollectionUtils.isEmpty(categoryScenes)) return Collections.emptyList();
        List<SmartAlbumPicLabelModel> labels = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        if (!CollectionUtils.isEmpty(categoryScenes)) {
            builder.append("label").append(" in (");
            for (String scene : categoryScenes) {
                StringBuilderUtils.appendQuoted(builder, "'", scene == null ? null : scene.replace("'", "''"), "',");
            }
            builder.setLength(builder.length() - 1);
            builder.append(" ) ");
            if (score > 0) {
                builder.append(" AND ").append("score").append(">").append(score);
            }
        } else {
            if (score > 0) {
                builder.append("score").append(">").append(score);
            }
        }

        builder.append(" AND ").append("visible").append(" = ").append(1);

        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query("DtSmartAlbum.db", SmartAlbumPicLabelEntry.class, false, "tb_smart_album_pic_label",
                    new String[]{
                            String.format(" max(%s) as %s ", "pid", "pid"),
                            "label"
                            , " count(*) as cnt "}, builder.toString(), null
                    , "label", null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPicLabelEntry entry = new SmartAlbumPicLabelEntry();
                    entry.fillWithCursor(cursor);
                    // Column 2 is the count alias, following the column order max(pid), label,
                    // count.
                    int count = cursor.getInt(2);
                    SmartAlbumPicLabelModel model = SmartAlbumPicLabelModel.fromEntry(entry);
                    model.setPicCount(count);
                    labels.add(model);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return labels;
    }


    /**
     * 通过score获取label
     */
    public List<String> getLabelNames(float score) {
        List<String> labelNames = new ArrayList<>();
        Cursor cursor = null;
        try {
            // With the distinct flag each label name appears once; this filter ignores the visible
            // flag and applies score > threshold even when the threshold is zero or negative.
            cursor = DBManager.getInstance().query("DtSmartAlbum.db", SmartAlbumPicLabelEntry.class, true, "tb_smart_album_pic_label",
                    new String[]{
                            "label"
                    }
                    , StringUtils.concat("score", ">", String.valueOf(score)), null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    labelNames.add(cursor.getString(0));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return labelNames;
    }

    /**
     * 获取满足score的label的关联照片个数
     */
    public int countDistinctPics(float score, List<String> categoryScenes) {
        String where = null;
        StringBuilder builder = new StringBuilder();
        if (!CollectionUtils.isEmpty(categoryScenes)) {
            builder.append("label").append(" in (");
            for (String scene : categoryScenes) {
                StringBuilderUtils.appendQuoted(builder, "'", scene == null ? null : scene.replace("'", "''"), "',");
            }
            builder.setLength(builder.length() - 1);
            builder.append(" ) ").append(" AND ");
        }

        // visible = 1 is always required, while the label and score clauses are optional, so with
        // no scenes and a score of 0 or less every visible row counts.
        builder.append("visible").append("=").append(1);

        if (score > 0) {
            builder.append(" AND ").append("score").append(">").append(score);
        }

        where = builder.toString();
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = DBManager.getInstance().query("DtSmartAlbum.db", SmartAlbumPicLabelEntry.class, false, "tb_smart_album_pic_label", new String[]{
                    " count(distinct pid) as cnt "}, where, null
                    , null, null, null, null);
            if (cursor != null) {
                // The aggregate has no GROUP BY and yields a single row, so the loop reads cnt
                // once.
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Counts distinct pictures per (source, visible) pair among rows matching the optional label
     * and score filters; visibility is a grouping column here, not a filter. " AND " is inserted
     * only after a label clause, so the WHERE text is the label clause, the score clause, both, or
     * empty.
     */
    public List<Map<String, String>> getLabelSourceStats(float score, List<String> categoryScenes) {
        String where = null;
        StringBuilder builder = new StringBuilder();
        if (!CollectionUtils.isEmpty(categoryScenes)) {
            builder.append("label").append(" in (");
            for (String scene : categoryScenes) {
                StringBuilderUtils.appendQuoted(builder, "'", scene == null ? null : scene.replace("'", "''"), "',");
            }
            builder.setLength(builder.length() - 1);
            builder.append(" ) ");
        }
        if (score > 0) {
            if (builder.length() > 0) {
                builder.append(" AND ");
            }
            builder.append("score").append(">").append(score);
        }
        where = builder.toString();
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query("DtSmartAlbum.db", SmartAlbumPicLabelEntry.class, false, "tb_smart_album_pic_label", new String[]{
                    "source", "visible", " count(distinct pid) as cnt "}, where, null
                    , "source, visible", null, null, null);
            // DbUtils.toMaps runs and produces the return value before the finally block, so the
            // cursor is closed only after the conversion has read it.
            return DbUtils.toMaps(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Writes each model's visible flag to the rows matching its pid, label and source, all in one
     * transaction; null models and pids of zero or less are skipped. Returns the number of models
     * whose update changed at least one row, not the total number of rows.
     */
    public int updateLabelVisibility(List<SmartAlbumPicLabelModel> labels) {
        if (CollectionUtils.isEmpty(labels)) return 0;
        int effectCount = 0;
        DBManager.getInstance().beginTransaction("DtSmartAlbum.db");
        try {
            for (SmartAlbumPicLabelModel model : labels) {
                if (model == null || model.getPicId() <= 0) continue;
                ContentValues values = new ContentValues();
                values.put("visible", model.isVisible());
                int count = DBManager.getInstance().update("DtSmartAlbum.db", SmartAlbumPicLabelEntry.class, "tb_smart_album_pic_label", values
                        , StringUtils.concat("pid", "=? AND ", "label", "=? AND ", "source", "=?"), new String[]{String.valueOf(model.getPicId()), model.getLabel(),
                                String.valueOf(model.getLabelSource())});
                if (count > 0) {
                    effectCount++;
                }
            }
            // Reached only if every update in the loop completed; an exception skips the mark, and
            // endTransaction then ends the transaction without it.
            DBManager.getInstance().setTransactionSuccessful("DtSmartAlbum.db");
        } finally {
            DBManager.getInstance().endTransaction("DtSmartAlbum.db");
        }
        return effectCount;
    }
}
