/*
 * Reads codeword bytes out of a sampled module grid. The constructor checks the grid height, looks
 * up the VersionInfo for the grid's height and width, copies only the data-region modules into
 * dataMatrix, and allocates an empty markMatrix of the same size. readCodewords walks dataMatrix
 * diagonally and builds each byte from eight modules, using readUtahShape or one of four corner
 * readers. Every module read goes through readModuleBit, which wraps coordinates that fall off an
 * edge and marks the module as read. markMatrix is never reset, so readCodewords expects a freshly
 * constructed instance.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.FormatException;

public final class CodewordExtractor {
    /**
     * extractDataModules reads its region sizes, so it must be assigned before that method runs.
     */
    public final VersionInfo version;
    /**
     * Holds the data modules with the one-module border around each data region removed; all reads
     * index it as (column, row).
     */
    public final BitMatrix dataMatrix;
    /**
     * Starts all clear; readModuleBit sets the bit for each module it consumes, and readCodewords
     * skips anchors that are already set.
     */
    public final BitMatrix markMatrix;

    /**
     * Heights outside 8..144, and odd heights, raise FormatException before any lookup; the width
     * is not checked here and is passed on to the version lookup.
     */
    public CodewordExtractor(BitMatrix bitMatrix) throws FormatException {
        int dimension = bitMatrix.getHeight();
        if (dimension >= 8 && dimension <= 144 && (dimension & 1) == 0) {
            this.version = VersionInfo.getVersionForDimensions(bitMatrix.getHeight(), bitMatrix.getWidth());
            this.dataMatrix = this.extractDataModules(bitMatrix);
            this.markMatrix = new BitMatrix(this.dataMatrix.getWidth(), this.dataMatrix.getHeight());
        } else {
            throw FormatException.getFormatInstance();
        }
    }

    /**
     * Does the same lookup as the constructor, without its height checks and without building any
     * matrices.
     */
    public static VersionInfo readVersion(BitMatrix bitMatrix) throws FormatException {
        return VersionInfo.getVersionForDimensions(bitMatrix.getHeight(), bitMatrix.getWidth());
    }

    public VersionInfo getVersion() {
        return this.version;
    }

    // Strips the alignment patterns between data regions.
    public final BitMatrix extractDataModules(BitMatrix bitMatrix) {
        BitMatrix dataGrid;
        VersionInfo mVersion = this.version;
        int codewordRowCount = mVersion.symbolSizeRows;
        int codewordColumnCount = mVersion.symbolSizeColumns;
        // Only the height is compared with the version; a mismatch goes to Preconditions2.fail,
        // and if that returns, the method yields null.
        if (bitMatrix.getHeight() != codewordRowCount) {
            Preconditions2.fail("Dimension of bitMatrix must match the version size");
            return null;
        } else {
            int codewordSize = mVersion.dataRegionSizeRows;
            int codewordSize_ex = mVersion.dataRegionSizeColumns;
            // Integer division counts the regions: 32 rows with 14-row regions gives 32 / 14 = 2,
            // and rounding down absorbs the two border rows per region.
            int codewordRows = codewordRowCount / codewordSize;
            int codewordColumns = codewordColumnCount / codewordSize_ex;
            dataGrid = new BitMatrix(codewordColumns * codewordSize_ex, codewordRows * codewordSize);
            for (int codewordRow = 0; codewordRow < codewordRows; ++codewordRow) {

                for (int codewordCol = 0; codewordCol < codewordColumns; ++codewordCol) {

                    for (int i = 0; i < codewordSize; ++i) {

                        for (int j = 0; j < codewordSize_ex; ++j) {
                            // In the source each region spans its size plus 2 border modules, and
                            // its data starts 1 module in; for 14-row regions, row i of the second
                            // region is read from 1 * 16 + 1 + i = 17 + i and written to row 14 +
                            // i.
                            if (bitMatrix.get(codewordCol * (codewordSize_ex + 2) + 1 + j, codewordRow * (codewordSize + 2) + 1 + i)) {
                                dataGrid.set(codewordCol * codewordSize_ex + j, codewordRow * codewordSize + i);
                            }
                        }
                    }
                }
            }
            return dataGrid;
        }
    }

    public byte[] readCodewords() throws FormatException {
        byte[] codewords = new byte[version.totalCodewords];
        // The walk starts at row 4, column 0; each outer pass either reads one corner shape or
        // runs one up-right sweep and one down-left sweep.
        int row = 4;
        int col = 0;
        int codewordsIndex = 0;
        int rows = dataMatrix.getHeight();
        int cols = dataMatrix.getWidth();
        boolean corner1Read = false;
        boolean corner2Read = false;
        boolean corner3Read = false;
        boolean corner4Read = false;
        do {
            // Each corner is read at most once, guarded by its flag, and the position then takes
            // one up-right step. The width picks the corner: 10 columns gives 10 & 3 = 2, the
            // second; 12 gives 12 & 7 = 4, the fourth; 16 gives 16 & 7 = 0, the third.
            if (row == rows && col == 0 && !corner1Read) {
                codewords[codewordsIndex++] = (byte) readCornerOne(rows, cols);
                row -= 2;
                col += 2;
                corner1Read = true;
            } else if (row == rows - 2 && col == 0 && (cols & 0x03) != 0 && !corner2Read) {
                codewords[codewordsIndex++] = (byte) readCornerTwo(rows, cols);
                row -= 2;
                col += 2;
                corner2Read = true;
            } else if (row == rows + 4 && col == 2 && (cols & 0x07) == 0 && !corner3Read) {
                codewords[codewordsIndex++] = (byte) readCornerThree(rows, cols);
                row -= 2;
                col += 2;
                corner3Read = true;
            } else if (row == rows - 2 && col == 0 && (cols & 0x07) == 4 && !corner4Read) {
                codewords[codewordsIndex++] = (byte) readCornerFour(rows, cols);
                row -= 2;
                col += 2;
                corner4Read = true;
            } else {
                // Sweep up-right, then down-left, reading each unvisited Utah shape.
                do {
                    // Positions off the grid are stepped over, and a marked anchor means an
                    // earlier shape already consumed that module, so no byte is produced there.
                    if (row < rows && col >= 0 && !markMatrix.get(col, row)) {
                        codewords[codewordsIndex++] = (byte) readUtahShape(row, col, rows, cols);
                    }
                    row -= 2;
                    col += 2;
                } while (row >= 0 && col < cols);
                // Moves from the end of the up-right sweep to the start of the down-left sweep:
                // one row down and three columns right.
                row += 1;
                col += 3;
                do {
                    if (row >= 0 && col < cols && !markMatrix.get(col, row)) {
                        codewords[codewordsIndex++] = (byte) readUtahShape(row, col, rows, cols);
                    }
                    row += 2;
                    col -= 2;
                } while (row < rows && col >= 0);
                // Moves to the next up-right start; the outer loop stops only once both row and
                // column are at or past the grid's edges.
                row += 3;
                col += 1;
            }
        } while (row < rows || col < cols);

        if (codewordsIndex != version.totalCodewords) {
            throw FormatException.getFormatInstance();
        } else {
            return codewords;
        }
    }

    /**
     * Packs bits with the first read as the most significant: three modules from the left end of
     * the bottom row, then two from the top row's right end and three down the right column.
     */
    public final int readCornerOne(int numRows, int numColumns) {
        int currentByte = 0;
        currentByte = currentByte << 1 | (this.readModuleBit(numRows - 1, 0, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(numRows - 1, 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(numRows - 1, 2, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(0, numColumns - 2, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(0, numColumns - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(1, numColumns - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(2, numColumns - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(3, numColumns - 1, numRows, numColumns) ? 1 : 0);
        return currentByte;
    }

    /**
     * Reads three modules from the bottom of the left column, the last four of the top row, and
     * the module just below the top-right corner.
     */
    public final int readCornerTwo(int numRows, int numColumns) {
        int currentByte = 0;
        currentByte = currentByte << 1 | (this.readModuleBit(numRows - 3, 0, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(numRows - 2, 0, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(numRows - 1, 0, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(0, numColumns - 4, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(0, numColumns - 3, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(0, numColumns - 2, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(0, numColumns - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(1, numColumns - 1, numRows, numColumns) ? 1 : 0);
        return currentByte;
    }

    /**
     * Reads the bottom-left and bottom-right modules, then a 2-by-3 block at the top-right corner,
     * row by row.
     */
    public final int readCornerThree(int numRows, int numColumns) {
        int currentByte = 0;
        currentByte = currentByte << 1 | (this.readModuleBit(numRows - 1, 0, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(numRows - 1, numColumns - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(0, numColumns - 3, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(0, numColumns - 2, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(0, numColumns - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(1, numColumns - 3, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(1, numColumns - 2, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(1, numColumns - 1, numRows, numColumns) ? 1 : 0);
        return currentByte;
    }

    /**
     * Reads the same eight positions, in the same order, as readCornerOne.
     */
    public final int readCornerFour(int numRows, int numColumns) {
        int currentByte = 0;
        currentByte = currentByte << 1 | (this.readModuleBit(numRows - 3, 0, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(numRows - 2, 0, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(numRows - 1, 0, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(0, numColumns - 2, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(0, numColumns - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(1, numColumns - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(2, numColumns - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(3, numColumns - 1, numRows, numColumns) ? 1 : 0);
        return currentByte;
    }

    // Wraps out-of-range coordinates, marks the module as read and returns its value.
    public final boolean readModuleBit(int row, int column, int numRows, int numColumns) {
        // A negative row wraps to the bottom, and the column shifts by 4 - ((numRows + 4) & 7),
        // since + binds tighter than &; with 10 rows, row -1 becomes 9 and the column shifts by 4
        // - 6 = -2.
        if (row < 0) {
            row += numRows;
            column += 4 - (numRows + 4 & 7);
        }

        // A negative column, including one produced by the row shift above, wraps to the right
        // edge and shifts the row by the same formula on the column count; with 12 columns, 16 & 7
        // = 0, so the row moves down 4.
        if (column < 0) {
            column += numColumns;
            row += 4 - (numColumns + 4 & 7);
        }

        // The row shift above can push the row past the bottom, so it is folded back by one grid
        // height.
        if (row >= numRows) {
            row -= numRows;
        }

        // Every module is marked before it is read, including corner and wrapped ones.
        this.markMatrix.set(column, row);
        return this.dataMatrix.get(column, row);
    }

    /**
     * Reads two modules from two rows up, then three each from the row above and the anchor row,
     * across columns column-2 to column; the anchor (row, column) is the least significant bit.
     */
    public final int readUtahShape(int row, int column, int numRows, int numColumns) {
        int currentByte = 0;
        currentByte = currentByte << 1 | (this.readModuleBit(row - 2, column - 2, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(row - 2, column - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(row - 1, column - 2, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(row - 1, column - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(row - 1, column, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(row, column - 2, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(row, column - 1, numRows, numColumns) ? 1 : 0);
        currentByte = currentByte << 1 | (this.readModuleBit(row, column, numRows, numColumns) ? 1 : 0);
        return currentByte;
    }
}
