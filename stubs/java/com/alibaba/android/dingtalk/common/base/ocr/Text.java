/*
 * Holds recognised text as blocks of lines; getText joins blocks with line breaks and each block's
 * lines with single spaces, so blocks with lines "a", "b" and "c" give "a b", a line break, then
 * "c".
 */
package com.alibaba.android.dingtalk.common.base.ocr;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): the text read from an image of the given size: blocks of lines, each
 * with its box, corner points and angle.
 */
public class Text {

    private final int width;
    private final int height;
    private final List<TextBlock> textBlocks = new ArrayList<>();

    public Text(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    /**
     * The blocks' text, one block a line.
     */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (TextBlock block : textBlocks) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(block.getText());
        }
        return sb.toString();
    }

    public String getOcrDebugInfo() {
        return "blocks=" + textBlocks.size() + " size=" + width + "x" + height;
    }

    public static class TextBlock {

        private final Rect boundingBox;
        private final List<Line> lines = new ArrayList<>();

        public TextBlock(Rect boundingBox) {
            this.boundingBox = boundingBox;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }

        public List<Line> getLines() {
            return lines;
        }

        public String getText() {
            StringBuilder sb = new StringBuilder();
            for (Line line : lines) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(line.getText());
            }
            return sb.toString();
        }
    }

    public static class Line {

        private final String text;
        private final Point[] cornerPoints;
        private final float angle;

        public Line(String text, Point[] cornerPoints, float angle) {
            this.text = text;
            this.cornerPoints = cornerPoints;
            this.angle = angle;
        }

        public String getText() {
            return text;
        }

        public Point[] getCornerPoints() {
            return cornerPoints;
        }

        public float getAngle() {
            return angle;
        }
    }
}
