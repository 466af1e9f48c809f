package com.alibaba.selrovel.photokit.ai.ocr;

import com.alibaba.android.dingtalk.common.base.ocr.Text;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.annotation.NonNull;
import unnamed.TextMatchLine;

/**
 * Utility class for matching OCR text against templates and performing various text analysis operations.
 *
 * This class provides methods for:
 * - Calculating a representative rotation angle of text lines
 * - Computing Levenshtein distance between strings
 * - Extracting and processing text lines from OCR results
 * - Estimating line heights in OCR results
 * - Matching text against predefined templates
 */
public class OcrTextMatchUtil {

    /** Default height for a text line when estimation is not possible */
    public static final int DEFAULT_LINE_HEIGHT = 30;

    /**
     * Calculates a representative rotation angle of all text lines in an OCR result.
     *
     * This method extracts the angle information from all lines in the OCR text blocks
     * and averages the two middle values of the sorted angles.
     *
     * @param text The OCR text result containing blocks and lines with angle information
     * @return The calculated angle, or 0.0f if no valid angle data is available
     */
    public static float getAverageAngle(Text text) {
        if (text == null) {
            return 0.0f;
        }
        List<Text.TextBlock> textBlocks = text.getTextBlocks();
        if (CollectionUtils.isEmpty(textBlocks)) {
            return 0.0f;
        }
        List<Float> angles = new ArrayList<>();
        // 收集所有文本块的旋转角度信息
        for (Text.TextBlock textBlock : textBlocks) {
            if (textBlock == null) {
                continue;
            }
            List<Text.Line> lines = textBlock.getLines();
            if (CollectionUtils.isEmpty(lines)) {
                continue;
            }
            for (Text.Line line : lines) {
                if(line == null) {
                    continue;
                }
                angles.add(line.getAngle());
            }
        }

        if (CollectionUtils.isEmpty(angles)) {
            return 0.0f;
        }
        //排序后取中间值，避免异常值干扰
        Collections.sort(angles);
        // Needed because with one angle, size/2-1 would be index -1.
        if(angles.size() == 1) {
            return angles.get(0);
        }
        // For an even count this averages the two middle angles. For an odd count it averages the
        // middle one and the one below it: [1, 2, 10] gives 1.5.
        return (angles.get(angles.size()/2-1) + angles.get(angles.size()/2))/2f;
    }

    /**
     * Calculates the Levenshtein distance (edit distance) between two strings.
     *
     * The Levenshtein distance is the minimum number of single-character edits
     * (insertions, deletions, or substitutions) required to change one string into the other.
     *
     * @param a The first string to compare (must not be null)
     * @param b The second string to compare (must not be null)
     * @return The computed Levenshtein distance as an integer
     */
    public static int levenshteinDistance(@NonNull String a, @NonNull String b) {
        // Uses (a.length()+1) x (b.length()+1) ints. If one string is empty, the result is the
        // other's length.
        int[][] dp = new int[a.length() + 1][b.length() + 1];
        // 初始化动态规划表
        for (int i = 0; i <= a.length(); i++) {
            dp[i][0] = i;
        }
        for (int j = 0; j <= b.length(); j++) {
            dp[0][j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            for (int j = 1; j <= b.length(); j++) {
                // Compares UTF-16 chars, so a character outside the Basic Multilingual Plane
                // counts as two.
                int cost = (a.charAt(i - 1) == b.charAt(j - 1)) ? 0 : 1;
                dp[i][j] = minOfThree(
                        dp[i - 1][j - 1] + cost,  // 替换
                        dp[i][j - 1] + 1,         // 插入
                        dp[i - 1][j] + 1          // 删除
                );
            }
        }
        return dp[a.length()][b.length()];
    }

    public static int minOfThree(int a, int b, int c) {
        return Math.min(a, Math.min(b, c));
    }

    /**
     * Extracts text lines from an OCR result, filters them based on template criteria,
     * adjusts them by the average angle and line height, and sorts them.
     *
     * The method processes text blocks, skips blocks with at least the template's
     * minimum line number for ignoring blocks, and returns a sorted list of TextMatchLine objects.
     *
     * @param text The OCR text result containing blocks and lines
     * @param template The template containing filtering and processing rules
     * @return A list of processed TextMatchLine objects
     */
    public static List<TextMatchLine> getTextLines(Text text, OcrTextMatchTemplate template) {
        List<Text.TextBlock> textBlocks = text.getTextBlocks();
        if (CollectionUtils.isEmpty(textBlocks)) {
            return new ArrayList<>();
        }
        final int lineEllipsis = template.getLineEllipsis();
        // The angle is taken from every line in the result, including lines in blocks skipped
        // below.
        float averageAngle = getAverageAngle(text);
        List<TextMatchLine> textLines = new ArrayList<>();
        for (Text.TextBlock textBlock : textBlocks) {
            // Blocks at or above minLineNumForIgnoringBlock lines are left out entirely, not
            // truncated.
            if (textBlock == null || CollectionUtils.isEmpty(textBlock.getLines()) || textBlock.getLines().size() >= template.getMinLineNumForIgnoringBlock()) {
                continue;
            }
            for (Text.Line line : textBlock.getLines()) {
                if (line == null) {
                    continue;
                }
                textLines.add(new TextMatchLine(line.getText(), line.getCornerPoints(), lineEllipsis));
            }
        }
        if (CollectionUtils.isEmpty(textLines)) {
            return new ArrayList<>();
        }
        // 用平均角度的相反数调整每行
        for (TextMatchLine line : textLines) {
            // All lines get the same correction before sorting.
            line.adjustY(-averageAngle);
        }
        // Also estimated from all blocks, not just the kept ones.
        float lineHeight = estimateLineHeight(text);
        for (TextMatchLine line : textLines) {
            line.setLineHeight(lineHeight);
        }
        // 按 TextMatchLine 的自然顺序排序
        Collections.sort(textLines);
        return textLines;
    }

    /**
     * Estimates the height of text lines in an OCR result.
     *
     * This method calculates the line height by determining the range of y-coordinates
     * across all text blocks and dividing by a factor (50 in this implementation).
     * If estimation fails, returns a default line height.
     *
     * @param text The OCR text result containing text blocks
     * @return The estimated line height in pixels
     */
    public static int estimateLineHeight(Text text) {
        if (text == null) {
            return DEFAULT_LINE_HEIGHT;
        }
        List<Text.TextBlock> textBlocks = text.getTextBlocks();
        if (CollectionUtils.isEmpty(textBlocks)) {
            return DEFAULT_LINE_HEIGHT;
        }
        Integer miniY = null;
        Integer maxY = null;
        for (Text.TextBlock textBlock : textBlocks) {
            if (textBlock == null) {
                continue;
            }
            if (textBlock.getBoundingBox() == null) {
                continue;
            }
            if (miniY == null ||  textBlock.getBoundingBox().top < miniY) {
                miniY = textBlock.getBoundingBox().top;
            }
            if (maxY == null || textBlock.getBoundingBox().bottom > maxY) {
                maxY = textBlock.getBoundingBox().bottom;
            }
        }
        // maxY is always set whenever miniY is, so this one check covers both.
        if (miniY == null) {
            return DEFAULT_LINE_HEIGHT;
        }
        // Integer division: a 1000-pixel span gives 20. Any span under 50 gives 0, with no lower
        // bound applied.
        return (maxY - miniY) / 50;
    }

    /**
     * Determines if an OCR text result matches a given template.
     *
     * This method performs the following checks:
     * 1. Validates the text content
     * 2. Extracts and processes text lines from the OCR result
     * 3. Checks if the number of lines is within the template's range
     * 4. Computes Levenshtein distance between concatenated OCR text and template compare content
     * 5. Verifies if the distance is within the template's maximum allowed distance
     * 6. Ensures the match ratio meets the template's minimum requirement
     *
     * @param text The OCR text result to be matched
     * @param template The template containing matching criteria
     * @return true if the text matches the template, false otherwise
     */
    public static boolean matchesTemplate(Text text, OcrTextMatchTemplate template) {
        // A null result or null full text never matches, before any line extraction.
        if (text == null || text.getText() == null) {
            return false;
        }
        List<TextMatchLine> textLines = getTextLines(text, template);
        if (CollectionUtils.isEmpty(textLines)) {
            return false;
        }
        StringBuilder textBuilder = new StringBuilder();
        for (TextMatchLine textLine : textLines) {
            // Lines are joined in sorted order with no separator, so line breaks cost nothing in
            // the distance.
            textBuilder.append(textLine.getText());
        }
        String sourceText = textBuilder.toString();
        int lines = textLines.size();

        int distance = levenshteinDistance(template.getCompareContent(), sourceText);
        int maxLen = Math.max(template.getCompareContent().length(), sourceText.length());
        // If both strings are empty, 0f/0 is NaN, and every comparison with NaN is false, so the
        // match fails.
        float matchRatio = 1 - ((float) distance / maxLen);

        // All four conditions must hold, and the line bounds are inclusive.
        return lines >= template.getMinLineNum()
                && lines <= template.getMaxLineNum()
                && distance <= template.getMaxDistance()
                && matchRatio >= template.getMinMatchRatio();
    }

}
