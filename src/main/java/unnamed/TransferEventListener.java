/*
 * Callback interface for the stages of a Media3 DataSource transfer, each given the source, its
 * DataSpec and whether it goes over the network; @Keep keeps it from removal by code shrinking.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

@Keep
public interface TransferEventListener {
    void onTransferInitializing(DataSource source,
                                DataSpec dataSpec, boolean isNetwork);

    void onTransferStart(DataSource source,
                         DataSpec dataSpec, boolean isNetwork);

    void onBytesTransferred(
            DataSource source,
            DataSpec dataSpec,
            boolean isNetwork,
            int bytesTransferred
    );

    void onTransferEnd(DataSource source,
                       DataSpec dataSpec, boolean isNetwork);
}
