/*
 * Handles a DNS request by wrapping it in a chain of request objects and running the chain on the
 * config's IO executor, with the outcome delivered to the callback.
 */
package unnamed;

public class RequestPipeline implements PayloadHandler {

    public HttpDnsIpUpdater handlerFactory;
    public OpenCloseCallback connectionPool;

    public RequestPipeline(HttpDnsIpUpdater factory, OpenCloseCallback future) {
        handlerFactory = factory;
        connectionPool = future;
    }

    @Override
    public void handle(HttpDnsConfig abConfig, DnsRequestConfig dnsRequest, ResultCallback21<DnsResult> callback) {
        com.alibaba.sdk.android.httpdns.f.i selectBucketPolicy = new com.alibaba.sdk.android.httpdns.f.i();
        DnsQuery buildRequest = new DnsQuery(dnsRequest, selectBucketPolicy);
        // The layers are built inside-out: the DnsQuery is wrapped by a ListenerTask holding a
        // tracker for the config's app id, then by one holding the ResolveStrategy, then by
        // RetryingRequest with the argument 1.
        ListenerTask analysisListener = new ListenerTask(buildRequest, new TrackingResolver(EventTracker2.create(abConfig.getAppId())));
        ListenerTask dnsRequestListener = new ListenerTask(analysisListener, new ResolveStrategy(abConfig, handlerFactory, connectionPool));
        RetryingRequest exceptionHandlerListener = new RetryingRequest(dnsRequestListener, 1);
        try {
            abConfig.getIoExecutor().execute(new LoaderTask(exceptionHandlerListener, callback));
        } catch (Throwable t) {
            callback.onError(t);
        }
    }
}
