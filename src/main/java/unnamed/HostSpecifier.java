/*
 * Turns a host string into a canonical form and stores it as the specifier's identity. fromValid
 * parses with HostAndPort and rejects any port. It then tries the host as an IP literal, formatted
 * by InetAddressHelper; otherwise it accepts a domain name only when it has a public suffix.
 * fromString turns the resulting IllegalArgumentException into ParseException, and isValid turns
 * it into a boolean. equals, hashCode and toString use only the canonical form.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.net.HostAndPort;

import java.net.InetAddress;
import java.text.ParseException;

import javax.annotation.CheckForNull;

@ElementsJavaxAnnotationsNullable
@FieldMethodParamNonNull
@InternalMarker
public final class HostSpecifier {
    private final String canonicalForm;

    /**
     * Stores the string as given, with no checks; validation happens only in fromValid and
     * fromString.
     */
    public HostSpecifier(String canonicalForm) {
        this.canonicalForm = canonicalForm;
    }

    @BuilderMethod
    public static HostSpecifier fromString(String specifier) throws ParseException {
        try {
            return fromValid(specifier);
        } catch (IllegalArgumentException e) {
            // Error offset is 0, and the cause is chained so the underlying
            // IllegalArgumentException message is kept.
            ParseException parseException =
                    new ParseException(StringConcatUtils.concat("Invalid host specifier: ", specifier), 0);
            parseException.initCause(e);
            throw parseException;
        }
    }

    public static HostSpecifier fromValid(String specifier) {
        HostAndPort parsedHost = HostAndPort.fromString(specifier);
        // A host carrying a port, such as "example.com:80", fails here with
        // IllegalArgumentException.
        Preconditions.checkArgument(!parsedHost.hasPort());
        String host = parsedHost.getHost();
        InetAddress addr = null;
        try {
            // A parse failure is not an error: addr stays null and the host is tried as a domain
            // name next.
            addr = InetAddressHelper.parseAddress(host);
        } catch (IllegalArgumentException e) {
        }
        if (addr != null) {
            return new HostSpecifier(InetAddressHelper.formatAddress(addr));
        }
        DomainNameInfo domain = DomainNameInfo.parse(host);
        if (domain.hasPublicSuffix()) {
            return new HostSpecifier(domain.canonicalName);
        }
        Preconditions2.fail("Domain name does not have a recognized public suffix: " + host);
        // Reached only if Preconditions2.fail returns normally.
        return null;
    }

    public static boolean isValid(String specifier) {
        try {
            // Only IllegalArgumentException maps to false; any other exception propagates to the
            // caller.
            fromValid(specifier);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override 
    public boolean equals(@CheckForNull Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof HostSpecifier) {
            HostSpecifier that = (HostSpecifier) other;
            // Two inputs that normalize to the same canonical form compare equal.
            return this.canonicalForm.equals(that.canonicalForm);
        }
        return false;
    }

    @Override 
    public int hashCode() {
        return this.canonicalForm.hashCode();
    }

    @Override 
    public String toString() {
        return this.canonicalForm;
    }
}
