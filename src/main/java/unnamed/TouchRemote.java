/*
 * Touch contract; only attaching a listener declares RemoteException, and touch handling returns a
 * boolean.
 */
package unnamed;

import android.os.RemoteException;
import android.view.MotionEvent;

public interface TouchRemote {
    void attach(TouchRemoteListener param) throws RemoteException;
    boolean onTouch(MotionEvent event);
    void onStart();
    void onStop();
}
