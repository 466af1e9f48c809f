/*
 * Content observer that hands each change notification to an IdentifierClient, along with the
 * identifier id and value it was built with.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    public static final String TAG = "VMS_IDLG_SDK_Observer";
    public IdentifierClient client;
    public int identifierId;
    public String identifier;

    public IdentifierObserver(IdentifierClient client, int identifierId, String identifier) {
        // With a null Handler, onChange is called directly by the notifying thread instead of
        // being posted to a Handler.
        super((Handler) null);
        this.client = client;
        this.identifierId = identifierId;
        this.identifier = identifier;
    }

    @Override
    public void onChange(boolean selfChange) {
        IdentifierClient client = this.client;
        if (client != null) {
            client.onIdentifierChanged(this.identifierId, this.identifier);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}
