package unnamed;

import android.graphics.Point;

/**
 * One OCR text line placed for reading order: its corner points turned about the origin by an
 * angle (adjustY, which undoes the page's average tilt), and its text cut to lineEllipsis
 * characters (0 keeps it whole). Lines go by row - the turned top in whole line heights - top to
 * bottom, and within a row left to right.
 */
public class TextMatchLine implements Comparable<TextMatchLine> {

    private final String text;
    private final Point[] cornerPoints;
    private float top;
    private float left;
    private float lineHeight;

    public TextMatchLine(String text, Point[] cornerPoints, int lineEllipsis) {
        String value = text == null ? "" : text;
        if (lineEllipsis > 0 && value.length() > lineEllipsis) {
            value = value.substring(0, lineEllipsis);
        }
        this.text = value;
        this.cornerPoints = cornerPoints;
        adjustY(0f);
    }

    /**
     * Turns the corner points by angleDegrees and keeps the topmost y and leftmost x they reach.
     */
    public void adjustY(float angleDegrees) {
        top = 0f;
        left = 0f;
        if (cornerPoints == null || cornerPoints.length == 0) {
            return;
        }
        double radians = Math.toRadians(angleDegrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        float minY = Float.MAX_VALUE;
        float minX = Float.MAX_VALUE;
        for (Point point : cornerPoints) {
            if (point == null) {
                continue;
            }
            minX = (float) Math.min(minX, point.x * cos - point.y * sin);
            minY = (float) Math.min(minY, point.x * sin + point.y * cos);
        }
        if (minY != Float.MAX_VALUE) {
            top = minY;
            left = minX;
        }
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public String getText() {
        return text;
    }

    @Override
    public int compareTo(TextMatchLine other) {
        int rowCompare = Double.compare(row(), other.row());
        if (rowCompare != 0) {
            return rowCompare;
        }
        return Float.compare(left, other.left);
    }

    /**
     * The row a line falls in: its turned top in whole line heights (one key per line keeps the
     * order transitive, as Collections.sort requires); without a line height, the top itself.
     */
    private double row() {
        return lineHeight > 0f ? Math.floor(top / lineHeight) : top;
    }
}
