/*
 * Opens a new stream on the chain's connection allocation and passes the request on with that
 * stream and the allocation's connection. The chain is cast to InterceptorChainImpl, so this works
 * only inside chains of that type.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ClientInterceptor implements Interceptor {
    public final OkHttpClient client;

    public ClientInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        InterceptorChainImpl realChain = (InterceptorChainImpl) chain;
        Request request = realChain.request;
        ConnectionAllocation streamAllocation = realChain.streamAllocation;
        // Every method other than GET sets this flag; POST and HEAD both give true.
        boolean nonGetRequest = !request.method().equals("GET");
        ConnectionAllocation.Codec newStream = streamAllocation.newStream(this.client, chain, nonGetRequest);
        return realChain.proceed(request, streamAllocation, newStream, streamAllocation.connection());
    }
}
