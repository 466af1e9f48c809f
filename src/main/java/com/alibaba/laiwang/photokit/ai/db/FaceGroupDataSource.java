/*
 * Reads and maintains face-grouping rows in DtSmartAlbum.db through DBManager. The tables involved
 * are face rows in tb_smart_album_face, face-to-group links in tb_smart_album_group_face_merge and
 * faces per picture in tb_smart_album_pic_face. getFaceGroups is the main read path: it loads
 * cover faces of state 1 for an epoch through getCoveredFacesByEpoch and wraps each in a group
 * model. It then lets fillGroupCounts set per-group picture counts, drops groups without pictures
 * and sorts the rest. Other methods look up one group, list or count faces by epoch and version,
 * and delete, update or rebuild face rows. The methods share no fields of their own, so all state
 * lives in the database.
 */
package com.alibaba.laiwang.photokit.ai.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.bee.DBManager;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumFaceEntry;
import com.alibaba.laiwang.photokit.ai.db.entry.SmartAlbumFaceMergeEntry;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumFaceModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ConcatHelper;
import unnamed.FaceGroupConfig;
import unnamed.ListHelper;

public class FaceGroupDataSource extends BaseAlbumDataSource {

    /**
     * Removes every face row whose group_epoch is below the given epoch, so epoch 5 deletes rows
     * of epochs 0 to 4 and keeps 5 and later; returns the count DBManager.delete reports.
     */
    public int deleteFacesBeforeEpoch(int epoch) {
        return DBManager.getInstance().delete("DtSmartAlbum.db", SmartAlbumFaceEntry.class, "tb_smart_album_face",
                "group_epoch<?", new String[]{String.valueOf(epoch)});
    }

    /**
     * Deletes all face rows of one group; the id is written straight into the selection text, with
     * no bound arguments.
     */
    public int deleteByGroupId(long groupId) {
        return DBManager.getInstance().delete("DtSmartAlbum.db", SmartAlbumFaceEntry.class, "tb_smart_album_face",
                "face_group_id=" + groupId, null);
    }

    /**
     * Sets the distinct-picture count on each model of the list in place, using one aggregate
     * query over the groups that have state 1 in this epoch; an empty list returns at once.
     */
    public final void fillGroupCounts(int epoch, List<SmartAlbumFaceGroupModel> list) {
        if (ListHelper.isEmpty(list)) {
            return;
        }

        // Keys are group ids in text form so they match the string read from cursor column 1; null
        // models and empty ids are left out, and if two models share an id only the later one is
        // kept and gets a count.
        Map<String, SmartAlbumFaceGroupModel> groupMap = new HashMap<String, SmartAlbumFaceGroupModel>();
        for (SmartAlbumFaceGroupModel groupModel : list) {
            if (groupModel != null && !TextUtils.isEmpty(groupModel.getFaceGroupId())) {
                groupMap.put(groupModel.getFaceGroupId(), groupModel);
            }
        }

        //不存在groupId > 0的face,直接返回空
        if (groupMap.size() == 0) {
            return;
        }

        // Subquery A takes distinct (face_id, face_group_id) pairs from the merge table for
        // positive group ids whose face row has state 1 in this epoch; the left join attaches
        // picture ids, and count(distinct pid) ignores the NULLs of faces without a picture.
        // Example: group 42 with face f1 in pictures p1 and p2 and face f2 in p2 yields cnt 2.
        StringBuilder queryLine = ConcatHelper.concat("SELECT count( distinct pid) AS cnt ,face_group_id FROM (  SELECT A.face_id,A.face_group_id,B.pid FROM ( SELECT DISTINCT face_id,face_group_id FROM tb_smart_album_group_face_merge WHERE face_group_id>0 AND face_group_id IN ( SELECT face_group_id FROM tb_smart_album_face WHERE face_group_state=1 AND group_epoch=",
                epoch,
                ")) AS A  LEFT JOIN (SELECT pid,face_id FROM tb_smart_album_pic_face) AS B ON A.face_id=B.face_id) GROUP BY face_group_id");
        Cursor cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db", null, queryLine.toString(), null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int cnt = cursor.getInt(0);
                String groupId = cursor.getString(1);
                // Rows for groups not in the map are ignored, and a model whose group gets no row
                // keeps whatever count it already had.
                SmartAlbumFaceGroupModel groupModel = groupMap.get(groupId);
                if (groupModel != null) {
                    groupModel.setGroupCount(cnt);
                }
            }
            cursor.close();
        }
    }

    /**
     * Returns the group list for one epoch: cover faces become group models, counts are filled,
     * groups without pictures are removed and the rest are ordered largest first.
     */
    public List<SmartAlbumFaceGroupModel> getFaceGroups(int epoch, int state) {
        List<SmartAlbumFaceGroupModel> groupModels = new ArrayList<SmartAlbumFaceGroupModel>();
        List<SmartAlbumFaceModel> models = getCoveredFacesByEpoch(epoch);
        if (models != null && models.size() > 0) {
            for (SmartAlbumFaceModel faceModel : models) {
                //过滤掉group id为0或者-1的分组
                if (faceModel.getFaceGroupId() != 0 && faceModel.getFaceGroupId() != -1) {
                    // The cover path is resolved through FaceGroupConfig and stored on the face
                    // model before the group is listed.
                    SmartAlbumFaceGroupModel groupModel = new SmartAlbumFaceGroupModel();
                    groupModel.setSmartAlbumFaceModel(faceModel);
                    faceModel.setFaceCoverPath(FaceGroupConfig.INSTANCE.getCoverPath(faceModel));
                    groupModels.add(groupModel);
                }
            }
        }

        // Counts have to be filled before the loop below, which drops every model whose count is
        // still zero or less, such as a group for which the count query found no picture (cnt 0).
        this.fillGroupCounts(epoch, groupModels);

        //删除没有检索到图片的分组
        Iterator<SmartAlbumFaceGroupModel> iterator = groupModels.iterator();
        // Removal goes through the iterator so the list can shrink while it is being walked.
        while (iterator.hasNext()) {
            SmartAlbumFaceGroupModel model = iterator.next();
            if (model.getGroupCount() <= 0) {
                iterator.remove();
            }
        }

        //按albumGroupCount从大到小排列分组
        Collections.sort(groupModels, new Comparator<SmartAlbumFaceGroupModel>() {
            // Orders by getAlbumGroupCount, larger first: for counts 3 and 7 compare returns 7 - 3
            // = 4, so the 7 group sorts ahead; a null side counts as -1 and so goes last.
            @Override
            public int compare(SmartAlbumFaceGroupModel lhs, SmartAlbumFaceGroupModel rhs) {
                int lhsc = -1;
                if(lhs != null) {
                    lhsc = lhs.getAlbumGroupCount();
                }

                int rhsc = - 1;
                if(rhs != null) {
                    rhsc = rhs.getAlbumGroupCount();
                }

                return rhsc - lhsc;
            }
        });
        return groupModels;
    }

    /**
     * Loads every face row with state 1 in the given epoch that has a cover path, turning each row
     * into an entry and then a model; the list is empty, never null, when nothing matches.
     */
    public List<SmartAlbumFaceModel> getCoveredFacesByEpoch(int epoch) {
        List<SmartAlbumFaceModel> faceModels = new ArrayList<SmartAlbumFaceModel>();
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query("DtSmartAlbum.db", SmartAlbumFaceEntry.class, "tb_smart_album_face", SmartAlbumFaceEntry.ALL_COLUMNS,
                    "face_group_state=? AND group_epoch=? AND face_cover_path is not null",
                    new String[]{String.valueOf(1),
                            String.valueOf(epoch)}, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumFaceEntry entry = new SmartAlbumFaceEntry();
                    entry.fillWithCursor(cursor);
                    SmartAlbumFaceModel model = SmartAlbumFaceModel.fromEntry(entry);
                    faceModels.add(model);
                }

            }

        } finally {
            // The cursor is closed here even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return faceModels;
    }

    /**
     * Builds one group model from two queries: the face row supplies the face model and cover
     * path, the merge table supplies the count. With no face row the model has no face model; with
     * no merge row the count is left unset.
     */
    public SmartAlbumFaceGroupModel getFaceGroup(long id) {
        SmartAlbumFaceGroupModel groupModel = new SmartAlbumFaceGroupModel();
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query("DtSmartAlbum.db", SmartAlbumFaceEntry.class, "tb_smart_album_face", SmartAlbumFaceEntry.ALL_COLUMNS, "face_group_id=?", new String[]{String.valueOf(id)}, null, null);
            if (cursor != null) {
                // Only the first matching row is used; the break stops after it.
                while (cursor.moveToNext()) {
                    SmartAlbumFaceEntry entry = new SmartAlbumFaceEntry();
                    entry.fillWithCursor(cursor);
                    SmartAlbumFaceModel model = SmartAlbumFaceModel.fromEntry(entry);
                    groupModel.setSmartAlbumFaceModel(model);
                    groupModel.getSmartAlbumFaceModel().setFaceCoverPath(FaceGroupConfig.INSTANCE.getCoverPath(groupModel.getSmartAlbumFaceModel()));
                    break;
                }

            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        cursor = null;
        try {
            // Grouping by face_group_id for a single id gives at most one row, and
            // count(face_group_id) there counts merge rows, that is face links, not distinct
            // pictures as fillGroupCounts and getGroupPicCount do.
            cursor = DBManager.getInstance().query("DtSmartAlbum.db", SmartAlbumFaceMergeEntry.class, true, "tb_smart_album_group_face_merge",
                    new String[]{"face_group_id", " count( face_group_id ) as cnt"},
                    "face_group_id=?", new String[]{String.valueOf(id)}, "face_group_id", null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int groupPicCount = cursor.getInt(cursor.getColumnIndex("cnt"));
                groupModel.setGroupCount(groupPicCount);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groupModel;
    }

    /**
     * Counts distinct picture ids linked to a group through its merged faces; NULL pids from faces
     * with no picture row are not counted, and 0 is returned when no row comes back.
     */
    @Deprecated
    @SuppressLint("Range")
    public final int getGroupPicCount(long groupId) {
        StringBuilder builder = new StringBuilder(" SELECT     count( distinct B.pid ) as cnt \n  FROM tb_smart_album_group_face_merge as A\n   left join tb_smart_album_pic_face as B\n   on A.face_id=B.face_id\n   WHERE \n   A.face_group_id=")
                .append(groupId);
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().queryRaw("DtSmartAlbum.db", null, builder.toString(), null);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex("cnt"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }


    /**
     * Lists faces of one epoch and grouping version whose state is 1 or 0; an empty list is
     * returned when nothing matches.
     */
    public List<SmartAlbumFaceModel> getFacesByEpochAndVersion(int epoch, int version) {
        List<SmartAlbumFaceModel> faceModels = new ArrayList<SmartAlbumFaceModel>();
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query("DtSmartAlbum.db", SmartAlbumFaceEntry.class, "tb_smart_album_face", SmartAlbumFaceEntry.ALL_COLUMNS,
                    "face_group_state in (?,?)  and group_epoch=? and face_group_version=?",
                    new String[]{String.valueOf(1), String.valueOf(0), String.valueOf(epoch), String.valueOf(version)}, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SmartAlbumFaceEntry entry = new SmartAlbumFaceEntry();
                    entry.fillWithCursor(cursor);
                    SmartAlbumFaceModel model = SmartAlbumFaceModel.fromEntry(entry);
                    faceModels.add(model);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return faceModels;
    }

    /**
     * Returns how many face rows with state 0 in this epoch and version have a non-null
     * face_group_id, because count(column) skips NULLs; 0 if the cursor is null or empty.
     */
    @SuppressLint("Range")
    public int countFaceGroups(int epoch, int version) {
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query("DtSmartAlbum.db", SmartAlbumFaceEntry.class, true, "tb_smart_album_face",
                    new String[]{" count( face_group_id ) as cnt"},
                    "face_group_state=? and group_epoch=? and face_group_version=?",
                    new String[]{String.valueOf(0), String.valueOf(epoch), String.valueOf(version)}, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex("cnt"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Drops tb_smart_album_face and recreates it from SmartAlbumFaceEntry, which loses all face
     * rows; the drop runs first so the create starts with no table at all.
     */
    public void resetFaceTable() {
        DBManager.getInstance().execRaw("DtSmartAlbum.db", "drop table if exists tb_smart_album_face");
        DBManager.getInstance().createTable("DtSmartAlbum.db", SmartAlbumFaceEntry.class, "tb_smart_album_face");
    }

    /**
     * Sets the state on every face row of a group; an id of zero or less returns 0 without
     * touching the database, otherwise the result is the count DBManager.update reports.
     */
    public int updateGroupState(long groupId, int state) {
        if (groupId <= 0) {
            return 0;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("face_group_state", state);
        return DBManager.getInstance().update("DtSmartAlbum.db", SmartAlbumFaceEntry.class,
                "tb_smart_album_face", contentValues, "face_group_id=?", new String[]{String.valueOf(groupId)});
    }

    /**
     * Uses the same id guard and writes both cover columns together on every row of the group.
     */
    public int updateGroupCover(long groupId, String coverPath, String coverPicId) {
        if (groupId <= 0) {
            return 0;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("face_cover_path", coverPath);
        contentValues.put("face_cover_pid", coverPicId);
        return DBManager.getInstance().update("DtSmartAlbum.db", SmartAlbumFaceEntry.class,
                "tb_smart_album_face", contentValues, "face_group_id=?", new String[]{String.valueOf(groupId)});
    }

}
