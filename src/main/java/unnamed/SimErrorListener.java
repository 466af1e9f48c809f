/*
 * Receives an ErrorCode result together with the slot id and phone id it concerns.
 */
package unnamed;

import com.hihonor.android.softsim.ErrorCode;

public interface SimErrorListener {
  public void onResult(int slotId, int phoneId, ErrorCode result);
}
