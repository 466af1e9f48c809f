package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The download's name sanitizer: extensions count as known when the MIME type lookup maps them
 * to a type.
 */
public class FileNameSanitizer implements NameSanitizer {

    @NonNull
    public final ExtensionResolver mimeTypeLookup;

    public FileNameSanitizer(@NonNull ExtensionResolver mimeTypeLookup) {
        this.mimeTypeLookup = mimeTypeLookup;
    }

    @NonNull
    @Override
    public String sanitize(@NonNull String name) {
        String path = name;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0) {
            path = path.substring(0, fragment);
        }
        try {
            path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            // A malformed escape keeps the raw text.
        }
        // '/' and '\' stay: the file name is taken after the last of them.
        return path.replaceAll("[:*?\"<>|\\p{Cntrl}]", "_");
    }

    @Nullable
    @Override
    public String validate(@NonNull String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1 || dot < Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'))) {
            return null;
        }
        String extension = name.substring(dot + 1);
        return mimeTypeLookup.mimeTypeForExtension(extension.toLowerCase(java.util.Locale.ROOT)) != null ? extension : null;
    }

    @Nullable
    @Override
    public String normalize(@Nullable String location) {
        return location == null || location.trim().isEmpty() ? null : sanitize(location.trim());
    }
}
