/*
 * Identifies an image format by comparing the first bytes of its data with fixed signatures. The
 * stream and URI entry points read up to HEADER_READ_LENGTH bytes through readHeader, which
 * restores the stream position when mark is supported. They then hand the buffer and byte count to
 * detectFormat, which tries each check in a fixed order and returns the first match. WebP is split
 * further by detectWebpFormat, and AVIF and HEIF are reported only when their runtime switches
 * allow. isPngHeaderValid works on its own and reads past the PNG signature into the first chunk.
 */
package unnamed;

import android.net.Uri;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.google.common.base.Throwables;
import com.google.common.io.ByteStreams;
import com.google.common.primitives.Ints;
import com.alibaba.doraemon.utils.Preconditions;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StreamReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ImageFormatDetector {
    public static final byte[] RIFF_MAGIC = toAsciiBytes("RIFF");
    public static final byte[] WEBP_MAGIC = toAsciiBytes("WEBP");
    public static final byte[] VP8_CHUNK = toAsciiBytes("VP8 ");
    public static final byte[] VP8L_CHUNK = toAsciiBytes("VP8L");
    public static final byte[] VP8X_CHUNK = toAsciiBytes("VP8X");
    public static final byte[] FTYP_MARKER = toAsciiBytes("ftyp");
    /**
     * isHeif accepts the data if any one of these brands sits at offset 8 after the ftyp marker.
     */
    public static final byte[][] HEIF_BRANDS = {toAsciiBytes("heic"), toAsciiBytes("heix"), toAsciiBytes("hevc"), toAsciiBytes("hevx"), toAsciiBytes("mif1"), toAsciiBytes("msf1")};
    /**
     * Holds the same bytes as FTYP_MARKER and is used only by isAvif.
     */
    public static final byte[] AVIF_FTYP_MARKER = toAsciiBytes("ftyp");
    public static final byte[][] AVIF_BRANDS = {toAsciiBytes("avif"), toAsciiBytes("AVIF")};
    public static final byte[] JPEG_SOI = {-1, -40, -1};
    public static final byte[] PNG_SIGNATURE = {-119, 80, 78, 71, 13, 10, 26, 10};
    public static final byte[] GIF87A_MAGIC = toAsciiBytes("GIF87a");
    public static final byte[] GIF89A_MAGIC = toAsciiBytes("GIF89a");
    public static final byte[] BMP_MAGIC = toAsciiBytes("BM");
    public static final byte[] TIFF_LE_MAGIC = {73, 73, 42, 0};
    public static final byte[] TIFF_BE_MAGIC = {77, 77, 0, 42};

    /**
     * isWebp rejects headers shorter than this, though its own RIFF and WEBP checks stop at byte
     * 11.
     */
    public static final int WEBP_MIN_LENGTH = 20;
    public static final int WEBP_FORMAT_OFFSET = 12;
    /**
     * The flags byte that the alpha and animation tests read is at this offset plus 8, which is
     * byte 20.
     */
    public static final int VP8X_FLAGS_OFFSET = 12;
    /**
     * One past byte 20, so the VP8X flags byte lies inside the bytes actually read.
     */
    public static final int EXTENDED_MIN_LENGTH = 21;
    public static final int GIF_HEADER_LENGTH = 6;
    /**
     * Passed to StreamReader.readInt when reading the first chunk's length in isPngHeaderValid.
     */
    public static final int PNG_SIGNATURE_PREFIX_LENGTH = 4;
    public static final int BOX_TYPE_LENGTH = 4;
    public static final byte[] IHDR_TYPE = {(byte) 'I', (byte) 'H', (byte) 'D', (byte) 'R'};
    public static final int PNG_IHDR_LENGTH = 13;
    /**
     * isPngHeaderValid succeeds only when the last of the 13 IHDR data bytes equals this.
     */
    public static final int PNG_IHDR_VALID_VALUE = 1;
    // Longest prefix any of the format checks reads.
    public static final int HEADER_READ_LENGTH = Ints.max(
            EXTENDED_MIN_LENGTH,
            WEBP_MIN_LENGTH,
            JPEG_SOI.length,
            PNG_SIGNATURE.length,
            GIF_HEADER_LENGTH,
            BMP_MAGIC.length,
            VP8X_FLAGS_OFFSET);
    /**
     * Equals 4, the length of each TIFF magic; it is left out of HEADER_READ_LENGTH, whose maximum
     * is 21 and already covers these bytes.
     */
    public static final int TIFF_HEADER_LENGTH = TIFF_LE_MAGIC.length;

    /**
     * Encodes the string as ASCII. If the charset is missing, the failure goes to
     * ExceptionUtils2.throwAsRuntime, and null is returned only if that call returns.
     */
    public static byte[] toAsciiBytes(String str) {
        Preconditions.checkNotNull(str);
        try {
            return str.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            ExceptionUtils2.throwAsRuntime("ASCII not found!", e);
            return null;
        }
    }

    /**
     * The first match wins, so the order of checks decides between overlapping signatures.
     * headSize guards the minimum lengths, while the byte comparisons are bounded by the array
     * length. AVIF needs DoraemonSwitch.isSupportAvif() before its byte test, and HEIF needs
     * GaeaSwitchUtils.isSdkVersionAtLeast28() after its test; with a switch off, those bytes fall
     * through to the DNG test and then to UNKNOWN.
     */
    public static ImageFormat detectFormat(byte[] imageHead, int headSize) {
        Preconditions.checkNotNull(imageHead);

        if (isWebp(imageHead, headSize)) {
            return detectWebpFormat(imageHead, headSize);
        } else if (isJpeg(imageHead, headSize)) {
            return ImageFormat.JPEG;
        } else if (isPng(imageHead, headSize)) {
            return ImageFormat.PNG;
        } else if (isGif(imageHead, headSize)) {
            return ImageFormat.GIF;
        } else if (isBmp(imageHead, headSize)) {
            return ImageFormat.BMP;
        } else if (DoraemonSwitch.isSupportAvif() && isAvif(imageHead, headSize)) {
            return ImageFormat.AVIF;
        } else if (isHeif(imageHead, headSize) && GaeaSwitchUtils.isSdkVersionAtLeast28()) {
            return ImageFormat.HEIF;
        } else if (isDng(imageHead, headSize)) {
            return ImageFormat.DNG;
        } else {
            return ImageFormat.UNKNOWN;
        }
    }

    /**
     * A short stream yields a smaller headerSize, and the size guards in each check then reject
     * formats that need more bytes. For example, a 10-byte stream can never be reported as WebP.
     */
    public static ImageFormat detectFormatFromStream(final InputStream inputStream) throws IOException {
        Preconditions.checkNotNull(inputStream);
        final byte[] header = new byte[HEADER_READ_LENGTH];
        final int headerSize = readHeader(inputStream, header);
        return detectFormat(header, headerSize);
    }

    /**
     * Content URIs are opened through the app context's ContentResolver, and anything else is
     * opened as a file path. A null stream or any IOException, including a missing file, gives
     * UNKNOWN. The finally block passes the stream, possibly null, to Closeables.closeQuietly.
     */
    public static ImageFormat detectFormatFromUri(final String uri) {
        InputStream stream = null;
        try {
            if (MediaStoreUtils.isContentUri(uri)) {
                stream = Doraemon.getContext().getContentResolver().openInputStream(Uri.parse(uri));
            } else {
                stream = new FileInputStream(uri);
            }
            if (stream == null) {
                PKLog.traceError("getImageFormatWithUri", "inputStream is null:" + uri);
                return ImageFormat.UNKNOWN;
            }
            return detectFormatFromStream(stream);
        } catch (IOException e) {
            return ImageFormat.UNKNOWN;
        } finally {
            Closeables.closeQuietly(stream);
        }
    }

    /**
     * Same as detectFormatFromStream, except that an IOException is rethrown through Guava's
     * Throwables.propagate, which wraps a checked exception in a RuntimeException.
     */
    public static ImageFormat detectFormatOrThrow(final InputStream inputStream) throws IOException {
        try {
            return detectFormatFromStream(inputStream);
        } catch (IOException e) {
            throw Throwables.propagate(e);
        }
    }

    /**
     * The caller must pass a header that isWebp accepts, or checkArgument throws. The chunk tag at
     * offset 12 selects VP8, VP8L or VP8X. For VP8X the animation bit is tested before the alpha
     * bit, so an animated image with alpha gives WEBP_ANIMATED. A VP8X tag with only 20 bytes
     * read, or any other tag, gives UNKNOWN.
     */
    public static ImageFormat detectWebpFormat(byte[] imageHead, int headSize) {
        Preconditions.checkArgument(isWebp(imageHead, headSize));
        if (isWebpSimple(imageHead)) {
            return ImageFormat.WEBP_SIMPLE;
        } else if (isWebpLossless(imageHead)) {
            return ImageFormat.WEBP_LOSSLESS;
        } else if (isWebpExtendedCandidate(imageHead, headSize)) {
            if (isWebpAnimated(imageHead)) {
                return ImageFormat.WEBP_ANIMATED;
            }
            if (isWebpWithAlpha(imageHead)) {
                return ImageFormat.WEBP_EXTENDED_WITH_ALPHA;
            }
            return ImageFormat.WEBP_EXTENDED;
        }
        return ImageFormat.UNKNOWN;
    }


    /**
     * Returns false instead of throwing when the pattern would run past the array end. The bound
     * comes from imageHead.length, not from any headSize. Unlike matchesSignatureAt, it does not
     * check that offset is non-negative.
     */
    public static boolean matchesBytesAt(byte[] imageHead, byte[] pattern, int offset) {
        Preconditions.checkNotNull(imageHead);
        Preconditions.checkNotNull(pattern);
        if (pattern.length + offset > imageHead.length) {
            return false;
        }

        for (int i = 0; i < pattern.length; i++) {
            if (imageHead[i + offset] != pattern[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Judge whether the head of input png valid
     */
    public static boolean isPngHeaderValid(final InputStream inputStream) {
        // Consumes bytes with no mark or reset, in this order: the 8 signature bytes, then a chunk
        // length from StreamReader.readInt that must be 13, then a 4-byte type that must equal
        // IHDR_TYPE, then 13 data bytes whose last must equal 1. Any IOException is printed and
        // yields false.
        Preconditions.checkNotNull(inputStream);
        byte[] header = new byte[PNG_SIGNATURE.length];
        try {
            inputStream.read(header);
            if (isPng(header, PNG_SIGNATURE.length)) {
                int chunkLength = StreamReader.readInt(inputStream, PNG_SIGNATURE_PREFIX_LENGTH, false);
                if (chunkLength == PNG_IHDR_LENGTH) {
                    byte[] chunkType = new byte[BOX_TYPE_LENGTH];
                    inputStream.read(chunkType);
                    if (Arrays.equals(chunkType, IHDR_TYPE)) {
                        byte[] ihdr = new byte[PNG_IHDR_LENGTH];
                        inputStream.read(ihdr);
                        if(ihdr[PNG_IHDR_LENGTH - 1] == PNG_IHDR_VALID_VALUE) {
                            return true;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Needs at least 20 counted bytes, then RIFF at offset 0 and WEBP at offset 8; bytes 4 to 7
     * are not examined.
     */
    public static boolean isWebp(byte[] imageHead, int headSize) {
        Preconditions.checkNotNull(imageHead);
        if (headSize < WEBP_MIN_LENGTH) {
            return false;
        }

        return matchesSignatureAt(imageHead, 0, RIFF_MAGIC) && matchesSignatureAt(imageHead, 8, WEBP_MAGIC);
    }

    /**
     * These tag helpers take no headSize and are bounded only by the array length, so
     * detectWebpFormat calls them after isWebp has passed.
     */
    public static boolean isWebpSimple(byte[] imageHead) {
        return matchesSignatureAt(imageHead, WEBP_FORMAT_OFFSET, VP8_CHUNK);
    }

    public static boolean isWebpLossless(byte[] imageHead) {
        return matchesSignatureAt(imageHead, WEBP_FORMAT_OFFSET, VP8L_CHUNK);
    }

    public static boolean isWebpExtendedCandidate(byte[] imageHead, int headSize) {
        return headSize >= EXTENDED_MIN_LENGTH && matchesSignatureAt(imageHead, WEBP_FORMAT_OFFSET, VP8X_CHUNK);
    }

    /**
     * Reads byte 20 before the tag result is used, so the array must hold at least 21 bytes; the
     * method is true when the tag is VP8X and bit 0x10 of that byte is set.
     */
    public static boolean isWebpWithAlpha(byte[] imageHead) {
        boolean isExtended = matchesSignatureAt(imageHead, WEBP_FORMAT_OFFSET, VP8X_CHUNK);
        boolean hasAlpha = (imageHead[VP8X_FLAGS_OFFSET + 8] & 0x10) == 0x10;
        return isExtended && hasAlpha;
    }

    /**
     * Same layout as isWebpWithAlpha but tests bit 0x02 of byte 20.
     */
    public static boolean isWebpAnimated(byte[] imageHead) {
        boolean isExtended = matchesSignatureAt(imageHead, WEBP_FORMAT_OFFSET, VP8X_CHUNK);
        boolean isAnimated = (imageHead[VP8X_FLAGS_OFFSET + 8] & 0x02) == 0x02;
        return isExtended && isAnimated;
    }
    
    /**
     * Needs 12 counted bytes, byte 3 of at least 8, ftyp at offset 4 and one of the AVIF_BRANDS at
     * offset 8. Byte 3 is compared as a signed Java byte, so values from 0x80 up are negative and
     * fail.
     */
    public static boolean isAvif(byte[] imageHead, int headSize) {
        if (headSize < 12) {
            return false;
        }
        if (imageHead[3] < 8) {
            return false;
        }
        if (!matchesBytesAt(imageHead, AVIF_FTYP_MARKER, 4)) {
            return false;
        }
        for (byte[] avifBrand : AVIF_BRANDS) {
            if (matchesBytesAt(imageHead, avifBrand, 8)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isJpeg(byte[] imageHead, int headSize) {
        return headSize >= JPEG_SOI.length && matchesSignatureAt(imageHead, 0, JPEG_SOI);
    }

    public static boolean isPng(byte[] imageHead, int headSize) {
        return headSize >= PNG_SIGNATURE.length && matchesSignatureAt(imageHead, 0, PNG_SIGNATURE);
    }

    public static boolean isGif(byte[] imageHead, int headSize) {
        if (headSize < GIF_HEADER_LENGTH) {
            return false;
        }
        return matchesSignatureAt(imageHead, 0, GIF87A_MAGIC) || matchesSignatureAt(imageHead, 0, GIF89A_MAGIC);
    }

    /**
     * Only the two bytes of BMP_MAGIC are compared, so any data starting with them is reported as
     * BMP unless an earlier check matched.
     */
    public static boolean isBmp(byte[] imageHead, int headSize) {
        if (headSize < BMP_MAGIC.length) {
            return false;
        }

        return matchesSignatureAt(imageHead, 0, BMP_MAGIC);
    }

    /**
     * Accepts either 4-byte TIFF magic and reads nothing further, so detectFormat returns DNG for
     * any data with such a header that no earlier check claimed.
     */
    public static boolean isDng(byte[] imageHead, int headSize) {
        return headSize >= TIFF_HEADER_LENGTH &&
                (matchesBytesAt(imageHead, TIFF_LE_MAGIC, 0) || matchesBytesAt(imageHead, TIFF_BE_MAGIC, 0));
    }

    /**
     * Performs the same comparison as matchesBytesAt with the argument order changed, and
     * additionally requires offset >= 0 through checkArgument.
     */
    public static boolean matchesSignatureAt(byte[] imageHead, int offset, byte[] pattern) {
        Preconditions.checkNotNull(imageHead);
        Preconditions.checkNotNull(pattern);
        Preconditions.checkArgument(offset >= 0);
        if (pattern.length + offset > imageHead.length) {
            return false;
        }

        for (int i = 0; i < pattern.length; i++) {
            if (imageHead[i + offset] != pattern[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * header must hold at least HEADER_READ_LENGTH bytes. When mark is supported, the mark limit
     * equals the read length and reset runs in finally even if the read throws, so the caller sees
     * the stream at its original position; otherwise the bytes are consumed. Guava's
     * ByteStreams.read returns fewer bytes than requested only at end of stream.
     */
    public static int readHeader(final InputStream inputStream, byte[] header) throws IOException {
        Preconditions.checkNotNull(inputStream);
        Preconditions.checkNotNull(header);
        Preconditions.checkArgument(header.length >= HEADER_READ_LENGTH);
        int headerSize = 0;
        if (!inputStream.markSupported()) {
            headerSize = ByteStreams.read(inputStream, header, 0, HEADER_READ_LENGTH);
        } else {
            try {
                inputStream.mark(HEADER_READ_LENGTH);
                headerSize = ByteStreams.read(inputStream, header, 0, HEADER_READ_LENGTH);
            } finally {
                inputStream.reset();
            }
        }
        return headerSize;
    }

    /**
     * An empty target always matches, because the bound check and the loop both pass trivially.
     */
    public static boolean startsWith(byte[] array, byte[] target) {
        return matchesBytesAt(array, target, 0);
    }

    /**
     * Has the same structure as isAvif with HEIF_BRANDS; detectFormat reports HEIF only when the
     * SDK switch also passes.
     */
    public static boolean isHeif(byte[] imageHead, int headSize) {
        if (headSize < 12) {
            return false;
        }
        if (imageHead[3] < 8) {
            return false;
        }
        if (!matchesBytesAt(imageHead, FTYP_MARKER, 4)) {
            return false;
        }
        for (byte[] heifBrand : HEIF_BRANDS) {
            if (matchesBytesAt(imageHead, heifBrand, 8)) {
                return true;
            }
        }
        return false;
    }
}
