package unnamed;

/**
 * What the recorder asks of the camera's preview: from the sizes the camera offers ({width,
 * height} pairs), select takes the one whose longer side is nearest the desired video width, the
 * first of equals, or null when none is offered.
 */
public class RecordingConfig {
    public final int desiredVideoWidth;

    public RecordingConfig(int desiredVideoWidth) {
        this.desiredVideoWidth = desiredVideoWidth;
    }

    public int[] select(int[][] sizes) {
        int[] best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int[] size : sizes) {
            int distance = Math.abs(Math.max(size[0], size[1]) - desiredVideoWidth);
            if (distance < bestDistance) {
                best = size;
                bestDistance = distance;
            }
        }
        return best;
    }
}
