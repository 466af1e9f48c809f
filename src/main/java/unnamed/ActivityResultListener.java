/*
 * Receives an activity result's request code, result code and returned Intent through one
 * callback.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
