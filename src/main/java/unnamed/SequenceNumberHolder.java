/*
 * Holds one volatile long so each read sees the latest write from any thread.
 */
package unnamed;

public class SequenceNumberHolder {

   volatile long sequenceNumber;

   public SequenceNumberHolder(long sequenceNumber) {
      this.sequenceNumber = sequenceNumber;
   }
}
