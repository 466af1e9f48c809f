/*
 * Loudness callback that returns the parameters Bundle it receives unchanged from method b. The
 * int constructor behaves like the no-argument one.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;

public final class PassThroughLoudnessCallback implements LoudnessCodecController.b {
  public PassThroughLoudnessCallback() {
  }

  @Override
  public final Bundle b(Bundle parameters) {
    return parameters;
  }

  public PassThroughLoudnessCallback(int unused) {
  }
}
