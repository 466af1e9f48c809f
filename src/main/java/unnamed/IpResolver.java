/*
 * Contract that takes a string, a RequestIpType and an int, and returns an int.
 */
package unnamed;

import com.alibaba.sdk.android.httpdns.RequestIpType;

public abstract interface IpResolver
{
  public abstract int resolve(String paramString, RequestIpType paramRequestIpType1, int value);
}
