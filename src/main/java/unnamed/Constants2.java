/*
 * Holds shared constants created once at class load: an empty string array, a shared mutable map,
 * an empty ResolveResult built from them, and two prebuilt exceptions. Because those exceptions
 * are created at class load, their stack traces record class initialization rather than the place
 * where they are later thrown.
 */
package unnamed;

import java.util.HashMap;

public class Constants2 {
    public final static int[] NULL_INTS = null;
    public static final String[] EMPTY_STRINGS = new String[0];
    public final static HashMap<String, String> cache = new HashMap<String, String>();
    public final static ResolveResult EMPTY_RESULT = new ResolveResult("", EMPTY_STRINGS, EMPTY_STRINGS, cache, false, false);
    public static final com.alibaba.sdk.android.httpdns.f.r SNIFF_TOO_OFTEN = new com.alibaba.sdk.android.httpdns.f.r("sniff too often");
    public static final Exception REGION_MISMATCH = new Exception("region not match");

}
