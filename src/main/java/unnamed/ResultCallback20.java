/*
 * Single-method callback that receives a CallbackStatus, declared non-null, through onResult.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback20 {
	void onResult(@NonNull CallbackStatus status);
}
