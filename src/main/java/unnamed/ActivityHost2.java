/*
 * Abstracts the host operations a caller needs: showing and removing dialog fragments by tag,
 * starting activities for a result, posting work to the UI thread and building toasts.
 */
package unnamed;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.Toast;

public interface ActivityHost2 {

    void openDialogFragment(String tag, DialogFragment fragment);

    void removeFragment(String tag);

    void startActivityForResult(Intent intent, int requestCode);

    void runOnUiThread(Runnable runner);

    /**
     * The int overload takes the toast text as an int, while the overload below takes the text
     * itself.
     */
    Toast makeText(int text, int duration);

    Toast makeText(CharSequence text, int duration);

}
