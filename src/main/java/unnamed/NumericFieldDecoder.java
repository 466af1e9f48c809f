/*
 * Decodes the information bits of a barcode field by handing a fresh builder to the inherited
 * general decoder. Decoding starts at bit position 5, so the first five bits are not read as data.
 * The int constructor ignores its argument.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public final class NumericFieldDecoder extends ExpandedInformationDecoder {
    public static final int FIELD_LENGTH = 5;

    public NumericFieldDecoder(BitArray bitArray) {
        super(bitArray);
    }

    @Override
    public String parseInformation() throws NotFoundException, FormatException {
        StringBuilder sb = new StringBuilder();
        return this.generalDecoder.decodeAllCodes(sb, 5);
    }

    public NumericFieldDecoder(BitArray bitArray, int i) {
        super(bitArray);
    }
}
