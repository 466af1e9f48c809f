/*
 * Contract for an object backing a screen: it supplies view and intent, and handles back, closing
 * and lifecycle callbacks.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

public interface ActivityDelegate {
    public boolean handleBackPressed();
    public View getView();
    public void dismiss();
    public Intent getIntent();
    public void close();
    public void onDestroy();
    public void onPause();
    public void onResume();
    public void onStart();
}
