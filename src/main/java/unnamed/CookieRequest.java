/*
 * Immutable value pairing one URL with the cookie names the core wants read from the web view.
 * Compared and hashed over both fields.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.List;

/**
 * The cookies the core asks the web view for: the address they belong to and their names. Compared by value.
 */
public final class CookieRequest {

    @NonNull
    public final String url;
    @NonNull
    public final List<String> cookieNames;

    public CookieRequest(@NonNull String url, @NonNull List<String> cookieNames) {
        this.url = url;
        this.cookieNames = cookieNames;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    public List<String> getCookieNames() {
        return cookieNames;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CookieRequest)) {
            return false;
        }
        CookieRequest that = (CookieRequest) other;
        // Fields are dereferenced without null checks; a null URL or list throws
        // NullPointerException here and in hashCode.
        return url.equals(that.url) && cookieNames.equals(that.cookieNames);
    }

    @Override
    public int hashCode() {
        // Order of names matters: the list hash and list equality both follow element order, so
        // the same names reordered make a different request.
        return url.hashCode() * 31 + cookieNames.hashCode();
    }

    @Override
    public String toString() {
        return "CookieRequest(url=" + url + ", cookieNames=" + cookieNames + ")";
    }
}
