package unnamed;

import com.taobao.tixel.api.android.camera.PictureStrategy;

/**
 * Picks the still-picture size nearest the wanted one: of the sizes the camera offers ({width,
 * height} pairs), the one whose pixel count is closest to width x height; the camera's default
 * when it offers none.
 */
public class PictureSizeSelector extends PictureStrategy {
    public final int width;
    public final int height;

    public PictureSizeSelector(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int[] selectPalette(int[][] candidates, int[] defaultPalette, int customPaletteRequested) {
        long wanted = (long) width * height;
        int[] best = null;
        long bestDistance = Long.MAX_VALUE;
        for (int[] size : candidates) {
            long distance = Math.abs((long) size[0] * size[1] - wanted);
            if (distance < bestDistance) {
                best = size;
                bestDistance = distance;
            }
        }
        return best != null ? best : defaultPalette;
    }
}
