package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

/**
 * Implementations decode a barcode image.
 *
 */
public interface BarcodeReader {

  /**
   * Decodes a barcode in the given image.
   *
   * @param image image of barcode to decode
   */
  BarcodeResult decode(w90 image) throws NotFoundException, ChecksumException, FormatException;

  /**
   * Decodes a barcode in the given image using the given hints.
   *
   * @param image image of barcode to decode
   * @param hints passed as a {@link Map} from {@link DecodeHintType} to arbitrary data
   */
  BarcodeResult decodeWithHints(w90 image,
                                Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException;

  /**
   * Resets the reader's state.
   */
  void reset();

}
