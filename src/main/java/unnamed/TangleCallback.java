/*
 * Receives either an error code with its message or a DJ2CoCellV2 cell.
 */
package unnamed;

import com.alibaba.android.tangle.sdk.DJ2CoCellV2;

public interface TangleCallback {

    void onException(String errorCode, String errorMessage);

    void onCellReceived(DJ2CoCellV2 cell);
}
