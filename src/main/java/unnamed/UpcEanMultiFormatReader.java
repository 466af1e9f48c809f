package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.EAN13Reader;
import com.google.zxing.oned.EAN8Reader;
import com.google.zxing.oned.OneDReader;
import com.google.zxing.oned.UPCAReader;
import com.google.zxing.oned.UPCEANReader;
import com.google.zxing.oned.UPCEReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * A reader that can read all available UPC/EAN formats.  If a caller wants to try to
 * read all such formats, it is most efficient to use this implementation rather than invoke
 * individual readers.
 */
public final class UpcEanMultiFormatReader extends OneDReader {

  public static final UPCEANReader[] EMPTY_READERS = new UPCEANReader[0];

  public final UPCEANReader[] readers;

  public UpcEanMultiFormatReader(Map<DecodeHintType,?> hints) {
    @SuppressWarnings("unchecked")
    Collection<BarcodeFormat> possibleFormats = hints == null ? null :
        (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    ArrayList<UPCEANReader> readers = new ArrayList<>();
    if (possibleFormats != null) {
      // When both EAN-13 and UPC-A are allowed, only EAN13Reader is added, and decodeRow turns its
      // leading-zero results back into UPC-A. UPCAReader is added only when EAN-13 is not
      // requested.
      if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
        readers.add(new EAN13Reader());
      } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
        readers.add(new UPCAReader());
      }
      if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
        readers.add(new EAN8Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
        readers.add(new UPCEReader());
      }
    }
    // Absent hints, or hints naming no UPC/EAN format, fall back to EAN-13, EAN-8 and UPC-E. UPC-A
    // is then covered through the EAN-13 conversion.
    if (readers.isEmpty()) {
      readers.add(new EAN13Reader());
      readers.add(new EAN8Reader());
      readers.add(new UPCEReader());
    }
    // Order matters because decodeRow returns the result of the first reader that succeeds.
    this.readers = readers.toArray(EMPTY_READERS);
  }

  @Override
  public BarcodeResult decodeRow(int rowNumber,
                                     BitArray row,
                                     Map<DecodeHintType, ?> hints)
      throws NotFoundException {
    // The start guard is found once and shared by every reader. If none is found, this throws
    // NotFoundException before any reader runs.
    int[] startGuardPattern = UPCEANReader.findStartGuardPattern(row);
    for (UPCEANReader reader : readers) {
      try {
        BarcodeResult result = reader.decodeRow(rowNumber, row, startGuardPattern, hints);
        // Special case: a 12-digit code encoded in UPC-A is identical to a "0"
        // followed by those 12 digits encoded as EAN-13. Each will recognize such a code,
        // UPC-A as a 12-digit string and EAN-13 as a 13-digit string starting with "0".
        // Individually these are correct and their readers will both read such a code
        // and correctly call it EAN-13, or UPC-A, respectively.
        //
        // In this case, if we've been looking for both types, we'd like to call it
        // a UPC-A code. But for efficiency we only run the EAN-13 decoder to also read
        // UPC-A. So we special case it here, and convert an EAN-13 result to a UPC-A
        // result if appropriate.
        //
        // But, don't return UPC-A if UPC-A was not a requested format!
        boolean ean13MayBeUPCA =
            result.format == BarcodeFormat.EAN_13 && result.text.charAt(0) == '0';
        @SuppressWarnings("unchecked")
        Collection<BarcodeFormat> possibleFormats =
            hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        boolean canReturnUPCA =
            possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);
        
        if (ean13MayBeUPCA && canReturnUPCA) {
          // Drops the leading '0', so the EAN-13 text "0123456789012" becomes the UPC-A text
          // "123456789012". Raw bytes, points and metadata are reused unchanged.
          BarcodeResult resultUPCA = new BarcodeResult(result.text.substring(1),
                                                                   result.rawBytes,
                                                                   result.points,
                                                                   BarcodeFormat.UPC_A);
          resultUPCA.putMetadata(result.metadata);
          return resultUPCA;
        }
        
        return result;
      } catch (ReaderException re) {
        // continue
      }
    }
    
    // Reached only when every reader threw a ReaderException.
    throw NotFoundException.getNotFoundInstance();
  }
  
  @Override
  public void reset() {
    for (UPCEANReader reader : readers) {
      reader.reset();
    }
  }
}
