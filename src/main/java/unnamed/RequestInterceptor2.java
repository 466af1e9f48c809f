/*
 * Hook given an OSS RequestMessage; intercept may throw any Exception.
 */
package unnamed;

import com.alibaba.sdk.android.oss.internal.RequestMessage;

public interface RequestInterceptor2 {
    void intercept(RequestMessage p0) throws Exception;
}
