/*
 * Supplies a ConfigProxyInfo on request through its single method.
 */
package unnamed;

import com.dingtalk.gaea.jni.ConfigProxyInfo;

public interface ProxyConfigProvider {
    ConfigProxyInfo getProxyInfo();
}
