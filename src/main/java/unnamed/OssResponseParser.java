/*
 * Contract for turning an OSS ResponseMessage into a typed OSSResult subclass. Parsing may fail
 * with IOException.
 */
package unnamed;

import com.alibaba.sdk.android.oss.internal.ResponseMessage;
import com.alibaba.sdk.android.oss.model.OSSResult;

import java.io.IOException;

public interface OssResponseParser<T extends OSSResult> {
    T parseResponse(ResponseMessage responseMessage) throws IOException;
}
