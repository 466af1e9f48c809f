/*
 * Consumer that hands each CueGroup to the target's j method together with the long and int fixed
 * at construction.
 */
package unnamed;

public final class TextCueConsumer implements ObjectConsumer {
   public final androidx.media3.extractor.text.f target;
   public final long longValue;
   public final int intValue;

   public TextCueConsumer(androidx.media3.extractor.text.f target, long longValue, int intValue) {
      this.target = target;
      this.longValue = longValue;
      this.intValue = intValue;
   }

   @Override
   public final void accept(Object obj) {
      // A non-CueGroup argument throws ClassCastException.
      this.target.j((CueGroup) obj, this.longValue, this.intValue);
   }
}
