package com.alibaba.selrovel.photokit.ai.ocr;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Template for matching OCR text.
 *
 * <p>This class defines a template used to match OCR (Optical Character Recognition)
 * text against a set of rules. It specifies criteria such as minimum and maximum line
 * numbers, the content to compare against, an ellipsis setting for lines, maximum distance,
 * minimum match ratio, and minimum line number for ignoring blocks.
 */
public class OcrTextMatchTemplate {
    /**
     * The minimum number of lines required for a match.
     */

    @JSONField(name = "minLineNum")
    public int minLineNum;
    /**
     * The maximum number of lines allowed for a match.
     */

    @JSONField(name = "maxLineNum")
    public int maxLineNum;
    /**
     * The content to be compared against the OCR text.
     */

    @JSONField(name = "compareContent")
    public String compareContent;
    /**
     * The ellipsis setting passed to each extracted text line.
     */

    @JSONField(name = "lineEllipsis")
    public int lineEllipsis;
    /**
     * The maximum allowed edit distance between the OCR text and the compare content.
     */

    @JSONField(name = "maxDistance")
    public int maxDistance;
    /**
     * The minimum match ratio (1 - distance / longer length) required for a successful match.
     */
    @JSONField(name = "minMatchRatio")
    public float minMatchRatio;
    /**
     * The number of lines from which a block is ignored.
     */
    @JSONField(name = "minLineNumForIgnoringBlock")
    public int minLineNumForIgnoringBlock;

    /**
     * @return compareContent The string content to compare against.
     */
    public String getCompareContent() {
        // Must be non-null when matching, since matchesTemplate passes it to levenshteinDistance
        // and reads its length.
        return this.compareContent;
    }

    /**
     * @return lineEllipsis The ellipsis setting for lines.
     */
    public int getLineEllipsis() {
        // Passed unchanged into every TextMatchLine that getTextLines builds.
        return this.lineEllipsis;
    }

    /**
     * @return maxDistance The maximum allowed distance.
     */
    public int getMaxDistance() {
        // Inclusive bound on the edit distance. It is checked together with minMatchRatio, and
        // both must hold.
        return this.maxDistance;
    }

    /**
     * @return maxLineNum The maximum number of lines.
     */
    public int getMaxLineNum() {
        // Inclusive upper bound. It counts lines kept after block filtering, not every line of the
        // OCR result.
        return this.maxLineNum;
    }

    /**
     * @return minLineNum The minimum number of lines.
     */
    public int getMinLineNum() {
        // Inclusive lower bound on the same filtered line count as maxLineNum.
        return this.minLineNum;
    }

    /**
     * @return minLineNumForIgnoringBlock The minimum number of lines for ignoring blocks.
     */
    public int getMinLineNumForIgnoringBlock() {
        // A block with at least this many lines is skipped. A value of 0 or less skips every
        // non-empty block, so a template with it never matches.
        return this.minLineNumForIgnoringBlock;
    }

    /**
     * @return minMatchRatio The minimum match ratio.
     */
    public float getMinMatchRatio() {
        // Compared against 1 - distance / longer length. For example, distance 3 over 12
        // characters gives 0.75.
        return this.minMatchRatio;
    }

    /**
     * @param compareContent The string content to compare against.
     */
    public void setCompareContent(String compareContent) {
        this.compareContent = compareContent;
    }

    /**
     * @param lineEllipsis The ellipsis setting for lines.
     */
    public void setLineEllipsis(int lineEllipsis) {
        this.lineEllipsis = lineEllipsis;
    }

    /**
     * @param maxDistance The maximum allowed distance.
     */
    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    /**
     * @param maxLineNum The maximum number of lines.
     */
    public void setMaxLineNum(int maxLineNum) {
        this.maxLineNum = maxLineNum;
    }

    /**
     * @param minLineNum The minimum number of lines.
     */
    public void setMinLineNum(int minLineNum) {
        this.minLineNum = minLineNum;
    }

    /**
     * @param minLineNumForIgnoringBlock The minimum number of lines for ignoring blocks.
     */
    public void setMinLineNumForIgnoringBlock(int minLineNumForIgnoringBlock) {
        this.minLineNumForIgnoringBlock = minLineNumForIgnoringBlock;
    }

    /**
     * @param minMatchRatio The minimum match ratio.
     */
    public void setMinMatchRatio(float minMatchRatio) {
        this.minMatchRatio = minMatchRatio;
    }
}
