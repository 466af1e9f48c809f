package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;

import java.util.Map;

/**
 * Decodes every barcode found in an image.
 */
public interface MultiBarcodeDecoder {
  /**
   * @param image image to decode
   * @return BarcodeResults representing the barcodes detected
   * @throws NotFoundException if no barcodes that match the supported formats are found
   */
  BarcodeResult[] decodeMultiple(BarcodeImage image) throws NotFoundException;

  /**
   * @param image image to decode
   * @param hints passed as a {@link Map} from {@link DecodeHintType} to arbitrary data. The
   *   meaning of the data depends upon the hint type.
   * @return BarcodeResults representing the barcodes detected
   * @throws NotFoundException if no barcodes that match the supported formats are found
   */
  BarcodeResult[] decodeMultipleWithHints(BarcodeImage image, Map<DecodeHintType,?> hints)
      throws NotFoundException;
}
