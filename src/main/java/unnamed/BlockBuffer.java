/*
 * Holds a fixed stack of byte rows stored bottom-up and turns them into a top-down byte matrix,
 * optionally scaled in each direction. currentIndex starts at -1, so advance must run before
 * current, or current indexes rows[-1].
 */
package unnamed;

public final class BlockBuffer {
    public final BlockRow[] rows;
    public final int rowLength;
    public final int height;
    public int currentIndex;

    public BlockBuffer(int height, int width) {
        this.rows = new BlockRow[height];
        for (int i = 0; i < this.rows.length; i++) {
            this.rows[i] = new BlockRow(((width + 4) * 17) + 1);
        }
        this.rowLength = width * 17;
        this.height = height;
        this.currentIndex = -1;
    }

    public BlockRow current() {
        return this.rows[this.currentIndex];
    }

    public byte[][] matrix() {
        return assemble(1, 1);
    }

    public byte[][] assemble(int xScale, int yScale) {
        int rowCount = this.height * yScale;
        int columnCount = this.rowLength * xScale;
        byte[][] matrix = new byte[rowCount][columnCount];
        int total = this.height * yScale;
        // Rows are stored bottom-up, so the output is filled in reverse order.
        for (int i = 0; i < total; i++) {
            // Each stored row is repeated yScale times from the bottom up. With height 2 and
            // yScale 3, rows[0] fills output rows 5, 4 and 3, and rows[1] fills 2, 1 and 0. Each
            // output row is replaced by the array scaled returns.
            matrix[(total - i) - 1] = this.rows[i / yScale].scaled(xScale);
        }
        return matrix;
    }

    public void setByte(int x, int y, byte value) {
        // y is the stored row index, so y 0 becomes the last row of assemble's output.
        this.rows[y].cells[x] = value;
    }

    public void advance() {
        this.currentIndex++;
    }
}
