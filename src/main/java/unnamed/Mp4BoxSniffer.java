package unnamed;

import android.annotation.Nullable;
import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

/** Sniffs the box headers of MP4 input. */
@InternalApi
public final class Mp4BoxSniffer {

  /**
   * Default search window of 4096 bytes, used when the length is unknown or larger; moov and uuid
   * boxes later extend it.
   */
  public static final int MAX_SCAN_BYTES = 4 * 1024;

  public static final int BRAND_DEFAULT = 0x71742020;

  public static final int[] SUPPORTED_BRANDS = {
    1769172845, // isom
    1769172786, // iso2
    1769172787, // iso3
    1769172788, // iso4
    1769172789, // iso5
    1769172790, // iso6
    1769172793, // iso9
    1635148593, // avc1
    1752589105, // hvc1
    1751479857, // hev1
    1635135537, // av01
    1836069937, // mp41
    1836069938, // mp42
    862401121, // 3g2a
    862401122, // 3g2b
    862417462, // 3gr6
    862417718, // 3gs6
    862414134, // 3ge6
    862414646, // 3gg6
    1295275552, // 'M4V '
    1295270176, // 'M4A '
    1714714144, // 'f4v '
    1801741417, // kddi
    1295275600, // M4VP
    1903435808, // 'qt  '
    1297305174, // MSNV
    1684175153, // dby1
    1769172332, // isml
    1885955686, // piff
  };

  /**
   * Returns true if {@code brand} is a brand of files that are compatible with MP4.
   */
  public static boolean isSupportedBrand(int brand) {
    // Compares only the top three bytes with '3', 'g', 'p', so any fourth byte is accepted; '3gp6'
    // passes.
    if ((brand >>> 8) == ('3' << 16 | 'g' << 8 | 'p')) {
      // Brand is of the form '3gp?'.
      return true;
    }
    for (int supportedBrand : SUPPORTED_BRANDS) {
      if (supportedBrand == brand) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sniffs {@code input}, expecting a fragmented MP4 file.
   *
   * @return null if the input matches, otherwise the reason it doesn't.
   * @throws IOException If an error occurs reading data from the input.
   */
  @Nullable
  public static SniffFailure sniff(ExtractorInput input) throws IOException {
    return sniffInternal(
        input, /* fragmented= */ true);
  }

  /**
   * Sniffs {@code input}, expecting an unfragmented MP4 file.
   *
   * @return null if the input matches, otherwise the reason it doesn't.
   * @throws IOException If an error occurs reading data from the input.
   */
  @Nullable
  public static SniffFailure sniffAlternate(ExtractorInput input) throws IOException {
    return sniffInternal(
        input, /* fragmented= */ false);
  }

  /**
   * Sniffs {@code input}, expecting a fragmented file if {@code fragmented} is true and an
   * unfragmented one otherwise.
   *
   * @return null if the input matches, otherwise the reason it doesn't.
   * @throws IOException If an error occurs reading data from the input.
   */
  @Nullable
  public static SniffFailure sniffInternal(ExtractorInput input, boolean fragmented)
      throws IOException {
    long inputLength = input.getLength();
    // A length of -1 means unknown. For example, a 1000-byte input is searched in full, but a
    // 10000-byte one only in its first 4096 bytes.
    int bytesToSearch = (int) (inputLength == -1 || inputLength > MAX_SCAN_BYTES
        ? MAX_SCAN_BYTES : inputLength);
    // Reused for every header; the largest header is 16 bytes.
    ParsableByteArray scratch = new ParsableByteArray(64);

    int bytesSearched = 0;
    boolean foundGoodFileType = false;
    boolean isFragmented = false;
    while (bytesSearched < bytesToSearch) {
      int headerSize = 8;
      scratch.i0(headerSize);
      // Running out of input ends the scan without failing, and the verdict rests on what was seen
      // so far.
      if (!input.peekFully(scratch.a, 0, headerSize, true)) {
        break;
      }
      long atomSize = scratch.Z();
      int atomType = scratch.E();
      // After a 64-bit size the header is 16 bytes, and the size check and body skip below must
      // subtract that.
      if (atomSize == 1) {
        // A 64-bit size follows the box type.
        input.peekFully(scratch.a, 8, 8);
        headerSize = 16;
        scratch.l0(16);
        atomSize = scratch.Q();
      } else if (atomSize == 0) {
        // The box extends to the end of the input.
        long endPosition = input.getLength();
        if (endPosition != -1) {
          // With an unknown length the size stays 0, so the check below rejects the box unless it
          // is a free box with an 8-byte header.
          atomSize = endPosition - input.getPeekPosition() + headerSize;
        }
      }

      long headerBytes = headerSize;
      // Only a free box with an 8-byte header may be undersized; it is then treated as a bare
      // header.
      if (atomSize < headerBytes) {
        if (atomType != 1718773093 /* free */ || headerSize != 8) {
          return new BoxTooSmallFailure(
              atomType, atomSize, headerSize);
        }
        atomSize = headerBytes;
      }

      bytesSearched += headerSize;
      if (atomType == 1836019574 /* moov */ || atomType == 1970628964 /* uuid */) {
        // moov and uuid widen the window by their size so their contents stay within reach, capped
        // at a known input length.
        bytesToSearch += (int) atomSize;
        if (inputLength != -1 && bytesToSearch > inputLength) {
          // Make sure we don't go past the end of the input.
          bytesToSearch = (int) inputLength;
        }
        if (atomType == 1836019574 /* moov */) {
          // moov is a container, so the next pass reads its first child instead of skipping its
          // body.
          continue;
        }
      }

      // Container boxes: keep reading their children.
      if (atomType == 1953653099 /* trak */ || atomType == 1835297121 /* mdia */
          || atomType == 1835626086 /* minf */) {
        continue;
      }

      // A moof or mvex box settles fragmentation and ends the scan at once.
      if (atomType == 1836019558 /* moof */ || atomType == 1836475768 /* mvex */) {
        isFragmented = true;
        break;
      }

      // An mdat counts as a good file type even without a recognised ftyp.
      if (atomType == 1835295092 /* mdat */) {
        foundGoodFileType = true;
      }

      // Stop at an oversized sample table or at a box reaching past the search range.
      if (!((atomType == 1937007212 /* stbl */ && atomSize > 1_000_000)
          || bytesSearched + atomSize - headerBytes >= bytesToSearch)) {
        int bytesToSkip = (int) (atomSize - headerBytes);
        bytesSearched += bytesToSkip;
        if (atomType == 1718909296 /* ftyp */) {
          // The ftyp body must hold the major brand and minor version, 4 bytes each.
          if (bytesToSkip < 8) {
            return new BoxTooSmallFailure(
                atomType, bytesToSkip, 8);
          }
          scratch.i0(bytesToSkip);
          input.peekFully(scratch.a, 0, bytesToSkip);
          int majorBrand = scratch.E();
          if (isSupportedBrand(majorBrand)) {
            foundGoodFileType = true;
          }
          scratch.o0(4); // minor version
          // The rest of the body is the compatible brand list; a 24-byte body holds 4 brands.
          int compatibleBrandCount = scratch.b() / 4;
          int[] compatibleBrands = null;
          // Brands are scanned only if nothing matched yet, including an earlier mdat, and stop at
          // the first match. On failure the full list is reported, or null when the body held no
          // brands.
          if (!foundGoodFileType && compatibleBrandCount > 0) {
            compatibleBrands = new int[compatibleBrandCount];
            for (int i = 0; i < compatibleBrandCount; i++) {
              compatibleBrands[i] = scratch.E();
              if (isSupportedBrand(compatibleBrands[i])) {
                foundGoodFileType = true;
                break;
              }
            }
          }
          if (!foundGoodFileType) {
            return new UnsupportedBrandFailure(majorBrand, compatibleBrands);
          }
        } else if (bytesToSkip != 0) {
          // Moves only the peek position; no input is consumed.
          input.advancePeekPosition(bytesToSkip);
        }
      } else {
        // A box that cannot be skipped within the window ends the scan.
        break;
      }
    }

    // Null means a good file type was seen and fragmentation matches the kind requested.
    return !foundGoodFileType ? NoGoodFileTypeFailure.INSTANCE
        : fragmented != isFragmented
            ? (isFragmented
                ? FragmentationFailure.FILE_FRAGMENTED :
                FragmentationFailure.FILE_NOT_FRAGMENTED)
            : null;
  }
}
