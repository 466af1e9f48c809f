/*
 * Reads and writes face-merge records in the SQLite database "DtSmartAlbum.db". Each record ties a
 * detected face to a face group and carries a degree, a closeness, a group epoch and a face
 * version. The write methods insert records in one transaction, delete them by epoch or by picture
 * ids, update degree or group, or drop and recreate the whole table. The read methods join the
 * face group, merge, pic-face and pic-meta tables to find pictures whose faces fall in more than
 * one active group, then count them or page them newest first. Methods taking a list of group ids
 * hand off to the single-group or no-group method depending on the list size. Most queries build
 * SQL by appending ids, epochs and paging numbers straight into the text.
 */
package com.alibaba.laiwang.photokit.ai.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumFaceEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumFaceMergeEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicFaceEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumPicMetaEntry;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceMergeModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicFaceModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Declares no fields of its own. Every method is therefore an independent call on the DBManager
 * singleton against "DtSmartAlbum.db", and no ordering between calls is needed.
 */
public class FaceMergeDataSource extends BaseAlbumDataSource {

    // ==================== SmartAlbumFaceMergeEntry：人脸相似度合并记录 ====================

    public void saveFaceMerges(List<SmartAlbumFaceMergeModel> models) {
        // Null or empty input returns before a transaction is opened, so nothing is written and
        // nothing is locked.
        if (CollectionUtils.isEmpty(models)) {
            return;
        }
        // CONFLICT_REPLACE makes a row that collides on a unique key replace the stored row
        // instead of failing the batch, so saving the same merge twice leaves one row.
        final String faceEntrySql = DatabaseUtils.getInsertWithOnConflict(SmartAlbumFaceMergeEntry.class,
                "tb_smart_album_group_face_merge",
                SQLiteDatabase.CONFLICT_REPLACE);
        // All inserts share one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and the endTransaction in the finally block rolls back the whole batch.
        DBManager.getInstance().beginTransaction("DtSmartAlbum.db");
        SQLiteStatement faceEntryStatement = null;
        try {
            // One compiled statement is reused for every row. Each row binds its values, executes,
            // and then clears its bindings, so nothing from the previous row carries into the
            // next.
            faceEntryStatement = DBManager.getInstance().compileStatement("DtSmartAlbum.db",
                    SmartAlbumFaceEntry.class,
                    faceEntrySql);

            for (SmartAlbumFaceMergeModel model : models) {
                // Null models, and models whose toEntry returns null, are skipped without stopping
                // the batch.
                if (model == null) {
                    continue;
                }
                BaseTableEntry entry = SmartAlbumFaceMergeModel.toEntry(model);
                if (entry == null) {
                    continue;
                }
                entry.bindArgs(faceEntryStatement);
                faceEntryStatement.executeInsert();
                faceEntryStatement.clearBindings();
            }
            // Reached only after every model has been handled, so a partial batch is never
            // committed.
            DBManager.getInstance().setTransactionSuccessful("DtSmartAlbum.db");
        } finally {
            // The statement is still null if compileStatement threw. It is closed before the
            // transaction ends.
            if (faceEntryStatement != null) {
                faceEntryStatement.close();
            }
            DBManager.getInstance().endTransaction("DtSmartAlbum.db");
        }
    }

    public int deletePicFaces(List<Long> pids) {
        StringBuilder whereClause = new StringBuilder("pid in (");
        for (Long pid : pids) {
            whereClause.append(pid).append(",");
        }
        // Trims the trailing comma. For pids [3, 7] the builder holds "pid in (3,7," and becomes
        // "pid in (3,7", and the next line closes it to "pid in (3,7)". The pid values go into the
        // SQL as literals, not as bound arguments.
        whereClause.setLength(whereClause.length() - 1);// 移除最后一个,
        whereClause.append(")");
        // Removes rows from the pic-face table, not from the merge table, and returns how many
        // rows were deleted.
        return DBManager.getInstance().delete("DtSmartAlbum.db",
                SmartAlbumPicFaceEntry.class,
                "tb_smart_album_pic_face",
                whereClause.toString(),
                null);
    }


    /**
     * Deletes every merge record whose group_epoch is strictly less than epoch. With epoch 5, rows
     * of epochs 0 to 4 go and rows of epoch 5 and later stay. Returns the deleted count.
     */
    public int deleteMergesBeforeEpoch(int epoch) {
        return DBManager.getInstance().delete("DtSmartAlbum.db",
                SmartAlbumFaceMergeEntry.class,
                "tb_smart_album_group_face_merge",
                "group_epoch<?",
                new String[]{String.valueOf(epoch)});
    }

    public int deleteMergesForPics(List<Long> pids) {
        // Null or empty pids return 0 before any SQL is built, so the trimming below always has at
        // least one pid to work on.
        if (CollectionUtils.isEmpty(pids)) {
            return 0;
        }
        StringBuilder whereClause = new StringBuilder("pid in (");
        for (Long pid : pids) {
            whereClause.append(pid).append(",");
        }
        whereClause.setLength(whereClause.length() - 1);// 移除最后一个,
        whereClause.append(")");

        // The where clause text starts with "pid in", so appending it after "f." qualifies pid to
        // the pic-face alias. The inner join keeps only merge rows whose face belongs to one of
        // the given pictures.
        StringBuilder queryMergSql = new StringBuilder("SELECT  m.* from tb_smart_album_pic_face as f INNER JOIN  tb_smart_album_group_face_merge as m  on f.face_id=m.face_id WHERE f.")
                .append(whereClause);

        List<SmartAlbumFaceMergeModel> mergeModels = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    queryMergSql.toString(),
                    null);

            // The cursor is fully read into mergeModels and closed before the delete runs. Only
            // the face_merge_id of each row is used later.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumFaceMergeEntry mergeEntry = new SmartAlbumFaceMergeEntry();
                    mergeEntry.fillWithCursor(cursor);
                    SmartAlbumFaceMergeModel mergeModel = SmartAlbumFaceMergeModel.fromEntry(mergeEntry);
                    mergeModels.add(mergeModel);
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        int count = 0;
        // When no merge row matches, no delete is issued and the count stays 0. A merge id met
        // twice in the join simply appears twice in the in-list, which does not change what is
        // deleted.
        if (mergeModels.size()>0){
            StringBuilder deleteMergeWhereClause = new StringBuilder("face_merge_id in (");
            for (SmartAlbumFaceMergeModel mergeModel : mergeModels) {
                deleteMergeWhereClause.append(mergeModel.getFaceMergeId()).append(",");
            }
            deleteMergeWhereClause.setLength(deleteMergeWhereClause.length() - 1);// 移除最后一个,
            deleteMergeWhereClause.append(")");
            count = DBManager.getInstance().delete("DtSmartAlbum.db",
                    SmartAlbumFaceMergeEntry.class,
                    "tb_smart_album_group_face_merge",
                    deleteMergeWhereClause.toString(),
                    null);
        }
        // Logs the count whether or not anything was deleted.
        AlbumTraceUtils.traceLog("AlbumFace deleteNotExistPicFace, cnt ", true, String.valueOf(count));
        return count;
    }


    /**
     * Returns the largest face_version among merge rows with group_epoch below epoch. The Range
     * lint suppression covers getColumnIndex, which lint flags because it can return -1.
     */
    @SuppressLint("Range")
    public int queryMaxFaceVersion(int epoch) {
        String queryMergSql = "SELECT max(m.face_version) as face_version from tb_smart_album_group_face_merge as m WHERE m.group_epoch<? ";

        Cursor cursor = null;
        // Stays -1 only when the query gives no cursor or no row. An aggregate query normally
        // returns one row, so the value read from that row replaces it.
        int maxVersion = -1;
        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    queryMergSql,
                    new String[]{String.valueOf(epoch)});

            if (cursor != null && cursor.moveToNext()) {
                maxVersion = cursor.getInt(cursor.getColumnIndex("face_version"));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return maxVersion;
    }


    /**
     * Builds a summary pseudo-group for the pictures that hold faces from more than one active
     * group in the epoch. It gives the number of such pictures and uses the newest one as the
     * cover.
     */
    public SmartAlbumFaceGroupModel loadFaceGroupSummary(int epoch) {
        SmartAlbumFaceGroupModel groupModel = new SmartAlbumFaceGroupModel();
        SmartAlbumFaceModel faceModel = new SmartAlbumFaceModel();
        groupModel.setSmartAlbumFaceModel(faceModel);
        // The fixed id and the localized title are set before the query runs, so the returned
        // model carries them even when no picture qualifies.
        faceModel.setFaceGroupId(-1000L);
        faceModel.setFaceGroupName(ContextUtils.getStringLegacy(R.string.dt_smart_album_face_group_title));

        // 找出当前epoch下同时出现在多个人脸分组中的图片，按时间降序
        final StringBuilder sql = new StringBuilder(" SELECT   D.* from (  SELECT pid from (SELECT  B.pid ,count(distinct G.face_group_id) as cnt\n  FROM ( tb_smart_album_face as G\n  inner join tb_smart_album_group_face_merge as A\n   on A.face_group_id=G.face_group_id\n   inner join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n)   WHERE \n   G.group_epoch=")
                .append(epoch)
                .append("   AND  G.face_cover_path is not null   AND  G.face_group_state=1\n   group by  B.pid\n )\n WHERE cnt > 1\n  ) as C\n left join tb_smart_album_pic_meta as D\n ON\n D.pid = C.pid \n  order by  D.time   DESC \n ");
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    sql.toString(),
                    null);

            // The inner query counts distinct active groups (state 1, cover path set) per pid in
            // the epoch and keeps pids whose count is above 1. A picture with faces in groups 10
            // and 11 gives cnt 2 and is kept; one with faces only in group 10 is dropped. Rows are
            // ordered by capture time descending. The row count becomes the group count, and only
            // the first, newest row fills the cover pid, path and media type. When nothing
            // qualifies, those fields and the epoch stay unset.
            if (cursor != null && cursor.moveToFirst()) {
                groupModel.setGroupCount(cursor.getCount());
                SmartAlbumPicMetaEntry metaEntry = new SmartAlbumPicMetaEntry();
                metaEntry.fillWithCursor(cursor);
                faceModel.setFaceCoverPid(String.valueOf(metaEntry.pid));
                faceModel.setFaceCoverPath(metaEntry.path);
                faceModel.setMediaType(metaEntry.mediaType);
                faceModel.setGroupEpoch(epoch);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groupModel;
    }

    /**
     * Collects, as strings, the id of every active group in the epoch that shares at least one
     * picture with another active group.
     */
    public Set<String> loadSharedGroupIds(int epoch) {
        Set<String> groupIds = new HashSet<>();

        // 找出当前epoch下出现在多个人脸分组中的图片，取其所属的人脸分组id
        final StringBuilder sql = new StringBuilder(" SELECT G_values from (SELECT  B.pid  ,GROUP_CONCAT(G.face_group_id,',') AS G_values , count(distinct G.face_group_id) as cnt\n  FROM ( tb_smart_album_face as G\n  inner join tb_smart_album_group_face_merge as A\n   on A.face_group_id=G.face_group_id\n   inner join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n)   WHERE \n   G.group_epoch=")
                .append(epoch)
                .append("   AND  G.face_cover_path is not null   AND  G.face_group_state=1\n   group by  B.pid\n )\n WHERE cnt > 1");

        // Per qualifying pid, GROUP_CONCAT joins the group ids with commas. A picture in groups 10
        // and 11 gives "10,11", which the loop splits into "10" and "11".
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    sql.toString(),
                    null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String values = cursor.getString(cursor.getColumnIndex("G_values"));
                    // Null or empty values are skipped. Without DISTINCT, GROUP_CONCAT can repeat
                    // an id when a picture has two faces in one group, and the HashSet absorbs
                    // that as well as ids repeated across pictures.
                    if(!TextUtils.isEmpty(values)){
                        String[] groupIdArrays = values.split(",");
                        if(groupIdArrays!=null && groupIdArrays.length>0){
                            for(String groupId:groupIdArrays){
                                groupIds.add(groupId);
                            }
                        }
                    }
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groupIds;
    }

    /**
     * Counts pictures with faces in more than one active group. Here the epoch filter is on the
     * merge row's group_epoch (A), while the summary and paging queries filter on the group's
     * epoch (G).
     */
    public SmartAlbumFaceGroupModel countMultiFaceGroups(int epoch) {
        final StringBuilder sql = new StringBuilder(" SELECT pid from (SELECT B.pid ,count(distinct G.face_group_id) as cnt\n  FROM ( tb_smart_album_face as G\n  inner join tb_smart_album_group_face_merge as A\n   on A.face_group_id=G.face_group_id\n   inner join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n)   WHERE \n   A.group_epoch=")
                .append(epoch)
                .append("   AND  G.face_cover_path is not null   AND  G.face_group_state=1\n   group by  B.pid\n )\n WHERE cnt > 1\n");

        // Always returned. Its count is left unset when the query gives no cursor.
        SmartAlbumFaceGroupModel groupModel = new SmartAlbumFaceGroupModel();
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    sql.toString(),
                    null);

            if (cursor != null) {
                // The inner query groups by pid, so getCount is the number of distinct qualifying
                // pictures, not the number of faces.
                groupModel.setGroupCount(cursor.getCount());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groupModel;
    }


    /**
     * Counts pictures that both contain a face merged into groupId and contain faces from more
     * than one active group in the epoch. The two pid sets are combined with INTERSECT, and
     * groupId is inserted into the SQL text exactly as passed.
     */
    public SmartAlbumFaceGroupModel countGroupPictures(int epoch, String groupId) {
        final StringBuilder sql = new StringBuilder(" SELECT     distinct B.pid  as pid \n  FROM tb_smart_album_group_face_merge as A\n   left join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n   WHERE \n   A.face_group_id=")
                .append(groupId)
                .append("\n\n INTERSECT  SELECT pid from ( SELECT B.pid , count(distinct G.face_group_id) as cnt\n  FROM ( tb_smart_album_face as G\n  inner join tb_smart_album_group_face_merge as A\n   on A.face_group_id=G.face_group_id\n   inner join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n)   WHERE \n   G.group_epoch=")
                .append(epoch)
                .append("   AND  G.face_cover_path is not null   AND  G.face_group_state=1\n   group by  B.pid\n )\n WHERE cnt > 1\n");

        SmartAlbumFaceGroupModel groupModel = new SmartAlbumFaceGroupModel();
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    sql.toString(),
                    null);

            // The model is returned even when the cursor is null; in that case the count is simply
            // not set.
            if (cursor != null) {
                groupModel.setGroupCount(cursor.getCount());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groupModel;
    }

    public SmartAlbumFaceGroupModel countIntersectionPictures(int epoch, List<String> groupIds) {
        // Picks the query by list size: null or empty counts all multi-group pictures, one id
        // counts that group's multi-group pictures, and two or more use the intersection built
        // below.
        if (groupIds == null || groupIds.isEmpty()) {
            return countMultiFaceGroups(epoch);
        }
        if (groupIds.size() == 1) {
            return countGroupPictures(epoch, groupIds.get(0));
        }
        // 多个人脸分组对应图片的交集
        final StringBuilder sql = new StringBuilder(" SELECT     distinct B.pid  as pid \n  FROM tb_smart_album_group_face_merge as A\n   left join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n   WHERE \n   A.face_group_id=")
                .append(groupIds.get(0))
                .append("\n");
        // Each further id adds an INTERSECT branch. For ["10","11","12"] the result is the pids
        // with faces in all three groups. This branch applies no epoch or group-state filter.
        if (groupIds.size() >= 2) {
            for (int i = 1; i < groupIds.size(); i++) {
                sql.append("\n INTERSECT \n SELECT     distinct B.pid  as pid \n  FROM tb_smart_album_group_face_merge as A\n   left join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n   WHERE \n   A.face_group_id=");
                sql.append(groupIds.get(i));
                sql.append("\n");
            }
        }

        // Stays null when the query gives no cursor, unlike the zero-id and one-id paths, which
        // always return a model. Callers of the multi-id path must handle null.
        SmartAlbumFaceGroupModel groupModel = null;
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    sql.toString(),
                    null);

            if (cursor != null) {
                groupModel = new SmartAlbumFaceGroupModel();
                groupModel.setGroupCount(cursor.getCount());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groupModel;
    }


    /**
     * Pages the pictures that hold faces from more than one active group in the epoch, newest
     * first. Each row's pic-meta columns become one picture model.
     */
    public List<SmartAlbumPictureModel> loadPicturesPage(int epoch, long lastTime, int size) {
        List<SmartAlbumPictureModel> models = new ArrayList<>();

        // 找出当前epoch下同时出现在多个人脸分组中的图片，按时间降序分页
        StringBuilder sql = new StringBuilder(" SELECT   D.* from (  SELECT pid from (SELECT  B.pid ,count(distinct G.face_group_id) as cnt\n  FROM ( tb_smart_album_face as G\n  inner join tb_smart_album_group_face_merge as A\n   on A.face_group_id=G.face_group_id\n   inner join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n)   WHERE \n   G.group_epoch=")
                .append(epoch)
                .append("   AND  G.face_cover_path is not null   AND  G.face_group_state=1\n   group by  B.pid\n )\n WHERE cnt > 1\n  ) as C\n left join tb_smart_album_pic_meta as D\n ON\n D.pid = C.pid \n  order by  D.time   DESC \n  limit ")
                .append(size);
        // lastTime is used as the OFFSET row count, not compared against any time column. With
        // size 20 and lastTime 40, rows 41 to 60 of the ordered set come back.
        sql.append("\n  offset ").append(lastTime);
        sql.append("\n ");

        Cursor cursor = null;

        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    sql.toString(),
                    null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPicMetaEntry metaEntry = new SmartAlbumPicMetaEntry();
                    metaEntry.fillWithCursor(cursor);
                    models.add(SmartAlbumPictureModel.fromEntry(metaEntry));
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return models;
    }

    /**
     * Pages like loadPicturesPage, but subquery C first intersects the multi-group pids with the
     * pids that have a face merged into groupId.
     */
    public List<SmartAlbumPictureModel> loadGroupPicturesPage(int epoch,
                                                              String groupId,
                                                              long lastTime,
                                                              int size) {
        List<SmartAlbumPictureModel> models = new ArrayList<>();

        StringBuilder sql = new StringBuilder(" SELECT   D.* from ( \n SELECT     distinct B.pid  as pid \n  FROM tb_smart_album_group_face_merge as A\n   left join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n   WHERE \n   A.face_group_id=")
                .append(groupId)
                .append("\n\n INTERSECT \n SELECT pid from (\n SELECT B.pid , count(distinct G.face_group_id) as cnt\n  FROM ( tb_smart_album_face as G\n  inner join tb_smart_album_group_face_merge as A\n   on A.face_group_id=G.face_group_id\n   inner join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n)   WHERE \n   G.group_epoch=")
                .append(epoch)
                .append("   AND  G.face_cover_path is not null   AND  G.face_group_state=1\n   group by  B.pid\n )\n WHERE cnt > 1\n  ) as C\n left join tb_smart_album_pic_meta as D\n ON\n D.pid = C.pid \n  order by  D.time   DESC \n  limit ")
                .append(size);
        // lastTime is again the OFFSET row count, applied after sorting by time descending.
        sql.append("\n  offset ").append(lastTime);
        sql.append("\n ");

        Cursor cursor = null;

        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    sql.toString(),
                    null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPicMetaEntry metaEntry = new SmartAlbumPicMetaEntry();
                    metaEntry.fillWithCursor(cursor);
                    models.add(SmartAlbumPictureModel.fromEntry(metaEntry));
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return models;
    }


    public List<SmartAlbumPictureModel> loadIntersectionPicturesPage(int epoch,
                                                                     List<String> groupIds,
                                                                     long lastTime,
                                                                     long lastPid,
                                                                     int size) {
        // Null or empty ids fall back to the all-multi-group page, and a single id falls back to
        // the group page. lastPid is not passed on to either of them.
        if (groupIds == null || groupIds.isEmpty()) {
            return loadPicturesPage(epoch, lastTime, size);
        }
        if (groupIds.size() == 1) {
            return loadGroupPicturesPage(epoch, groupIds.get(0), lastTime, size);
        }
        List<SmartAlbumPictureModel> models = new ArrayList<>();

        StringBuilder sql = new StringBuilder(" SELECT   D.* from ( \n SELECT     distinct B.pid  as pid \n  FROM tb_smart_album_group_face_merge as A\n   left join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n   WHERE \n   A.face_group_id=")
                .append(groupIds.get(0));
        // Each extra id adds an INTERSECT branch, so only pictures with faces in every listed
        // group remain. No epoch or multi-group filter is applied on this path.
        if (groupIds.size() >= 2) {
            for (int i = 1; i < groupIds.size(); i++) {
                sql.append("\n INTERSECT \n SELECT     distinct B.pid  as pid \n  FROM tb_smart_album_group_face_merge as A\n   left join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n   WHERE \n   A.face_group_id=");
                sql.append(groupIds.get(i));
            }
        }

        sql.append("\n  ) as C\n left join tb_smart_album_pic_meta as D\n ON\n D.pid = C.pid \n  order by  D.time   DESC \n  limit ")
                .append(size);
        // The pids from C are joined to pic meta and sorted by time descending, then LIMIT size
        // and OFFSET lastTime select the page.
        sql.append("\n  offset ").append(lastTime);
        sql.append("\n ");

        Cursor cursor = null;

        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    sql.toString(),
                    null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPicMetaEntry metaEntry = new SmartAlbumPicMetaEntry();
                    metaEntry.fillWithCursor(cursor);
                    models.add(SmartAlbumPictureModel.fromEntry(metaEntry));
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return models;
    }


    /**
     * Pages one face group's pictures by capture time, newest first, and attaches the face and
     * merge data found on each row to the picture.
     */
    public List<SmartAlbumPictureModel> loadFaceGroupPictures(long groupId,
                                                              long lastTime,
                                                              long lastTimePid,
                                                              int pageSize) {
// 1:根据faceGroupId关联SmartAlbumFaceMergeEntry
// 2:关联图片人脸相关信息表
// 3:关联照片信息表
// 4:根据照片的拍摄时间进行倒叙排序
// 5:分页取pageSize个照片
        String queryPicsByGroupId = " SELECT    A.face_id,   A.face_group_id,   A.degree,   A.closeness,   B.pid,   B.face_box,   C.* \n  FROM tb_smart_album_group_face_merge as A\n   left join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n   left join tb_smart_album_pic_meta as C\n   on B.pid=C.pid\n WHERE  A.face_group_id="
                + groupId;
        String sortBy = "\n  order by " +
                // 按时间降序
                " C.time" +
                "   DESC";

        // With pageSize 30 and lastTime 60 the query returns ordered rows 61 to 90. lastTimePid is
        // not used in the query.
        String limmit = " \n  LIMIT " + pageSize + "\n  OFFSET " + lastTime + "\n ";

        final StringBuilder sql = new StringBuilder();
        sql.append(queryPicsByGroupId);
        sql.append(sortBy);
        sql.append(limmit);


        List<SmartAlbumPictureModel> models = new ArrayList<>();

        Cursor cursor = null;

        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    sql.toString(),
                    null);

            if (cursor != null) {
                // Each cursor row is read three times: into a pic-meta entry, a pic-face entry and
                // a merge entry. The picture model then holds the other two models. Because the
                // joins are left joins, a merge row with no matching face or meta row still gives
                // a result row.
                while (cursor.moveToNext()) {
                    SmartAlbumPicMetaEntry metaEntry = new SmartAlbumPicMetaEntry();
                    metaEntry.fillWithCursor(cursor);
                    SmartAlbumPictureModel pictureModel = SmartAlbumPictureModel.fromEntry(metaEntry);

                    SmartAlbumPicFaceEntry faceEntry = new SmartAlbumPicFaceEntry();
                    faceEntry.fillWithCursor(cursor);
                    SmartAlbumPicFaceModel faceModel = SmartAlbumPicFaceModel.fromEntry(faceEntry);
                    pictureModel.setRelatedFaceModel(faceModel);

                    SmartAlbumFaceMergeEntry mergeEntry = new SmartAlbumFaceMergeEntry();
                    mergeEntry.fillWithCursor(cursor);
                    SmartAlbumFaceMergeModel mergeModel = SmartAlbumFaceMergeModel.fromEntry(mergeEntry);
                    pictureModel.setRelatedFaceMergeModel(mergeModel);

                    models.add(pictureModel);
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return models;
    }

    /**
     * Loads one group's merge records joined with their pic-face rows, highest degree first, and
     * attaches each pic-face model to its merge model. The inner joins drop merge rows whose group
     * row or face row is missing.
     */
    public List<SmartAlbumFaceMergeModel> loadGroupFaceMerges(long groupId, String limit) {
        List<SmartAlbumFaceMergeModel> models = new ArrayList<>();

        StringBuilder queryBuilder = new StringBuilder("SELECT * from tb_smart_album_face as g \n   INNER JOIN tb_smart_album_group_face_merge as m ON g.face_group_id = m.face_group_id\n   INNER JOIN tb_smart_album_pic_face as f ON m.face_id = f.face_id\n WHERE  g.face_group_id = m.face_group_id\n AND g.face_group_id=")
                .append(groupId)
                .append("\n ORDER by m.degree  DESC");

        // limit is added as raw text after LIMIT, so "10" returns at most ten rows. Null or empty
        // returns every matching row.
        if (!TextUtils.isEmpty(limit)) {
            queryBuilder.append("\n LIMIT ").append(limit);
        }

        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    null,
                    queryBuilder.toString(),
                    null);

            if (cursor != null) {
                // Each row is read twice: once as a pic-face entry and once as a merge entry. Only
                // the merge models are returned.
                while (cursor.moveToNext()) {
                    SmartAlbumPicFaceEntry faceEntry = new SmartAlbumPicFaceEntry();
                    faceEntry.fillWithCursor(cursor);
                    SmartAlbumPicFaceModel picFaceModel = SmartAlbumPicFaceModel.fromEntry(faceEntry);

                    SmartAlbumFaceMergeEntry mergeEntry = new SmartAlbumFaceMergeEntry();
                    mergeEntry.fillWithCursor(cursor);
                    SmartAlbumFaceMergeModel faceMergeModel = SmartAlbumFaceMergeModel.fromEntry(mergeEntry);

                    faceMergeModel.setSmartAlbumPicFaceModel(picFaceModel);

                    models.add(faceMergeModel);
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return models;
    }

    /**
     * Finds faces with the given face_version and face_state 0 that have no merge row in the epoch
     * with the same face_id and version. A merge row from an older epoch does not count, so the
     * face comes back again.
     */
    public List<SmartAlbumFaceMergeModel> loadUnmergedPicFaces(int epoch, int faceVersion, String limit) {
        List<SmartAlbumFaceMergeModel> models = new ArrayList<>();

        // 当前epoch下还没有合并记录的图片人脸
        final StringBuilder sql = new StringBuilder("SELECT * from tb_smart_album_pic_face as f \n WHERE  not EXISTS \n ( SELECT * from tb_smart_album_group_face_merge as m \n WHERE f.face_id=m.face_id\n AND f.face_version=m.face_version\n AND m.group_epoch=")
                .append(epoch)
                .append("\n )\n AND face_version=")
                .append(faceVersion)
                .append("\n AND face_state=0\n LIMIT ")
                .append(limit);

        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db",
                    SmartAlbumPicFaceEntry.class,
                    sql.toString(),
                    null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumPicFaceEntry faceEntry = new SmartAlbumPicFaceEntry();
                    faceEntry.fillWithCursor(cursor);
                    SmartAlbumPicFaceModel picFaceModel = SmartAlbumPicFaceModel.fromEntry(faceEntry);
                    // Each face is wrapped in a new merge model built from it, and the face model
                    // is also set on the merge model explicitly. These merge models have no stored
                    // row.
                    SmartAlbumFaceMergeModel mergeModel = new SmartAlbumFaceMergeModel(picFaceModel);
                    mergeModel.setSmartAlbumPicFaceModel(picFaceModel);
                    models.add(mergeModel);
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return models;
    }


    /**
     * Passes both arguments unchanged to loadGroupFaceMerges and returns its result.
     */
    public List<SmartAlbumFaceMergeModel> loadGroupFaceMergeList(long groupId, String limit) {
        return loadGroupFaceMerges(groupId, limit);
    }

    /**
     * Drops and then recreates the merge table, removing every merge record in every epoch. The
     * new table follows the current SmartAlbumFaceMergeEntry definition.
     */
    public void resetFaceMergeTable() {
        DBManager.getInstance().execRaw("DtSmartAlbum.db",
                "drop table if exists tb_smart_album_group_face_merge");
        DBManager.getInstance().createTable("DtSmartAlbum.db",
                SmartAlbumFaceMergeEntry.class,
                "tb_smart_album_group_face_merge");
    }

    /**
     * Sets degree and closeness on the merge row whose face_merge_id equals mergeId. A
     * non-positive id returns 0 without touching the database. Otherwise the updated row count is
     * returned.
     */
    public int updateFaceMergeDegree(long mergeId, int degree, float closeness) {
        if (mergeId <= 0) {
            return 0;
        }

        ContentValues values = new ContentValues();
        values.put("degree", degree);
        values.put("closeness", closeness);
        return DBManager.getInstance().update("DtSmartAlbum.db",
                SmartAlbumFaceMergeEntry.class,
                "tb_smart_album_group_face_merge",
                values,
                StringUtils.concat("face_merge_id", "=?"),
                new String[]{String.valueOf(mergeId)});
    }

    /**
     * Writes groupId into face_group_id on the merge rows chosen by the where clause, which is
     * bound to faceId. If either id is zero or negative, it returns 0 without running a query.
     */
    public int updateFaceMergeGroup(long faceId, long groupId) {
        if (faceId <= 0 || groupId <= 0) {
            return 0;
        }

        ContentValues values = new ContentValues();
        values.put("face_group_id", groupId);
        return DBManager.getInstance().update("DtSmartAlbum.db",
                SmartAlbumPicFaceEntry.class,
                "tb_smart_album_group_face_merge",
                values,
                "face_group_id=?",
                new String[]{String.valueOf(faceId)});
    }

}
