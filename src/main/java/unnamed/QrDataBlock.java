package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * One QR block: its data codewords followed by its error-correction codewords.
 */
public final class QrDataBlock {
  private final int numDataBytes;
  private final byte[] codewords;

  public QrDataBlock(int numDataBytes, byte[] codewords) {
    this.numDataBytes = numDataBytes;
    this.codewords = codewords;
  }

  public static QrDataBlock[] deinterleave(byte[] rawCodewords, QrVersion version, ErrorCorrectionLevel ecLevel) {
    // The raw length must equal the version total. Otherwise decoding fails and null is returned.
    if (rawCodewords.length != version.totalCodewords) {
      DecodeFailure.fail();
      return null;
    }

    // Figure out the number and size of data blocks used by this version and
    // error correction level
    QrVersion.ErrorBlocks ecBlocks = version.getEcBlocksForLevel(ecLevel);

    // First count the total number of data blocks
    int totalBlocks = 0;
    QrVersion.BlockGroup[] groups = ecBlocks.blockGroups;
    for (QrVersion.BlockGroup group : groups) {
      totalBlocks += group.count;
    }

    // Now establish DataBlocks of the appropriate size and number of data codewords
    QrDataBlock[] result = new QrDataBlock[totalBlocks];
    int numResultBlocks = 0;
    for (QrVersion.BlockGroup group : groups) {
      for (int i = 0; i < group.count; i++) {
        int numDataCodewords = group.dataCodewords;
        int numBlockCodewords = ecBlocks.ecCodewordsPerBlock + numDataCodewords;
        result[numResultBlocks++] = new QrDataBlock(numDataCodewords, new byte[numBlockCodewords]);
      }
    }

    // All blocks have the same amount of data, except that the last n
    // (where n may be 0) have 1 more byte. Figure out where these start.
    int shorterBlocksTotalCodewords = result[0].codewords.length;
    int longerBlocksStartAt = result.length - 1;
    // Scans back to the last short block, so after the increment this is the first long block. If
    // all blocks are equal, it ends at result.length and the long-block step is skipped.
    while (longerBlocksStartAt >= 0) {
      int numCodewords = result[longerBlocksStartAt].codewords.length;
      if (numCodewords == shorterBlocksTotalCodewords) {
        break;
      }
      longerBlocksStartAt--;
    }
    longerBlocksStartAt++;

    int shorterBlocksNumDataCodewords = shorterBlocksTotalCodewords - ecBlocks.ecCodewordsPerBlock;
    // The last elements of result may be 1 element longer;
    // first fill out as many elements as all of them have
    int rawCodewordsOffset = 0;
    // Raw bytes are interleaved round-robin across blocks. Example: groups of 2×15 and 2×16 data
    // with 18 EC each give lengths 33,33,34,34. 60 bytes fill indexes 0-14, 2 bytes fill index 15
    // of blocks 2-3, and 72 EC bytes make 134.
    for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        result[j].codewords[i] = rawCodewords[rawCodewordsOffset++];
      }
    }
    // Fill out the last data block in the longer ones
    for (int j = longerBlocksStartAt; j < numResultBlocks; j++) {
      result[j].codewords[shorterBlocksNumDataCodewords] = rawCodewords[rawCodewordsOffset++];
    }
    // Now add in error correction blocks
    int max = result[0].codewords.length;
    for (int i = shorterBlocksNumDataCodewords; i < max; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        // Long blocks hold one extra data byte, so their EC bytes shift one position right.
        int iOffset = j < longerBlocksStartAt ? i : i + 1;
        result[j].codewords[iOffset] = rawCodewords[rawCodewordsOffset++];
      }
    }
    return result;
  }

  public int getNumDataBytes() {
    return numDataBytes;
  }

  /**
   * Returns the internal array, so changes to it alter this block.
   */
  public byte[] getCodewords() {
    return codewords;
  }

}
