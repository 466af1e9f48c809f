/*
 * Decides whether an OCR result for an image of the given pixel size looks like a business card by
 * passing it through a fixed series of gates: text-area coverage, number of distinct field kinds
 * matched by RegexUtil, total line count, vertical spread of the matching blocks, and the share of
 * matched lines. Each gate returns false as soon as it fails, so only a result that clears every
 * gate yields true.
 */
package com.alibaba.selrovel.photokit.ai.ocr;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.common.base.ocr.Text;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ocr识别层面检查是否是名片的工具类
 */
public class BusinessCardMatchUtil {
    //文字最小覆盖比例
    public static final float MIN_COVERAGE = 0.1f;

    //字段至少匹配4种
    public static final int MIN_MATCHED_FIELDS = 4;

    //最少5行文本
    public static final int MIN_LINES = 5;

    //最多20行文本
    public static final int MAX_LINES = 20;

    //文字最小高度跨度比例
    public static final float MIN_SPAN = 0.2f;

    //描述性文本命中比例
    public static final float MIN_MATCH_RATIO = 0.4f;

    /**
     * width and height are the pixel size of the image the OCR ran on, and coverage and vertical
     * span are measured against them.
     */
    public static boolean isBusinessCard(Text result, int width, int height) {
        if (result == null || CollectionUtils.isEmpty(result.getTextBlocks())) {
            return false;
        }
        int textArea = 0;
        for (Text.TextBlock textBlock : result.getTextBlocks()) {
            if (textBlock.getBoundingBox() == null) {
                continue;
            }
            // Box areas are summed without removing overlap, so coverage can exceed 1; for a
            // 1000x600 image the boxes must total at least 60000 pixels to pass MIN_COVERAGE.
            textArea += textBlock.getBoundingBox().width() * textBlock.getBoundingBox().height();
        }
        float coverageRate = textArea / (float) (width * height);
        if (coverageRate < MIN_COVERAGE) {
            return false;
        }
        //统计其中描述性过滤字段数量
        List<Text.TextBlock> validTextBlocks = new ArrayList<>();
        // Each flag records that its field kind has already been counted, so repeated matches of
        // one kind add nothing and matchedLinesCount can reach at most 8.
        boolean name = false;
        boolean img = false;
        boolean org = false;
        boolean title = false;
        boolean phone = false;
        boolean address = false;
        boolean qrCode = false;
        boolean web = false;
        int matchedLinesCount = 0;
        int totalLinesCnt = 0;
        for (Text.TextBlock block : result.getTextBlocks()) {
            if (block == null || CollectionUtils.isEmpty(block.getLines())) {
                continue;
            }
            boolean hasMatchedKey = false;
            //循环该block的文本行
            for (Text.Line line : block.getLines()) {
                if (line == null) {
                    continue;
                }
                totalLinesCnt++;
                //支持多个字段在一行的情况
                String[] lineElements = line.getText().split("[:：]");
                for (String lineElement : lineElements) {
                    if (TextUtils.isEmpty(lineElement)) {
                        continue;
                    }
                    //先去除字符串首尾的空格
                    lineElement = lineElement.trim();
                    // The checks run in this fixed order and the first not-yet-seen kind whose
                    // matcher accepts the part wins; the break stops scanning this line's
                    // remaining parts, so each line adds at most one to matchedLinesCount.
                    if (!name && RegexUtil.matchesName(lineElement)) {
                        matchedLinesCount++;
                        name = true;
                        hasMatchedKey = true;
                        break;
                    } else if (!img && RegexUtil.matchesImg(lineElement)) {
                        matchedLinesCount++;
                        img = true;
                        hasMatchedKey = true;
                        break;
                    } else if (!org && RegexUtil.matchesOrg(lineElement)) {
                        matchedLinesCount++;
                        org = true;
                        hasMatchedKey = true;
                        break;
                    } else if (!title && RegexUtil.matchesTitle(lineElement)) {
                        matchedLinesCount++;
                        title = true;
                        hasMatchedKey = true;
                        break;
                    } else if (!phone && RegexUtil.matchesPhone(lineElement)) {
                        matchedLinesCount++;
                        phone = true;
                        hasMatchedKey = true;
                        break;
                    } else if (!address && RegexUtil.matchesAddress(lineElement)) {
                        matchedLinesCount++;
                        address = true;
                        hasMatchedKey = true;
                        break;
                    } else if (!qrCode && RegexUtil.matchesQrCode(lineElement)) {
                        matchedLinesCount++;
                        qrCode = true;
                        hasMatchedKey = true;
                        break;
                    } else if (!web && RegexUtil.matchesWeb(lineElement)) {
                        matchedLinesCount++;
                        web = true;
                        hasMatchedKey = true;
                        break;
                    }
                }
            }
            // Only blocks holding at least one matched line are kept, and only these decide the
            // vertical span below.
            if (hasMatchedKey) {
                validTextBlocks.add(block);
            }
        }
        // At least 4 of the 8 field kinds must have been found.
        if (matchedLinesCount < MIN_MATCHED_FIELDS) {
            return false;
        }
        // Both bounds are inclusive, so 5 to 20 non-null lines are accepted.
        if (totalLinesCnt < MIN_LINES || totalLinesCnt > MAX_LINES) {
            return false;
        }
        //过滤后文本的垂直跨度占比至少满足 MIN_SPAN
        int minY = height;
        int maxY = 0;
        for (Text.TextBlock block : validTextBlocks) {
            if (block.getBoundingBox() == null) {
                continue;
            }
            int top = block.getBoundingBox().top;
            int bottom = block.getBoundingBox().bottom;
            if (top < minY) {
                minY = top;
            }
            if (bottom > maxY) {
                maxY = bottom;
            }
        }
        // Example: height 1000 with matched text from top 300 to bottom 450 gives 0.15, below 0.2,
        // so the image is rejected.
        if ((maxY - minY) / (float) height < MIN_SPAN) {
            return false;
        }
        // Example: 4 matched of 10 lines gives 0.4 and passes, while 4 of 11 gives about 0.36 and
        // fails.
        if (matchedLinesCount / (float) totalLinesCnt >= MIN_MATCH_RATIO) {
            return true;
        }
        return false;
    }
}
