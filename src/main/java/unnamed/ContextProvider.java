/*
 * Supplies an Android Context through the ProviderBase contract.
 */
package unnamed;

import android.content.Context;

public interface ContextProvider extends ProviderBase {
    Context getContext();
}
