/*
 * Checks whether a TLS peer's certificate covers the requested host, acting as a HostnameVerifier.
 * verify takes the first peer certificate and hands it to matchesCertificate. That method sends
 * IP-literal hosts to a case-insensitive exact compare against IP address entries, and all other
 * hosts to wildcard-aware matching against DNS name entries. Only subject alternative names are
 * consulted, so a certificate with none, or one that fails to parse, matches nothing.
 */
package unnamed;

import okhttp3.internal.Util;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {

  /**
   * Subject-alternative-name type code that X509Certificate reports for IP address entries;
   * DNS_NAME_TYPE is the code for DNS names.
   */
  public static final int IP_ADDRESS_TYPE = 7;

  public static final int DNS_NAME_TYPE = 2;

  /**
   * Built through the int constructor, which ignores its argument.
   */
  public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier(0);

  public CertificateHostnameVerifier() {}

  public boolean matchesCertificate(String host, X509Certificate certificate) {
    return Util.canParseAsIpAddress(host)
        ? verifyIpAddresses(host, certificate)
        : verifyDnsNames(host, certificate);
  }

  public boolean matchesHostnamePattern(String name, String pattern) {
    if (name == null
        || name.length() == 0
        || name.startsWith(".")
        || name.endsWith("..")
        || pattern == null
        || pattern.length() == 0
        || pattern.startsWith(".")
        || pattern.endsWith("..")) {
      return false;
    }

    // Both sides get a trailing dot, so "example.com" and "example.com." compare equal; only the
    // pattern is lowercased here, and verifyDnsNames lowercases the host.
    if (!name.endsWith(".")) {
      name += ".";
    }
    if (!pattern.endsWith(".")) {
      pattern += ".";
    }
    pattern = pattern.toLowerCase(Locale.US);

    if (!pattern.contains("*")) {
      return name.equals(pattern);
    }
    // Only a leading "*." with no second star is accepted, so "f*.example.com" and "*.*.com" never
    // match.
    if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
      return false;
    }

    // The wildcard must cover at least one character, so "example.com." (12 chars) cannot match
    // "*.example.com." (14 chars).
    if (name.length() < pattern.length()) {
      return false;
    }

    if ("*.".equals(pattern)) {
      return false;
    }

    String suffix = pattern.substring(1);
    if (!name.endsWith(suffix)) {
      return false;
    }

    // the wildcard may only cover a single label
    int suffixStartIndexInName = name.length() - suffix.length();
    // Example: "a.example.com." with suffix ".example.com." gives start 1 and no dot before it, so
    // it matches; "b.a.example.com." gives start 3 with a dot at index 1, so it fails.
    if (suffixStartIndexInName > 0
        && name.lastIndexOf('.', suffixStartIndexInName - 1) != -1) {
      return false;
    }

    return true;
  }

  /**
   * IP entries come first, then DNS names; each type reads the certificate's alternative names
   * again.
   */
  public static List<String> getSubjectAltNames(X509Certificate certificate) {
    List<String> subjectAltNames = getSubjectAltNamesOfType(certificate, IP_ADDRESS_TYPE);
    List<String> dnsNames = getSubjectAltNamesOfType(certificate, DNS_NAME_TYPE);
    List<String> result = new ArrayList<>(subjectAltNames.size() + dnsNames.size());
    result.addAll(subjectAltNames);
    result.addAll(dnsNames);
    return result;
  }

  public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
    List<String> result = new ArrayList<>();
    try {
      Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
      if (subjectAltNames == null) {
        return Collections.emptyList();
      }
      for (List<?> subjectAltName : subjectAltNames) {
        // Entries that are null, shorter than two items or of another type are skipped instead of
        // failing the whole lookup.
        if (subjectAltName == null || subjectAltName.size() < 2) {
          continue;
        }
        Integer altNameType = (Integer) subjectAltName.get(0);
        if (altNameType == null || altNameType != type) {
          continue;
        }
        String altName = (String) subjectAltName.get(1);
        if (altName != null) result.add(altName);
      }
      return result;
    } catch (CertificateParsingException e) {
      return Collections.emptyList();
    }
  }

  public final boolean verifyDnsNames(String host, X509Certificate certificate) {
    host = host.toLowerCase(Locale.US);
    List<String> altNames = getSubjectAltNamesOfType(certificate, DNS_NAME_TYPE);
    for (String altName : altNames) {
      if (matchesHostnamePattern(host, altName)) {
        return true;
      }
    }
    return false;
  }

  public final boolean verifyIpAddresses(String host, X509Certificate certificate) {
    List<String> altNames = getSubjectAltNamesOfType(certificate, IP_ADDRESS_TYPE);
    for (int i = 0, size = altNames.size(); i < size; i++) {
      if (host.equalsIgnoreCase(altNames.get(i))) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean verify(String hostname, SSLSession session) {
    try {
      // Only the first certificate of the peer chain is checked; an unverified peer makes
      // getPeerCertificates throw SSLPeerUnverifiedException, an SSLException, which ends in
      // false.
      X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
      return matchesCertificate(hostname, certificate);
    } catch (SSLException e) {
      return false;
    }
  }

  public CertificateHostnameVerifier(int i) {}
}
