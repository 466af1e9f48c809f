/*
 * Callback given an int status code together with its ConnectStatusType.
 */
package unnamed;

import com.hihonor.android.softsim.ConnectStatusType;

public interface ConnectStatusListener {
    void onStatusChanged(int status, ConnectStatusType type);
}
