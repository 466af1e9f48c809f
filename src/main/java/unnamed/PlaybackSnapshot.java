/*
 * Narrows Counter by redeclaring its position, segment, track and live-window queries plus reset,
 * and adds getTotalLength, the only member here without @Override.
 */
package unnamed;

public interface PlaybackSnapshot extends Counter {
   @Override
   long getSegmentStart(int index);

   @Override
   void reset();

   long getTotalLength();

   @Override
   long getSegmentEnd(int index);

   @Override
   long getOffset();

   @Override
   boolean isSegmentSync(int index);

   @Override
   long getPosition();

   @Override
   long getBufferedPosition();

   @Override
   int getTrackCount();

   @Override
   long getMaxPosition();

   @Override
   long getMinPosition();

   @Override
   boolean isLive();

   @Override
   long getWindowStart();

   @Override
   boolean isSeekable();
}
