/*
 * Replaces the label-row grouping of `LabelSearchTask` with one built from pictures. It fetches
 * every picture matching the label names and buckets them by each picture's `labelString`. It then
 * builds result entries from those buckets in three stages: matched configured groups first, then
 * matched tags, then hidden labels not already named as a group or tag. A shared name-to-group map
 * lets a tag with the same name as a group add its pictures to that group. `fillLabelModels`
 * rebuilds each entry's label models from the distinct label strings of its pictures.
 */
package com.alibaba.selrovel.photokit.ai.album.api;

import android.text.TextUtils;

import com.alibaba.laiwang.photokit.ai.db.LabelDataSource;
import com.alibaba.laiwang.photokit.ai.db.PictureDataSource;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicLabelModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLabelGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import unnamed.AlbumDataSource;
import unnamed.ListUtils3;
import android.annotation.NonNull;

/**
 * Inherits the constructor wiring and the whole matching `run` of `LabelSearchTask`; only the
 * result assembly differs.
 */
public class LabelSearchTaskV2 extends LabelSearchTask {

    public LabelSearchTaskV2(String queryString, @NonNull LabelGroupConfigManager labelGroupConfigManager,
                       CountDownLatch latch, AlbumDataSource.QueryCallback<List<BaseAlbumGroupModel>> queryCallback) {
        super(queryString, labelGroupConfigManager, latch, queryCallback);
    }


    @Override
    public List<SmartAlbumLabelGroupModel> assembleGroups(@NonNull LabelDataSource labelDataSource, @NonNull List<String> allLabelNames, @NonNull List<String> groupNames, @NonNull List<String> tagNames, @NonNull List<String> hideLabels) {
        // Entries are appended in stage order: groups in `groupNames` order, then non-conflicting
        // tags, then hidden labels.
        List<SmartAlbumLabelGroupModel> resultGroups = new ArrayList<>();

        // 1. 先查询出结果图片列表
        List<SmartAlbumPictureModel> picModels = new PictureDataSource().queryByLabels(0.3F, allLabelNames);


        // 2. labelString group + group/tag 组合
        Map<String, SmartAlbumLabelGroupModel> labelGroupModelMap = new HashMap<>();
        // A picture joins a bucket only when its whole `labelString` equals the key; pictures with
        // an empty label string are dropped.
        for (SmartAlbumPictureModel picModel : picModels) {
            if (picModel == null) {
                continue;
            }
            String labelStr = picModel.getLabelString();
            if (TextUtils.isEmpty(labelStr)) {
                continue;
            }
            SmartAlbumLabelGroupModel groupModel = labelGroupModelMap.get(labelStr);
            if (groupModel == null) {
                groupModel = new SmartAlbumLabelGroupModel(labelStr);
                labelGroupModelMap.put(labelStr, groupModel);
            }
            groupModel.getPictureModelList().add(picModel);
        }

        // group
        Map<String, SmartAlbumLabelGroupModel> allGroupModelMap = new HashMap<>();
        // For each matched group, pictures from the buckets named by its configured labels are
        // merged into one new model; empty or missing buckets are skipped.
        for (String groupName : groupNames) {
            if (TextUtils.isEmpty(groupName)) {
                continue;
            }
            LabelGroupConfigManager.LabelGroup2 group = labelGroupConfigManager.getGroup(groupName);
            if (group == null) {
                continue;
            }
            SmartAlbumLabelGroupModel smartAlbumLabelGroupModel = new SmartAlbumLabelGroupModel(groupName);
            // group内，所有labelString都可以命中，但有的命中就行
            for (String label : group.getLabels()) {
                if (TextUtils.isEmpty(label)) {
                    continue;
                }
                SmartAlbumLabelGroupModel labelGroupModel = labelGroupModelMap.get(label);
                if (labelGroupModel == null || labelGroupModel.getAlbumGroupCount() <= 0) {
                    continue;
                }
                // 命中了
                smartAlbumLabelGroupModel.getPictureModelList().addAll(labelGroupModel.getPictureModelList());
            }

            // Only groups that gathered pictures are registered for the tag stage and added to the
            // result. Label models are rebuilt before `trimPictureList` runs, so they come from
            // the untrimmed list.
            if (smartAlbumLabelGroupModel.getAlbumGroupCount() > 0) {
                allGroupModelMap.put(groupName, smartAlbumLabelGroupModel);
                fillLabelModels(smartAlbumLabelGroupModel);
                smartAlbumLabelGroupModel.trimPictureList();
                resultGroups.add(smartAlbumLabelGroupModel);
            }
        }

        // tag（需要处理冲突）
        for (String tagName : tagNames) {
            if (TextUtils.isEmpty(tagName)) {
                continue;
            }
            LabelGroupConfigManager.TagLabel tagLabel = labelGroupConfigManager.getTagLabel(tagName);
            if (tagLabel == null) {
                continue;
            }
            boolean hitGroup;
            // A tag that shares its name with a registered group does not get its own entry; its
            // pictures are appended to that group's model, which is already in the result.
            SmartAlbumLabelGroupModel tagGroupModel = allGroupModelMap.get(tagName);
            if (tagGroupModel != null) {
                // 冲突时优先选择group
                hitGroup = true;
            } else {
                // 没和group冲突
                hitGroup = false;
                tagGroupModel = new SmartAlbumLabelGroupModel(tagName);
            }
            for (String label : tagLabel.getTags()) {
                if (TextUtils.isEmpty(label)) {
                    continue;
                }
                SmartAlbumLabelGroupModel labelGroupModel = labelGroupModelMap.get(label);
                if (labelGroupModel == null || labelGroupModel.getAlbumGroupCount() <= 0) {
                    continue;
                }
                // 命中了
                tagGroupModel.getPictureModelList().addAll(labelGroupModel.getPictureModelList());
            }
            fillLabelModels(tagGroupModel);

            // tag group有一种情况需要过滤掉
            if (!hitGroup) {
                // 这个tag没有和group冲突，那么有种情况就是这个tag下只有一个label，且这个label已经在隐藏列表中，这种情况下，这条tag group就可以被过滤掉了
                if (ListUtils3.sizeOf(tagGroupModel.getLabelModels()) == 1) {
                    String lastLabel = tagGroupModel.getLabelModels().get(0).getLabel();
                    if (hideLabels.contains(lastLabel)) {
                        continue;
                    }
                }
            }
            // A tag with no pictures is dropped, as is a conflicting tag that added none. A
            // conflicting tag that passes trims the group model again, since the group's pictures
            // have grown.
            if (tagGroupModel.getAlbumGroupCount() <= 0) {
                continue;
            }
            tagGroupModel.trimPictureList();
            if (!hitGroup) {
                resultGroups.add(tagGroupModel);
            }
        }

        // 最后是隐藏的label，需要保底展示一下
        for (String hideLabel : hideLabels) {
            // Hidden labels whose name is also a matched group or tag name are left to those
            // stages, so they are not listed twice.
            if (TextUtils.isEmpty(hideLabel) || groupNames.contains(hideLabel) || tagNames.contains(hideLabel)) {
                continue;
            }
            SmartAlbumLabelGroupModel labelGroupModel = labelGroupModelMap.get(hideLabel);
            if (labelGroupModel == null || labelGroupModel.getAlbumGroupCount() <= 0) {
                continue;
            }
            // The bucket model from `labelGroupModelMap` is added directly, without
            // `trimPictureList`.
            fillLabelModels(labelGroupModel);
            resultGroups.add(labelGroupModel);
        }
        // The logged number is the count of pictures queried, not of groups returned.
        AlbumTraceUtils.traceLog("LabelSearchTaskV2", true, "LabelSearchTaskV2:assembleGroups=", picModels.size());
        return resultGroups;
    }

    /**
     * With an empty picture list the existing label models are left untouched. Otherwise they are
     * replaced by one `SmartAlbumPicLabelModel` per distinct `labelString`, in hash-set order.
     */
    public final void fillLabelModels(@NonNull SmartAlbumLabelGroupModel groupModel) {
        if (ListUtils3.isEmpty(groupModel.getPictureModelList())) {
            return;
        }
        groupModel.getLabelModels().clear();

        // 需要把多余的insert进去
        Set<String> labelStrings = new HashSet<>();
        for (SmartAlbumPictureModel picModel : groupModel.getPictureModelList()) {
            if (picModel == null) {
                continue;
            }
            labelStrings.add(picModel.getLabelString());
        }
        for (String labelString : labelStrings) {
            groupModel.getLabelModels().add(new SmartAlbumPicLabelModel(labelString));
        }

    }

    /**
     * The `int` argument is never read, and the raw-typed callback is passed unchanged to the same
     * superclass constructor as the other overload.
     */
    public LabelSearchTaskV2(String queryString, LabelGroupConfigManager labelGroupConfigManager,
                       CountDownLatch latch, AlbumDataSource.QueryCallback queryCallback, int unused) {
        super(queryString, labelGroupConfigManager, latch, queryCallback);
    }
}
