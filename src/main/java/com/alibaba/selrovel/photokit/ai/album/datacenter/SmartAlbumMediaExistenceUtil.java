/*
 * Filters smart-album picture ids or group cover ids down to those that MediaStore still has on
 * the device. Both list entry points split the ids by media type into image and video sets as
 * strings. queryExistingIds then runs one MediaStore query per set, against the images and videos
 * tables, and merges the returned _ID values. Query failures are logged and yield whatever ids
 * were read before the failure, so callers get a possibly smaller set rather than an exception.
 */
package com.alibaba.selrovel.photokit.ai.album.datacenter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.KeyBuilder;
import android.annotation.NonNull;

public class SmartAlbumMediaExistenceUtil {
    public static final String TAG = "SmartAlbumMediaExistenceUtil";

    public static Set<Long> getExistingPids(List<SmartAlbumPictureModel> pictureModelList) {
        // An empty or null list returns an immutable empty set, unlike the mutable HashSet built
        // otherwise, so callers must not add to the result.
        if (CollectionUtils.isEmpty(pictureModelList)) {
            return Collections.emptySet();
        }

        Set<String> imageIds = new HashSet<>();
        Set<String> videoIds = new HashSet<>();
        for (SmartAlbumPictureModel pictureModel : pictureModelList) {
            if (pictureModel == null) {
                continue;
            }

            // Media type 1 goes to the image set and video types go to the video set; any other
            // type is dropped and never appears in the result. Ids are kept as strings because
            // they are joined into the query text.
            if (1 == pictureModel.getMediaType()) {
                imageIds.add(String.valueOf(pictureModel.getPid()));
            } else if (SmartAlbumUtil.isVideoType(pictureModel.getMediaType())) {
                videoIds.add(String.valueOf(pictureModel.getPid()));
            }
        }
        return queryExistingIds(imageIds, videoIds);
    }

    public static Set<Long> getExistingCoverPids(List<BaseAlbumGroupModel> groupList) {
        if (CollectionUtils.isEmpty(groupList)) {
            return Collections.emptySet();
        }

        Set<String> imageIds = new HashSet<>();
        Set<String> videoIds = new HashSet<>();
        for (BaseAlbumGroupModel groupModel : groupList) {
            if (groupModel == null) {
                continue;
            }

            // Same split as getExistingPids, applied to each group's cover id and cover media
            // type.
            if (1 == groupModel.getCoverMediaType()) {
                imageIds.add(String.valueOf(groupModel.getCoverPid()));
            } else if (SmartAlbumUtil.isVideoType(groupModel.getCoverMediaType())) {
                videoIds.add(String.valueOf(groupModel.getCoverPid()));
            }
        }
        return queryExistingIds(imageIds, videoIds);
    }

    @NonNull
    public static Set<Long> queryExistingIds(Set<String> imageIds, Set<String> videoIds) {
        Set<Long> existingIds = new HashSet<>();
        // Images and videos live in separate MediaStore tables, so each set is checked against its
        // own URI; a pid found in either table is reported.
        existingIds.addAll(queryExistingPids(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageIds));
        existingIds.addAll(queryExistingPids(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoIds));
        return existingIds;
    }

    public static Set<Long> queryExistingPids(Uri contentUri, Set<String> queryIds) {
        Set<Long> existingIds = new HashSet<>();
        ContentResolver contentResolver = ContextUtils.appContext.getContentResolver();
        // The ids are written straight into the selection text with no selection arguments; e.g.
        // ids 12 and 40 are joined as 12,40 inside the _ID IN list.
        String[] placeHolders = queryIds.toArray(new String[0]);
        String whereClause = KeyBuilder.build(new StringBuilder(MediaStore.MediaColumns._ID + " IN ("),
            TextUtils.join(",", placeHolders), ")");

        // try-with-resources closes the cursor on every path, including the early return below.
        try (Cursor cursor = contentResolver.query(
            contentUri, new String[] {MediaStore.MediaColumns._ID}, whereClause, null, null)) {

            // A null cursor means no rows could be read, so an empty set is returned.
            if (cursor == null) {
                return existingIds;
            }

            while (cursor.moveToNext()) {
                // Column 0 is _ID, the only projected column.
                existingIds.add(cursor.getLong(0));
            }
        } catch (Exception e) {
            // The failure is only logged; ids read before it stay in the returned set.
            AlbumTraceUtils.traceLog(TAG, true, "queryExistingPids exception:", CommonUtils.getStackMsg(e));
        }
        return existingIds;
    }
}
