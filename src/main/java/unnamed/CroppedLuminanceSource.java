/*
 * Exposes a rectangle of a row-major byte luminance buffer without copying it. Rows are read
 * straight from the shared array through left, top and dataWidth offsets, and a crop of a crop
 * only adds offsets. Copies are made only when a caller asks for a row or packed data.
 * getRgbPixels reads every second pixel in each direction to give a half-size opaque grey image.
 */
package unnamed;

/**
 * 从字节数组中裁剪出一个矩形的亮度源，与底层数组共享像素。
 */
public final class CroppedLuminanceSource extends BaseLuminanceSource {
    public static final int HALF_SCALE = 2;
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;

    /**
     * @param data          亮度数据
     * @param left          裁剪矩形的左坐标
     * @param top           裁剪矩形的顶部坐标
     * @param width         裁剪矩形的宽度
     * @param height        裁剪矩形的高度
     * @param inverseColors 是否水平翻转每一行
     */
    public CroppedLuminanceSource(byte[] data,
                                  int dataWidth,
                                  int dataHeight,
                                  int left,
                                  int top,
                                  int width,
                                  int height,
                                  boolean inverseColors) {
        super(width, height);

        // Only the right and bottom edges are checked; e.g. left 10 with width 100 on a 100-wide
        // buffer fails because 110 > 100.
        if (left + width > dataWidth || top + height > dataHeight) {
            ErrorThrower.fail("Crop rectangle does not fit within image data.");
            throw null;
        }

        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        if (inverseColors) {
            // Mirroring writes into the shared array, so the caller's buffer and every source made
            // from it see the flipped rows.
            mirrorRows(width, height);
        }
    }

    @Override
    public BaseLuminanceSource crop(int left, int top, int width, int height) {
        // Offsets are relative to this crop, so left 5 on a crop at left 20 reads buffer column
        // 25; false stops the rows being mirrored again.
        return new CroppedLuminanceSource(
                data, dataWidth, dataHeight, this.left + left, this.top + top, width, height, false);
    }

    @Override
    public byte[] getCroppedData() {
        int width = this.width;
        int height = this.height;
        // 处理完整数据匹配的常见情况。
        if (width == dataWidth && height == dataHeight) {
            // Returns the backing array itself, so writes to it change this source.
            return data;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * dataWidth + left;

        // 如果数据已经被紧凑地打包了，一次复制所有内容。
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }

        // 否则逐行地复制它。
        for (int y = 0; y < height; y++) {
            System.arraycopy(data, inputOffset, matrix, y * width, width);
            // Each step skips one full buffer row; e.g. width 3, dataWidth 10 from offset 0 copies
            // bytes 0-2, then 10-12, into output 0-2, then 3-5.
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= height) {
            ErrorThrower.fail("Requested row is outside the image: " + y);
            return null;
        }
        int width = this.width;
        // A supplied buffer is reused when long enough and may be longer than width; only its
        // first width bytes are written.
        if (row == null || row.length < width) {
            row = new byte[width];
        }

        int offset = (y + top) * dataWidth + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    public int getHalfWidth() {
        return width / HALF_SCALE;
    }

    public int getHalfHeight() {
        return height / HALF_SCALE;
    }

    public int[] getRgbPixels() {
        int width = this.width / HALF_SCALE;
        int height = this.height / HALF_SCALE;
        int inputOffset = top * dataWidth + left;
        final byte[] yuv = data;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            final int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                final int grey = yuv[inputOffset + (x << 1)] & 0xff;
                // Multiplying by 0x010101 copies the grey byte into red, green and blue, and the
                // high byte sets full alpha; grey 0x80 gives 0xFF808080.
                pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
            }
            inputOffset += dataWidth << 1;
        }
        return pixels;
    }

    public final void mirrorRows(int width, int height) {
        byte[] matrix = data;
        int start = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int middle = start + width / HALF_SCALE;
            for (int x1 = start, x2 = start + width - 1; x1 < middle; x1++, x2--) {
                byte aux = matrix[x1];
                matrix[x1] = matrix[x2];
                matrix[x2] = aux;
            }
            start += dataWidth;
        }
    }
}
