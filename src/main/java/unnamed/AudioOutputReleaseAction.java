/*
 * Listener action that casts each object it is invoked with to AudioOutput.a_2 and calls its e
 * method; both constructors are empty.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioOutput;

public final class AudioOutputReleaseAction implements ListenerRegistry.Listener {
   public AudioOutputReleaseAction() {
   }

   @Override
   public final void invoke(Object listener) {
      ((AudioOutput.a_2)listener).e();
   }

   public AudioOutputReleaseAction(int unused) {
   }
}
