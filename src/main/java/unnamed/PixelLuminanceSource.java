/*
 * Turns image data into an 8-bit gray plane and serves rows, the whole matrix or crops of a window
 * into it. The packed-pixel constructor builds a full-frame plane; the byte constructor and crop
 * share an existing plane and describe a window by left, top and the width and height passed to
 * super. getRow and getMatrix copy out of that window, and crop builds a new window over the same
 * array.
 */
package unnamed;

public final class PixelLuminanceSource extends GrayscaleSource {

    /**
     * Row-major gray bytes for the full dataWidth x dataHeight frame; a crop shares this array
     * rather than copying it.
     */
    public final byte[] data;
    public final int left;
    public final int top;
    public final int dataWidth;
    public final int dataHeight;

    public PixelLuminanceSource(int dataWidth, int dataHeight, int[] pixels) {
        super(dataWidth, dataHeight);
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = 0;
        this.top = 0;
        final int area = dataWidth * dataHeight;
        this.data = new byte[area];
        // pixels must hold at least dataWidth * dataHeight ints, or indexing goes out of bounds.
        for (int i = 0; i < area; i++) {
            final int p = pixels[i];
            // gray = (r + 2g + b) / 4
            int r = (p >> 16) & 0xFF;
            // Green bits 8 to 15 land in bits 1 to 8, so this is green doubled. For 0xFF102030: r
            // 16, g 32 doubled to 64, b 48, and (16 + 64 + 48) / 4 = 32.
            int g = (p >> 7) & 0x1FE;  // effectively ((p >> 8) & 0xFF) * 2
            int b = p & 0xFF;
            int y = (r + g + b) /4;
            // The maximum (255 + 510 + 255) / 4 = 255 fits in 8 bits, but bytes above 127 read
            // back negative unless masked with 0xFF.
            this.data[i] = (byte) y;
        }
    }

    public PixelLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // Checks that the window's right and bottom edges stay within the frame.
        if (left + width > dataWidth || top + height > dataHeight) {
            Preconditions2.fail("Crop rectangle does not fit within image data.");
        }
        // Keeps a reference to the caller's array, so later writes to it show through this source.
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // Rows are counted within the crop, from 0 to height - 1.
        if (y < 0 || y >= this.height) {
            Preconditions2.fail("Requested row is outside the image: " + y);
            // If Preconditions2.fail returns, the caller gets null.
            return null;
        }

        int width = this.width;
        // A supplied row buffer is reused when it is long enough, which avoids an allocation per
        // row; otherwise a new array of exactly width bytes is returned.
        if (row != null && row.length >= width) {
            // The offset skips top + y full frame rows, then left bytes: with dataWidth 100, top
            // 5, left 10 and y 2, it is 7 * 100 + 10 = 710.
            System.arraycopy(data, (y + this.top) * this.dataWidth + this.left, row, 0, width);
            return row;
        } else {
            row = new byte[width];
            System.arraycopy(data, (y + this.top) * dataWidth + this.left, row, 0, width);
            return row;
        }
    }

    @Override
    public byte[] getMatrix() {
        int width = this.width;
        int height = this.height;
        if (width == dataWidth && height == dataHeight) {
            // An uncropped source returns its backing array itself, so writes by the caller change
            // this source and every crop sharing it.
            return data;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * dataWidth + left;
        // If the width matches the full width of the underlying data, perform a single copy.
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }
        // Otherwise copy one cropped row at a time.
        byte[] yuv = data;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            // Each step moves down one full frame row, skipping the bytes outside the crop on both
            // sides.
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public GrayscaleSource crop(int left, int top, int width, int height) {
        // The new offsets are relative to this crop: cropping at (3, 4) from a source already at
        // (10, 5) starts at (13, 9) in the frame.
        return new PixelLuminanceSource(data, dataWidth, dataHeight, this.left + left, this.top + top, width, height);
    }
}
