package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The name steps a download's file naming takes (FileNameResolver): a link or path made safe to
 * take a file name from, the extension a name already carries, and a Content-Location made usable.
 */
public interface NameSanitizer {

    /** The link or path without query and fragment, decoded, with characters no file name may hold replaced. */
    @NonNull
    String sanitize(@NonNull String name);

    /** The known extension the name ends in, or null when it has none. */
    @Nullable
    String validate(@NonNull String name);

    /** The Content-Location made usable like a link, or null when there is none. */
    @Nullable
    String normalize(@Nullable String location);
}
