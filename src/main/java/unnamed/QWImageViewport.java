/*
 * Pairs an ImageSource with a pixelsPerSourcePixel scale in final fields. copy and copyDefault
 * return new instances instead of changing this one, and equals, hashCode and toString cover both
 * fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class QWImageViewport {
    @NonNull
    public final ImageSource source;
    public final double pixelsPerSourcePixel;

    /**
     * A null source throws NullPointerException through getClass(). The scale is stored without
     * checks, so zero, negative or NaN values are kept.
     */
    public QWImageViewport(@NonNull ImageSource source1, double pixelsPerSourcePixel1) {
        source1.getClass();

        this.source = source1;
        this.pixelsPerSourcePixel = pixelsPerSourcePixel1;
    }

    /**
     * Bit 1 keeps the current source and bit 2 keeps the current scale, and clear bits take param
     * and param2. Example: mask 1 keeps the source and sets the scale to param2.
     */
    public static QWImageViewport copyDefault(QWImageViewport viewport, ImageSource param, double param2, int param3, Object param4) {
        return viewport.copy(
            (param3 & 1) != 0 ? viewport.source : param,
            (param3 & 2) != 0 ? viewport.pixelsPerSourcePixel : param2
        );
    }

    @NonNull
    public final ImageSource getSource() {
        return this.source;
    }

    public final double getPixelsPerSourcePixel() {
        return this.pixelsPerSourcePixel;
    }

    @NonNull
    public final QWImageViewport copy(@NonNull ImageSource imageSource, double psp) {
        imageSource.getClass();
        return new QWImageViewport(imageSource, psp);
    }

    /**
     * Returns the same value as getPixelsPerSourcePixel, just as getSourceAlt matches getSource.
     */
    public final double getPixelsPerSourcePixelAlt() {
        return this.pixelsPerSourcePixel;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QWImageViewport)) {
            return false;
        }
        QWImageViewport viewport = (QWImageViewport) other;
        if (!ObjectEquality.areEqual(this.source, viewport.source)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.pixelsPerSourcePixel, viewport.pixelsPerSourcePixel) != 0) {
            return false;
        }
        return true;
    }

    @NonNull
    public final ImageSource getSourceAlt() {
        return this.source;
    }

    /**
     * Double.hashCode is built on the same bit pattern that Double.compare uses, so viewports that
     * are equal here also hash alike.
     */
    @Override
    public int hashCode() {
        int result = 31 * this.source.hashCode();
        result += Double.hashCode(this.pixelsPerSourcePixel);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("QWImageViewport(source=");
        sb.append(this.source);
        sb.append(", pixelsPerSourcePixel=");
        sb.append(this.pixelsPerSourcePixel);
        sb.append(')');
        return sb.toString();
    }
}
