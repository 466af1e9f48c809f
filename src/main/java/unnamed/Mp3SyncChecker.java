/*
 * Adapts Mp3Extractor.i to Id3Decoder.FramePredicate: evaluate passes its five ints straight
 * through and returns that method's result.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

public final class Mp3SyncChecker implements Id3Decoder.FramePredicate {
   public Mp3SyncChecker() {
   }

   @Override
   public final boolean evaluate(int first, int second, int third, int fourth, int fifth) {
      return Mp3Extractor.i(first, second, third, fourth, fifth);
   }

   public Mp3SyncChecker(int ignored) {
   }
}
