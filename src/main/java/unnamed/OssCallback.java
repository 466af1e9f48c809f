package unnamed;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * Callback for the result of an OSS request.
 *
 * @param <T1>  the request type
 * @param <T2>  the result type
 */
public interface OssCallback<T1 extends OSSRequest, T2 extends OSSResult> {

    /**
     * Called when the request succeeds
     *
     * @param request the request
     * @param result the result
     */
    void onSuccess(final T1 request, final T2 result);

    /**
     * Called when the request fails
     *
     * @param request the request
     * @param clientException the client side exception
     * @param serviceException the server side exception
     */
    void onFailure(final T1 request, final ClientException clientException, final ServiceException serviceException);
}
