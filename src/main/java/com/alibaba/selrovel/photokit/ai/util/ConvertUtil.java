/*
 * Converts recognition output and media-scan items into the label, picture and OCR models stored
 * by the smart album. Label building runs a fixed pipeline: drop effect categories, keep scores of
 * at least 0.2, boost a clearly dominant first label, apply at most one merge rule from the config
 * manager, sort, then strip mutually exclusive labels. Picture conversion classifies screenshots
 * by path and can skip them through a gray switch. OCR conversion joins the recognized lines into
 * one string.
 */
package com.alibaba.selrovel.photokit.ai.util;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.dingtalk.common.base.imageClassification.Category;
import com.alibaba.android.dingtalk.common.base.ocr.Text;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.album.api.LabelGroupConfigManager;
import com.alibaba.laiwang.photokit.ai.db.PhotoKitFtsIndexHelper;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicLabelModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicOcrModel;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.scan.SmartAlbumItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MergeConfig;
import android.annotation.NonNull;

/**
 * 转换结果
 */
public class ConvertUtil {

    public static final String TAG = "ConvertUtil";

    // 区分截屏的目录
    public static final String SCREENSHOT_DIR = "/Screenshots/";

    /**
     * 构建标签
     */
    public static List<SmartAlbumPicLabelModel> buildLabelModels(long picId, List<Category> input, LabelGroupConfigManager configManager) {
        if (CollectionUtils.isEmpty(input)) {
            return new ArrayList<>();
        }

        // 过滤特效图片
        input = configManager.excludeEffectCategories(picId, input);

        // Keyed by label, so a label that appears twice in the input keeps only its later entry.
        Map<String, SmartAlbumPicLabelModel> labels = new HashMap<>();

        for (Category c : input) {
            // Scores below 0.2 are dropped; a score of exactly 0.2 is kept.
            if (c == null || c.getScore() < 0.2f) {
                continue;
            }
            SmartAlbumPicLabelModel m = new SmartAlbumPicLabelModel();
            m.setPicId(picId);
            m.setLabel(c.getLabel());
            m.setScore(c.getScore());
            m.setLabelSource(1);
            labels.put(c.getLabel(), m);
        }

        // 以下策略是判断两个标签的分差超过5倍时，取当前识别分数大于0.25的第一个标签
        float firstThreshold = 0.25f;
        float threshold = 5.0f;
        // Uses the first two input positions as they are given; nothing is sorted first. Example:
        // scores 0.3 and 0.05 give a ratio of 6, which is above 5, so the first label is stored at
        // 0.451 with source 5. Scores 0.3 and 0.1 give a ratio of 3 and change nothing. A second
        // score of zero skips the rule, which avoids dividing by zero.
        if (input.size() >= 2) {
            if (input.get(0) != null &&
                    input.get(0).getScore() >= firstThreshold &&
                    input.get(1) != null &&
                    input.get(1).getScore() != 0.0f &&
                    input.get(0).getScore() / input.get(1).getScore() > threshold) {
                String newLabel = input.get(0).getLabel();
                SmartAlbumPicLabelModel toAppend = labels.get(newLabel);
                // 放入后只记录最高
                if (toAppend == null || (0.451f > toAppend.getScore())) {
                    toAppend = new SmartAlbumPicLabelModel();
                    toAppend.setPicId(picId);
                    toAppend.setLabel(newLabel);
                    // 0.451 给个稍微高于0.45的分数
                    toAppend.setScore(0.451f);
                    toAppend.setLabelSource(5);
                    labels.put(newLabel, toAppend);
                }
            }
        }

        // 检查看能否进行标签组合
        Pair<MergeConfig, Category> compareResult = configManager.findBestMergeCandidate(input);
        if (compareResult != null) {
            MergeConfig mergeRule = compareResult.first;
            if (!CollectionUtils.isEmpty(mergeRule.getClearLabels())) {
                // A "*" in the clear list wipes every label collected so far, including a boosted
                // one. Otherwise only the named labels are removed, and empty names are ignored.
                if (mergeRule.getClearLabels().contains("*")) {
                    // 清空所有
                    labels.clear();
                } else {
                    for (String needClear : mergeRule.getClearLabels()) {
                        if (TextUtils.isEmpty(needClear)) {
                            continue;
                        }

                        // 删掉需要清除的标签
                        labels.remove(needClear);
                    }
                }
            }

            Category c = compareResult.second;

            SmartAlbumPicLabelModel toAppend = new SmartAlbumPicLabelModel();
            toAppend.setPicId(picId);
            toAppend.setLabel(c.getLabel());
            // The merged label gets a score of at least 0.3 and replaces any entry with the same
            // label, so its own clear list can never remove it. Example: a candidate scoring 0.12
            // is stored at 0.3.
            toAppend.setScore(Math.max(c.getScore(), 0.3f));
            toAppend.setLabelSource(2);

            labels.put(c.getLabel(), toAppend);
            AlbumTraceUtils.traceTruncated(TAG, "addMergeLabel, label:", c.getLabel(), ", score:", c.getScore());
        }

        List<SmartAlbumPicLabelModel> result = new ArrayList<>(labels.values());

        // 进行排序
        Collections.sort(result);

        return configManager.excludeMutualLabels(result);
    }

    /**
     * 创建PictureModel
     */
    public static SmartAlbumPictureModel toPictureModel(SmartAlbumItem item, boolean isScreenShot) {
        if (item == null) {
            return null;
        }

        SmartAlbumPictureModel model = new SmartAlbumPictureModel();
        model.setPid(item.getId());
        model.setPath(item.getLocalUrl());
        model.setBiz(1);
        // The item date is in seconds and the model expects milliseconds, so 5 becomes 5000.
        model.setTime(item.getDate() * 1000L);
        model.setMediaType(item.getMediaType());
        // Source type 2 marks a screenshot and 1 marks any other item.
        model.setSourceType(isScreenShot ? 2 : 1);
        model.setDuration(item.getDuration());
        return model;
    }

    public static List<SmartAlbumPictureModel> toPictureModels(List<SmartAlbumItem> input) {
        List<SmartAlbumPictureModel> result = new ArrayList<>();
        if (input == null) {
            return result;
        }

        for (SmartAlbumItem item : input) {
            // A null item counts as a screenshot. It is skipped when filtering is on, and
            // otherwise dropped because toPictureModel returns null for it.
            boolean isScreenShot = isScreenshot(item);
            // 开启截屏过滤时跳过截屏
            if (PhotoGrayUtils.isFilterScreenshotEnabled() && isScreenShot) {
                continue;
            }

            SmartAlbumPictureModel m = toPictureModel(item, isScreenShot);
            if (m != null) {
                result.add(m);
            }
        }

        return result;
    }

    /**
     * 创建要保存到到ocr内容
     */
    public static SmartAlbumPicOcrModel buildOcrModelFromText(long picId, @NonNull Text input) {
        String ocrContent = extractText(input);
        return buildOcrModel(picId, ocrContent);
    }

    /**
     * 创建Ocr数据
     *
     * @param picId   id
     * @param content 内容
     * @return SmartAlbumPicOcrModel
     */
    public static SmartAlbumPicOcrModel buildOcrModel(long picId, String content) {
        SmartAlbumPicOcrModel model = new SmartAlbumPicOcrModel();
        model.setPicId(picId);
        model.setContent(PhotoKitFtsIndexHelper.replaceNewlines(content));
        return model;
    }

    /**
     * 是否是截屏
     */
    public static boolean isScreenshot(SmartAlbumItem item) {
        if (item == null) {
            return true;
        }
        String path = item.getLocalUrl();
        // The match is case-sensitive and looks for the "/Screenshots/" segment anywhere in the
        // path. A null or empty path is not a screenshot, but a null item is.
        return !TextUtils.isEmpty(path) && path.contains(SCREENSHOT_DIR);
    }

    /**
     * 从识别结果中提取文本
     */
    @NonNull
    public static String extractText(Text input) {
        if (input == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        // 遍历所有文本行并存储
        for (Text.TextBlock textBlock : input.getTextBlocks()) {
            if (textBlock == null) {
                continue;
            }
            for (Text.Line line : textBlock.getLines()) {
                if (line == null) {
                    continue;
                }
                // Each line is followed by one space, so lines "ab" and "cd" yield "ab cd " with a
                // trailing space. Null blocks and null lines are skipped.
                stringBuilder.append(line.getText()).append(" ");
            }
        }

        return stringBuilder.toString();
    }

}
