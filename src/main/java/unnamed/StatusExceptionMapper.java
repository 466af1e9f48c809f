package unnamed;

import com.google.android.gms.common.api.Status;

@ElementMarker
public interface StatusExceptionMapper {
    /**
     * Converts a Status into an Exception. The annotations require non-null input and output.
     */
    @NonNull4
    @ElementMarker
    Exception toException(@NonNull4 Status status);

}
