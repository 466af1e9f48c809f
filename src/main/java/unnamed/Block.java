/*
 * Splits an interleaved codeword stream into one byte array per block, using the block layout from
 * VersionInfo. deinterleave fills the shared leading columns first, then the last short column,
 * then the remaining columns. Every input byte must be consumed, or the decode fails.
 */
package unnamed;

public final class Block {
    public final int index;
    public final byte[] data;

    public Block(int index, byte[] data) {
        this.index = index;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public static Block[] deinterleave(byte[] bytes, VersionInfo version) {
        VersionInfo.ErrorCorrection ec = version.ecBlocks;
        VersionInfo.ErrorBlockGroup[] groups = ec.blockGroups;
        int totalCodewords = 0;

        for (VersionInfo.ErrorBlockGroup group : groups) {
            // Sums the block counts of all groups, so totalCodewords is the number of blocks, not
            // bytes.
            totalCodewords += group.count;
        }

        Block[] blocks = new Block[totalCodewords];
        int blockIindex = 0;
        VersionInfo.ErrorBlockGroup[] groupArray = groups;
        int groupCount = groups.length;

        for (int g = 0; g < groupCount; ++g) {
            VersionInfo.ErrorBlockGroup group = groupArray[g];

            for (int i = 0; i < group.count; ++i) {
                int dataCodewords = group.dataCodewords;
                int totalDataAndError = dataCodewords + ec.ecCodewordsPerBlock;
                // index holds the block's data-codeword count; data has room for the data
                // codewords plus the error-correction codewords.
                blocks[blockIindex] = new Block(dataCodewords, new byte[totalDataAndError]);
                ++blockIindex;
            }
        }

        int longestBlockSize = blocks[0].data.length;
        int shortBlockLength = longestBlockSize - ec.ecCodewordsPerBlock;
        int bitOffset = 0;
        int col;
        int numLongBlocks;
        int row;

        // Bytes are read column by column across all blocks. With 2 blocks of 5 bytes and 2 EC
        // codewords, shortBlockLength is 3, columns 0–1 take bytes 0–3, column 2 takes bytes 4–5
        // and columns 3–4 take bytes 6–9.
        for (col = 0; col < shortBlockLength - 1; ++col) {
            for (row = 0; row < blockIindex; ++row) {
                blocks[row].data[col] = bytes[bitOffset];
                ++bitOffset;
            }
        }

        boolean specialVersion = version.versionNumber == 24;
        int numShortBlocks = specialVersion ? 8 : blockIindex;

        for (col = 0; col < numShortBlocks; ++col) {
            blocks[col].data[shortBlockLength - 1] = bytes[bitOffset];
            ++bitOffset;
        }

        for (col = shortBlockLength; col < longestBlockSize; ++col) {
            for (row = 0; row < blockIindex; ++row) {
                // For version 24 the row order is rotated by 8, and blocks with index above 7
                // write one column earlier.
                numLongBlocks = specialVersion ? (row + 8) % blockIindex : row;
                int column = !specialVersion || numLongBlocks <= 7 ? col : col - 1;
                blocks[numLongBlocks].data[column] = bytes[bitOffset];
                ++bitOffset;
            }
        }

        if (bitOffset != bytes.length) {
            DecodeFailure.fail();
            return null;
        } else {
            return blocks;
        }
    }
}
