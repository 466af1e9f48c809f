/*
 * Holds the fixed table of Data Matrix symbol sizes and finds one by its module counts. Each entry
 * is made by v, which turns a flat list of (count, data codewords) pairs into block groups. The
 * constructor then sums those groups into the total codeword count. The table is built once, when
 * the class loads, and getVersionForDimensions is the public way to reach an entry.
 */
package unnamed;

import com.google.zxing.FormatException;

/**
 * A Data Matrix (ECC 200) symbol size: its dimensions, data region size and error correction
 * block layout, as Block.deinterleave and CodewordExtractor read them. The table is the 24 square
 * and 6 rectangular sizes of the Data Matrix standard.
 */
public final class VersionInfo {
    /**
     * getVersionForDimensions scans this in order. Each rows × columns pair occurs once, so the
     * order does not change which entry is found.
     */
    private static final VersionInfo[] VERSIONS = buildVersions();

    public final int versionNumber;
    public final int symbolSizeRows;
    public final int symbolSizeColumns;
    public final int dataRegionSizeRows;
    public final int dataRegionSizeColumns;
    public final ErrorCorrection ecBlocks;
    /**
     * Data plus error correction codewords over all blocks, summed once in the constructor.
     */
    public final int totalCodewords;

    private VersionInfo(int versionNumber, int symbolSizeRows, int symbolSizeColumns, int dataRegionSizeRows,
            int dataRegionSizeColumns, ErrorCorrection ecBlocks) {
        this.versionNumber = versionNumber;
        this.symbolSizeRows = symbolSizeRows;
        this.symbolSizeColumns = symbolSizeColumns;
        this.dataRegionSizeRows = dataRegionSizeRows;
        this.dataRegionSizeColumns = dataRegionSizeColumns;
        this.ecBlocks = ecBlocks;
        int total = 0;
        // Each group adds count blocks of data plus error correction codewords. Version 1 has one
        // block of 3 and 5, so 1 × (3 + 5) = 8; version 24 gives 8 × (156 + 62) + 2 × (155 + 62) =
        // 2178.
        for (ErrorBlockGroup group : ecBlocks.blockGroups) {
            total += group.count * (group.dataCodewords + ecBlocks.ecCodewordsPerBlock);
        }
        this.totalCodewords = total;
    }

    /** The size with exactly these module counts; odd or unknown dimensions are a format error. */
    public static VersionInfo getVersionForDimensions(int numRows, int numColumns) throws FormatException {
        // Every size in the table has even rows and columns, so an odd count fails before the
        // scan: 11 × 11 fails here, while 10 × 10 goes on to find version 1.
        if ((numRows & 1) != 0 || (numColumns & 1) != 0) {
            throw FormatException.getFormatInstance();
        }
        for (VersionInfo version : VERSIONS) {
            if (version.symbolSizeRows == numRows && version.symbolSizeColumns == numColumns) {
                return version;
            }
        }
        // Even counts that match no entry, such as 30 × 30, are a format error too.
        throw FormatException.getFormatInstance();
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public int getTotalCodewords() {
        return totalCodewords;
    }

    @Override
    public String toString() {
        return String.valueOf(versionNumber);
    }

    /** Error correction codewords per block and the groups of blocks sharing a data length. */
    public static final class ErrorCorrection {
        public final int ecCodewordsPerBlock;
        public final ErrorBlockGroup[] blockGroups;

        ErrorCorrection(int ecCodewordsPerBlock, ErrorBlockGroup... blockGroups) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blockGroups = blockGroups;
        }
    }

    /** count blocks of dataCodewords data codewords each. */
    public static final class ErrorBlockGroup {
        public final int count;
        public final int dataCodewords;

        ErrorBlockGroup(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }
    }

    private static VersionInfo v(int number, int rows, int columns, int regionRows, int regionColumns,
            int ecCodewords, int... groups) {
        // groups is read as (count, data codewords) pairs. The length is halved with integer
        // division, so an odd trailing value would go unused.
        ErrorBlockGroup[] blockGroups = new ErrorBlockGroup[groups.length / 2];
        for (int i = 0; i < blockGroups.length; i++) {
            blockGroups[i] = new ErrorBlockGroup(groups[2 * i], groups[2 * i + 1]);
        }
        return new VersionInfo(number, rows, columns, regionRows, regionColumns,
                new ErrorCorrection(ecCodewords, blockGroups));
    }

    private static VersionInfo[] buildVersions() {
        // Versions 1 to 24 are square and 25 to 30 rectangular. Each row gives the number, rows,
        // columns, data region rows and columns, error correction codewords per block, then the
        // group pairs. Only version 24 has two groups: 8 blocks of 156 and 2 of 155.
        return new VersionInfo[] {
                v(1, 10, 10, 8, 8, 5, 1, 3),
                v(2, 12, 12, 10, 10, 7, 1, 5),
                v(3, 14, 14, 12, 12, 10, 1, 8),
                v(4, 16, 16, 14, 14, 12, 1, 12),
                v(5, 18, 18, 16, 16, 14, 1, 18),
                v(6, 20, 20, 18, 18, 18, 1, 22),
                v(7, 22, 22, 20, 20, 20, 1, 30),
                v(8, 24, 24, 22, 22, 24, 1, 36),
                v(9, 26, 26, 24, 24, 28, 1, 44),
                v(10, 32, 32, 14, 14, 36, 1, 62),
                v(11, 36, 36, 16, 16, 42, 1, 86),
                v(12, 40, 40, 18, 18, 48, 1, 114),
                v(13, 44, 44, 20, 20, 56, 1, 144),
                v(14, 48, 48, 22, 22, 68, 1, 174),
                v(15, 52, 52, 24, 24, 42, 2, 102),
                v(16, 64, 64, 14, 14, 56, 2, 140),
                v(17, 72, 72, 16, 16, 36, 4, 92),
                v(18, 80, 80, 18, 18, 48, 4, 114),
                v(19, 88, 88, 20, 20, 56, 4, 144),
                v(20, 96, 96, 22, 22, 68, 4, 174),
                v(21, 104, 104, 24, 24, 56, 6, 136),
                v(22, 120, 120, 18, 18, 68, 6, 175),
                v(23, 132, 132, 20, 20, 62, 8, 163),
                v(24, 144, 144, 22, 22, 62, 8, 156, 2, 155),
                v(25, 8, 18, 6, 16, 7, 1, 5),
                v(26, 8, 32, 6, 14, 11, 1, 10),
                v(27, 12, 26, 10, 24, 14, 1, 16),
                v(28, 12, 36, 10, 16, 18, 1, 22),
                v(29, 16, 36, 14, 16, 24, 1, 32),
                v(30, 16, 48, 14, 22, 28, 1, 49),
        };
    }
}
