/*
 * Callback type for starting an IntentSender with a request code, an optional fill-in intent, a
 * flag mask and values, extra flags and options; an implementation may throw SendIntentException.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public interface IntentSenderStarter {
    void startIntentSender(@NonNull IntentSender intent,
                                     int requestCode,
                                     @Nullable Intent fillInIntent,
                                     int flagsMask,
                                     int flagsValues,
                                     int extraFlags,
                                     @Nullable Bundle options) throws IntentSender.SendIntentException;
}
