/*
 * Holds one accepted cookie as eight immutable fields, read either directly or through the
 * getters, with value equality over all eight. equals and hashCode visit the fields in the same
 * order, so cookies that are equal also hash alike.
 */
package unnamed;

/**
 * A cookie a website set and the user accepted: name, value, path and domain, its flags, same-site mode and expiry.
 */
public final class AcceptedCookie {

    public final String name;
    public final String value;
    public final String path;
    public final String domain;
    public final boolean httpOnly;
    public final boolean secure;
    public final String sameSite;
    public final double expires;

    public AcceptedCookie(String name, String value, String path, String domain, boolean httpOnly, boolean secure, String sameSite, double expires) {
        this.name = name;
        this.value = value;
        this.path = path;
        this.domain = domain;
        this.httpOnly = httpOnly;
        this.secure = secure;
        this.sameSite = sameSite;
        this.expires = expires;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getPath() {
        return path;
    }

    public String getDomain() {
        return domain;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getSameSite() {
        return sameSite;
    }

    public double getExpires() {
        return expires;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AcceptedCookie)) {
            return false;
        }
        AcceptedCookie that = (AcceptedCookie) other;
        // Double.compare counts two NaN expiries as equal and tells 0.0 from -0.0, which matches
        // Double.hashCode.
        return Equality.areEqual(name, that.name)
                && Equality.areEqual(value, that.value)
                && Equality.areEqual(path, that.path)
                && Equality.areEqual(domain, that.domain)
                && httpOnly == that.httpOnly
                && secure == that.secure
                && Equality.areEqual(sameSite, that.sameSite)
                && Double.compare(expires, that.expires) == 0;
    }

    @Override
    public int hashCode() {
        // Worked example: with every string null, both flags false and expires 0.0, the steps give
        // 0, 0, 0, 0, 1237, 39584, 1227104 and finally 38040224.
        int result = 0;
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + (value == null ? 0 : value.hashCode());
        result = result * 31 + (path == null ? 0 : path.hashCode());
        result = result * 31 + (domain == null ? 0 : domain.hashCode());
        result = result * 31 + Boolean.hashCode(httpOnly);
        result = result * 31 + Boolean.hashCode(secure);
        result = result * 31 + (sameSite == null ? 0 : sameSite.hashCode());
        result = result * 31 + Double.hashCode(expires);
        return result;
    }

    @Override
    public String toString() {
        // The cookie's value is included, so it shows up wherever this string is printed.
        return "AcceptedCookie(name=" + name + ", value=" + value + ", path=" + path + ", domain=" + domain + ", httpOnly=" + httpOnly + ", secure=" + secure + ", sameSite=" + sameSite + ", expires=" + expires + ")";
    }
}
