/*
 * Parses an AVC decoder configuration record into an immutable AvcDecoderConfig. It reads the NAL
 * length field size, then every SPS and PPS as separate NAL units, and takes picture size,
 * cropping, bit depths, aspect ratio and a codec string from the first SPS. Index overruns while
 * reading become a ParserException for a malformed container.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class AvcDecoderConfig {
    public final List<byte[]> initializationData;

    public final int nalUnitLengthFieldLength;

    public final int width;

    public final int height;

    public final int cropLeft;

    public final int cropRight;

    public final int cropTop;

    public final int cropBottom;

    public final int bitDepthLuma;

    public final int bitDepthChroma;

    public final float pixelWidthHeightRatio;

    @Nullable
    public final String codecs;

    public AvcDecoderConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width, int height, int cropLeft, int cropRight, int cropTop, int cropBottom, int bitdepthLuma, int bitdepthChroma, float pixelWidthHeightRatio, @Nullable String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.cropLeft = cropLeft;
        this.cropRight = cropRight;
        this.cropTop = cropTop;
        this.cropBottom = cropBottom;
        this.bitDepthLuma = bitdepthLuma;
        this.bitDepthChroma = bitdepthChroma;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    /**
     * The length from f0 and the position b are both taken before o0 is called with that length,
     * so the unit is built from exactly that many bytes of the backing array a, starting at the
     * recorded offset.
     */
    public static byte[] readNalUnit(ParsableByteArray data) {
        int length = data.f0();
        int offset = data.b;
        data.o0(length);
        return CodecDataUtil.buildNalUnit(data.a, offset, length);
    }

    public static AvcDecoderConfig parse(ParsableByteArray data) throws ParserException {
        try {
            data.o0(4);
            // Only the low two bits count, plus one, so 0xFF yields 4 and 0xFC yields 1. A result
            // of 3 throws IllegalStateException, which the catch below does not turn into a
            // ParserException.
            int nalUnitLengthFieldLength = (data.X() & 3) + 1;
            if (nalUnitLengthFieldLength == 3) {
                throw new IllegalStateException();
            } else {
                List<byte[]> initializationData = new ArrayList();
                // Only the low five bits give the SPS count, e.g. 0xE1 gives 1; the PPS count
                // below uses the whole value.
                int numSequenceParameterSets = data.X() & 31;
                int i;
                for (i = 0; i < numSequenceParameterSets; ++i) {
                    initializationData.add(readNalUnit(data));
                }

                int numPictureParameterSets = data.X();

                for (i = 0; i < numPictureParameterSets; ++i) {
                    initializationData.add(readNalUnit(data));
                }

                float pixelWidthHeightRatio;
                int width;
                int height;
                String codecs;
                int cropLeft;
                int cropRight;
                int cropTop;
                int cropBottom;
                int bitdepthLuma;
                int bitdepthChroma;
                // Only the first SPS is parsed, from offset START_CODE.length inside the stored
                // unit; any further SPS units stay in initializationData unread.
                if (numSequenceParameterSets > 0) {
                    byte[] sps = (byte[]) initializationData.get(0);
                    NalUnits.SpsData spsData = NalUnits.parseSps((byte[]) initializationData.get(0), NalUnits.START_CODE.length, sps.length);
                    width = spsData.width;
                    height = spsData.height;
                    cropLeft = spsData.cropLeftMinus8 + 8;
                    cropRight = spsData.cropRightMinus8 + 8;
                    cropTop = spsData.cropTop;
                    cropBottom = spsData.cropBottom;
                    bitdepthLuma = spsData.bitDepthLuma;
                    bitdepthChroma = spsData.bitDepthChroma;
                    pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                    codecs = CodecDataUtil.buildAvcCodecString(spsData.profileIdc, spsData.constraintFlags, spsData.levelIdc);
                } else {
                    // With no SPS, the size, crop and luma bit depth fields are -1, the ratio is
                    // 1.0 and codecs is null, while initializationData may still hold PPS units.
                    pixelWidthHeightRatio = 1.0F;//默认宽高比

                    width = -1;//默认宽度
                    height = -1;//默认高度

                    cropLeft = -1;
                    cropRight = -1;
                    cropTop = -1;
                    cropBottom = -1;

                    bitdepthLuma = -1;
                    bitdepthChroma = 16;

                    codecs = null;
                }

                return new AvcDecoderConfig(initializationData, nalUnitLengthFieldLength, width, height, cropLeft, cropRight, cropTop, cropBottom, bitdepthLuma, bitdepthChroma, pixelWidthHeightRatio, codecs);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }
}
