/*
 * Finds smart-album groups whose label, group or tag names contain the query string. It delivers
 * them through the inherited callback. `run` gathers matching local label names in three passes:
 * labels by name, configured groups, then configured tags. It also records which labels are hidden
 * and which groups and tags matched. It passes all of this to `assembleGroups`. The base
 * `assembleGroups` buckets label rows into ranked groups, counts distinct pictures per group and
 * resolves one cover picture for each. `LabelSearchTaskV2` overrides `assembleGroups` but keeps
 * this matching.
 */
package com.alibaba.selrovel.photokit.ai.album.api;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.laiwang.photokit.ai.db.LabelDataSource;
import com.alibaba.laiwang.photokit.ai.db.PictureDataSource;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicLabelModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLabelGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import unnamed.AlbumDataSource;
import unnamed.AlbumGroupLoadTask;
import android.annotation.NonNull;

/**
 *
 * 按标签名称搜索逻辑：
 * 1. 模糊匹配出相关的labelName列表
 * 2. 根据labelName列表搜索出group列表
 */
public class LabelSearchTask extends AlbumGroupLoadTask {

    /**
     * Source of hidden-label flags, group and tag definitions, and the label-to-group mapping used
     * by `assembleGroups`; subclasses reach it through this field.
     */
    @NonNull
    public final LabelGroupConfigManager labelGroupConfigManager;

    public LabelSearchTask(String queryString, @NonNull LabelGroupConfigManager labelGroupConfigManager,
                    CountDownLatch latch, AlbumDataSource.QueryCallback<List<BaseAlbumGroupModel>> queryCallback) {
        super(queryString, latch, queryCallback);
        this.labelGroupConfigManager = labelGroupConfigManager;
    }

    @Override
    public void run() {
        // With image classification off, an empty list is delivered and the latch released without
        // touching any data source.
        if (!PhotoGrayUtils.isSmartAlbumImageClassificationEnabled()) {
            deliverGroups(new ArrayList<>());
            releaseLatch();
            return;
        }
        try {
            Set<String> tempLabelNames = new HashSet<>();
            Set<String> tempHiddenLabels = new HashSet<>();
            Set<String> tempGroupNames = new HashSet<>();
            Set<String> tempTagNames = new HashSet<>();

            // 1. 模糊搜索label的匹配项
            LabelDataSource labelDataSource = new LabelDataSource();
            // The same 0.3F argument goes to every label and picture query in this class and in
            // the V2 override, so change it in all places together. The copy below is the list
            // that steps 2 and 3 check membership against.
            List<String> allLabelNames = labelDataSource.getLabelNames(0.3F);
            List<String> allLabelNamesTemp = new ArrayList<>(allLabelNames);
            for (String labelName : allLabelNamesTemp) {
                if (!TextUtils.isEmpty(labelName)) {
                    // A label hits on a case-sensitive substring of its raw name, or a lowercase
                    // substring of its translation. In a Chinese locale the translation is the raw
                    // name, so the second test reduces to a case-insensitive match of the raw
                    // name.
                    if (labelName.contains(queryString)
                            || SmartAlbumMultiLanguageUtil.translateLabel(labelName).toLowerCase().contains(queryString.toLowerCase())) {
                        // label命中
                        if (labelGroupConfigManager.isHidden(labelName)) {
                            // A hidden label is still kept as a hit; the hidden list travels
                            // separately so `assembleGroups` can decide how to show it.
                            tempHiddenLabels.add(labelName);
                        }
                        tempLabelNames.add(labelName);
                    }
                }
            }

            // 2. 模糊搜索group
            labelGroupConfigManager.ensureInitialized();
            // Group names match by the same raw-or-translated rule as labels. A hit contributes
            // only those of its configured labels that exist locally, so a group with none adds
            // nothing and yields no result.
            for (String groupName : labelGroupConfigManager.getGroupNames()) {
                if (!TextUtils.isEmpty(groupName)) {
                    if (groupName.contains(queryString)
                            || SmartAlbumMultiLanguageUtil.translateGroup(groupName).toLowerCase().contains(queryString.toLowerCase())) {
                        // 命中，搜索出所有的label
                        LabelGroupConfigManager.LabelGroup2 labelGroup = labelGroupConfigManager.getGroup(groupName);
                        if (labelGroup != null) {
                            tempGroupNames.add(labelGroup.getName());
                            for (String labelName : labelGroup.getLabels()) {
                                // 因为group中的label在本地未必都存在
                                if (allLabelNamesTemp.contains(labelName)) {
                                    tempLabelNames.add(labelName);
                                }
                            }
                        }
                    }
                }
            }

            // 3. 模糊搜索tag
            List<String> tagKeys = labelGroupConfigManager.getTagLabelKeys();
            // Tag keys match only on a case-sensitive raw substring, with no translation step.
            // Their tags are filtered against local labels like group labels.
            for (String tagKey : tagKeys) {
                if (!TextUtils.isEmpty(tagKey)) {
                    if (tagKey.contains(queryString)) {
                        LabelGroupConfigManager.TagLabel tagLabel = labelGroupConfigManager.getTagLabel(tagKey);
                        if (tagLabel != null) {
                            tempTagNames.add(tagKey);
                            for (String tag : tagLabel.getTags()) {
                                if (allLabelNamesTemp.contains(tag)) {
                                    tempLabelNames.add(tag);
                                }
                            }
                        }
                    }
                }
            }

            // The sets remove duplicates, for example a label hit both directly and through a
            // group. Element order in these lists follows hash iteration and is unspecified.
            ArrayList<String> labelNames = new ArrayList<>(tempLabelNames);
            ArrayList<String> hiddenLabels = new ArrayList<>(tempHiddenLabels);
            ArrayList<String> groupNames2 = new ArrayList<>(tempGroupNames);
            ArrayList<String> tagNames2 = new ArrayList<>(tempTagNames);

            List<BaseAlbumGroupModel> groups;
            // With no local label matched, the group and tag hits are dropped and no database
            // query runs.
            if (!CollectionUtils.isEmpty(labelNames)) {
                // Copying into a new `ArrayList` turns the returned list of
                // `SmartAlbumLabelGroupModel` into a list of `BaseAlbumGroupModel`, which the
                // callback expects.
                groups = new ArrayList<>(assembleGroups(labelDataSource, labelNames, groupNames2, tagNames2, hiddenLabels));
            } else {
                groups = Collections.emptyList();
            }
            AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "LabelSearchTask.search:result=", CollectionUtils.sizeOf(groups));
            deliverGroups(groups);
        } catch (Exception e) {
            // On any failure the error is logged and reported through `notifyError` instead of
            // delivering groups; the `finally` block still releases the latch.
            AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "LabelSearchTask fail:error=", e.getMessage(), ", stack=", Log.getStackTraceString(e));
            notifyError(e);
        } finally {
            releaseLatch();
        }
    }


    /**
     * 搜索出最终的group列表
     */
    public List<SmartAlbumLabelGroupModel> assembleGroups(@NonNull LabelDataSource labelDataSource,
                                                   @NonNull List<String> allLabelNames,
                                                   @NonNull List<String> groupNames,
                                                   @NonNull List<String> tagNames,
                                                   @NonNull List<String> hideLabels) {
        // 1. 查询出带有label的所有pid，按照label进行分组

        // 1.1 查询出所有命中label的model（需要两个核心字段：label/count）
        List<SmartAlbumPicLabelModel> labelModels = labelDataSource.getLabelsWithScoreAndCount(0.3F, allLabelNames);

        // 1.2 label和group的映射
        Map<String, SmartAlbumLabelGroupModel> groupMap = new TreeMap<>();
        // One label row can join several groups. Only groups for which `hasGroupRank` is true are
        // kept, and the `TreeMap` orders the result by group name.
        for (SmartAlbumPicLabelModel labelModel : labelModels) {
            if (labelModel ==  null) continue;
            List<LabelGroupConfigManager.LabelGroup2> labelGroups = labelGroupConfigManager.getGroupsByLabel(labelModel.getLabel());
            if (CollectionUtils.isEmpty(labelGroups)) continue;
            for (LabelGroupConfigManager.LabelGroup2 labelGroup : labelGroups) {
                if (labelGroup == null || TextUtils.isEmpty(labelGroup.getName())) continue;
                if (SmartAlbumDataApi.hasGroupRank(labelGroup.getName())) {
                    SmartAlbumLabelGroupModel groupModel = groupMap.get(labelGroup.getName());
                    if (groupModel == null) {
                        groupModel = new SmartAlbumLabelGroupModel(labelGroup.getName());
                        groupMap.put(labelGroup.getName(), groupModel);
                    }
                    groupModel.addLabelModel(labelModel);
                }
            }
        }
        // 1.3 每个group内部有n个label的集合，计算group数量并选取封面
        List<SmartAlbumLabelGroupModel> groupModels = new ArrayList<>(groupMap.values());
        // Holds one cover pid per group that passes the check below, so all covers can be fetched
        // in one query.
        List<Long> coverPids = new ArrayList<>();
        Set<Long> selectedLabels = new HashSet<>();
        for (SmartAlbumLabelGroupModel groupModel : groupModels) {
            if (groupModel == null) continue;
            if (CollectionUtils.isEmpty(groupModel.getLabelModels())) {
                continue;
            }
            // The count covers distinct pictures: a photo carrying two labels of the same group
            // adds 1, not 2.
            groupModel.setGroupCount(labelDataSource.countDistinctPics(0.3F, groupModel.getLabels()));

            // 封面选取
            long coverPid = SmartAlbumDataApi.pickCoverPid(groupModel.getLabelModels(), selectedLabels);
            // The one `selectedLabels` set is passed to every `pickCoverPid` call in name order,
            // so state left by earlier groups can affect later picks.
            groupModel.setCoverPid(coverPid);
            coverPids.add(coverPid);
        }
        // Covers are fetched in one batch query rather than one query per group.
        List<SmartAlbumPictureModel> picModels = new PictureDataSource().queryByPids(coverPids);
        for (SmartAlbumLabelGroupModel groupModel : groupModels) {
            if (groupModel == null) {
                continue;
            }
            for (SmartAlbumPictureModel picModel : picModels) {
                if (picModel == null) continue;
                // A group whose cover pid returns no picture keeps no cover model. Two groups that
                // picked the same pid share the same picture object.
                if (picModel.getPid() == groupModel.getCoverPid()) {
                    groupModel.setCoverModel(picModel);
                }
            }
        }
        return groupModels;
    }



}
