/*
 * Holds a private SCTE-35 splice command, built by parse from section data: an identifier, the
 * command's remaining bytes and a PTS adjustment passed in by the caller.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.metadata.scte35.SpliceCommand;

/** Represents a private SCTE-35 splice command. */
@UnstableApi
public final class PrivateSpliceCommand extends SpliceCommand {

  public final long ptsAdjustment;
  public final long identifier;
  public final byte[] privateData;

  public PrivateSpliceCommand(long identifier, byte[] privateData, long ptsAdjustment) {
    this.ptsAdjustment = ptsAdjustment;
    this.identifier = identifier;
    this.privateData = privateData;
  }

  public static PrivateSpliceCommand parse(
      ParsableByteArray sectionData, int commandLength, long ptsAdjustment) {
    long identifier = sectionData.Z();
    // The first 4 bytes of commandLength are not copied into privateData, so a 10-byte command
    // yields a 6-byte array; below 4 the size is negative and the allocation throws
    // NegativeArraySizeException.
    byte[] privateBytes = new byte[commandLength - 4];
    sectionData.z(privateBytes, 0, privateBytes.length);
    return new PrivateSpliceCommand(identifier, privateBytes, ptsAdjustment);
  }

  @Override
  public String toString() {
    // privateData is left out of the text.
    return "SCTE-35 PrivateCommand { ptsAdjustment=" + this.ptsAdjustment + ", identifier= " + this.identifier + " }";
  }
}
