/*
 * A single-method contract that builds an Intent from a non-null Context.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.Intent;

public interface IntentProvider {
    Intent createIntent(@NonNull Context context);
}
