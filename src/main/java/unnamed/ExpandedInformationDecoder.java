/*
 * Picks and builds a decoder for a barcode's expanded information bits by reading a header at the
 * start of a ZXing BitArray. Each subclass implements parseInformation to turn those bits into
 * text. Every decoder holds the same BitArray plus a GeneralAppIdDecoder wrapping it, so
 * subclasses can read through either one.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.expanded.decoders.GeneralAppIdDecoder;

public abstract class ExpandedInformationDecoder {

  public final BitArray information;
  public final GeneralAppIdDecoder generalDecoder;

  public ExpandedInformationDecoder(BitArray information) {
    this.information = information;
    // The general decoder wraps the same BitArray object, so both fields see identical bits.
    this.generalDecoder = new GeneralAppIdDecoder(information);
  }

  /**
   * Tests headers from shortest to longest starting at bit 1, reading bits most significant first:
   * bit 1 set, then bit 2 clear, then 4, 5 and 7 bits. Each longer check runs only when the
   * shorter ones fail. For bits 1 to 7 of 0111010, the 4-bit value is 7 and the 5-bit value is 14,
   * neither matching. The 7-bit value is 58, which yields WeightDateDecoder with "310" and "13".
   */
  public static ExpandedInformationDecoder createDecoder(BitArray information) {
    if (information.get(1)) {
      return new Gs1Ai01Decoder(information, 0);

    } else if (!information.get(2)) {
      return new NumericFieldDecoder(information, 0);
    }

    int fourBitEncodationMethod = GeneralAppIdDecoder.extractNumericValueFromBitArray(information, 1, 4);
    switch (fourBitEncodationMethod) {
      case 4:
        return new Ai3103Decoder(information, 0);

      case 5:
        return new Ai01Decoder(information, 0);
    }

    int fiveBitEncodationMethod = GeneralAppIdDecoder.extractNumericValueFromBitArray(information, 1, 5);
    switch (fiveBitEncodationMethod) {
      case 12:
        return new Ai39202Decoder(information, 0);

      case 13:
        return new DateDecoder(information, 0);
    }

    int sevenBitEncodationMethod = GeneralAppIdDecoder.extractNumericValueFromBitArray(information, 1, 7);
    switch (sevenBitEncodationMethod) {
      case 56:
        return new WeightDateDecoder(information, "310", "11");
      case 57:
        return new WeightDateDecoder(information, "320", "11");
      case 58:
        return new WeightDateDecoder(information, "310", "13");
      case 59:
        return new WeightDateDecoder(information, "320", "13");
      case 60:
        return new WeightDateDecoder(information, "310", "15");
      case 61:
        return new WeightDateDecoder(information, "320", "15");
      case 62:
        return new WeightDateDecoder(information, "310", "17");
      case 63:
        return new WeightDateDecoder(information, "320", "17");
    }

    // Reached when no header matches. null is returned if Failures.fail returns.
    Failures.fail("unknown decoder: " + information);
    return null;
  }

  public abstract String parseInformation() throws NotFoundException, FormatException;

  public final BitArray getInformation() {
    return information;
  }

  public final GeneralAppIdDecoder getGeneralDecoder() {
    return generalDecoder;
  }
}
