package unnamed;

/**
 * A video's colour description: range (1 full, -1 limited, 0 unknown), colour space, primaries
 * and transfer, as the encoder options take them.
 */
public final class ColorInfo2 {
    public final int colorRange;
    public final int colorSpace;
    public final int colorPrimaries;
    public final int colorTransfer;

    public ColorInfo2(int colorRange, int colorSpace, int colorPrimaries, int colorTransfer) {
        this.colorRange = colorRange;
        this.colorSpace = colorSpace;
        this.colorPrimaries = colorPrimaries;
        this.colorTransfer = colorTransfer;
    }
}
