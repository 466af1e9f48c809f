/*
 * Callback that receives an Android Toast instance through onToast.
 */
package unnamed;

import android.widget.Toast;

public interface ToastListener {

    void onToast(Toast toast);
}
