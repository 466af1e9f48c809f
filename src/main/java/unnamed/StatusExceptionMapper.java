/*
 * Converts a Google Play services Status into a non-null Exception.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.common.api.Status;

@ElementMarker
public interface StatusExceptionMapper {
    @NonNull
    @ElementMarker
    Exception toException(@NonNull Status status);

}
