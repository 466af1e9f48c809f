/*
 * Immutable value pairing one URL with the names of the cookies to remove there. Equality and the
 * hash cover both fields.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.List;

/**
 * The cookies the core wants cleared from the web view: the address they belong to and their names. Compared by value.
 */
public final class CookieClearance {

    @NonNull
    public final String url;
    @NonNull
    public final List<String> cookieNames;

    public CookieClearance(@NonNull String url, @NonNull List<String> cookieNames) {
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
        if (!(other instanceof CookieClearance)) {
            return false;
        }
        CookieClearance that = (CookieClearance) other;
        // Both fields are marked non-null and are dereferenced directly, so a null passed despite
        // the annotation throws NullPointerException here and in hashCode.
        return url.equals(that.url) && cookieNames.equals(that.cookieNames);
    }

    @Override
    public int hashCode() {
        // List equality depends on order, so the same names in another order make a different
        // clearance; the hash is url's hash times 31 plus the list's hash.
        return url.hashCode() * 31 + cookieNames.hashCode();
    }

    @Override
    public String toString() {
        return "CookieClearance(url=" + url + ", cookieNames=" + cookieNames + ")";
    }
}
