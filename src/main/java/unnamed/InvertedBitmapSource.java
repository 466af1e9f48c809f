/*
 * Presents another BitmapSource with every byte value v replaced by 255 - v, reading from the
 * wrapped source on demand. Crop and rotation are delegated to the wrapped source and the result
 * is wrapped again, so the inversion carries over, while invert simply unwraps.
 */
package unnamed;

public final class InvertedBitmapSource extends BitmapSource {
    public final BitmapSource inner;

    public InvertedBitmapSource(BitmapSource inner) {
        super(inner.width, inner.height);
        this.inner = inner;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // Inverts the inner source's row buffer in place and returns it; only the first width
        // bytes change, so a byte of 16 becomes 239.
        row = inner.getRow(y, row);
        int width = this.width;

        for (int i = 0; i < width; ++i) {
            int raw = row[i] & 0xff;
            row[i] = (byte) (255 - raw);
        }

        return row;
    }

    @Override
    public byte[] getMatrix() {
        byte[] inputArr = this.inner.getMatrix();
        // Fills a new array, so the matrix returned by the inner source is left unchanged.
        byte[] outputArr = new byte[this.width * this.height];
        int i = 0;

        for (int size = outputArr.length; i < size; ++i) {
            int value = inputArr[i];
            outputArr[i] = (byte) (255 - (value & 255));
        }

        return outputArr;
    }

    @Override
    public boolean isCropSupported() {
        return this.inner.isCropSupported();
    }

    @Override
    public BitmapSource crop(int left, int top, int width, int height) {
        return new InvertedBitmapSource(this.inner.crop(left, top, width, height));
    }

    @Override
    public boolean isRotateSupported() {
        return this.inner.isRotateSupported();
    }

    @Override
    public BitmapSource invert() {
        // Inverting twice returns the original source instead of stacking wrappers.
        return this.inner;
    }

    @Override
    public BitmapSource rotateCounterClockwise() {
        return new InvertedBitmapSource(this.inner.rotateCounterClockwise());
    }

    @Override
    public BitmapSource rotateCounterClockwise45() {
        return new InvertedBitmapSource(this.inner.rotateCounterClockwise45());
    }
}
