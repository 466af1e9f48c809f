/*
 * Callbacks for an activity result, delivered with a paths array and the Intent, and for a
 * permission-request result.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultHandler {
    void handleActivityResult(int requestCode, int resultCode, String[] paths, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
