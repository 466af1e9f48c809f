package unnamed;

import java.util.Comparator;

/**
 * A video resolution, width by height in pixels. Resolutions order by pixel count, then by
 * width; the text form is "1280x720".
 */
public final class Clip {

    /** The resolution a high-quality sub-stream is held to. */
    public static final Clip HIGH = new Clip(1280, 720);

    /** The order of resolutions, smallest first. */
    public static final Ordering ORDER = new Ordering();

    public static final Ordering ordering = ORDER;

    public final int width;
    public final int height;

    public Clip(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Negative, zero or positive as the first resolution is smaller than, equal to or larger than the second. */
    public static int compare(Clip first, Clip second) {
        int byArea = Long.compare((long) first.width * first.height, (long) second.width * second.height);
        return byArea != 0 ? byArea : Integer.compare(first.width, second.width);
    }

    /** Reads "WIDTHxHEIGHT" (an upper-case X or a '*' also separates); null when the text is not one. */
    public static Clip parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("[xX*]");
        if (parts.length != 2) {
            return null;
        }
        try {
            int width = Integer.parseInt(parts[0].trim());
            int height = Integer.parseInt(parts[1].trim());
            return width > 0 && height > 0 ? new Clip(width, height) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Orders resolutions as {@link Clip#compare} does. */
    public static final class Ordering implements Comparator<Clip> {

        Ordering() {
        }

        @Override
        public int compare(Clip first, Clip second) {
            return Clip.compare(first, second);
        }

        public int compareClips(Clip first, Clip second) {
            return Clip.compare(first, second);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Clip)) {
            return false;
        }
        Clip that = (Clip) other;
        return width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
